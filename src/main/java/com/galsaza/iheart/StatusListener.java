/*
 * Callback that reports only whether a change request succeeded, with no further detail.
 */
package com.galsaza.iheart;

/** Outcome of a change request: onChanged on success, onChangeFailed on failure. */
public interface StatusListener
{
    void onChanged();

    void onChangeFailed();
}
