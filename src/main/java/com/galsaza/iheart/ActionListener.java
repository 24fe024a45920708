/*
 * A two-outcome callback with no payload: the request was accepted or rejected.
 */
package com.galsaza.iheart;

/** Outcome of an account request: onAccepted on success, onRejected on failure. */
public interface ActionListener
{
    void onAccepted();

    void onRejected();
}
