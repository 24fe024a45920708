package com.galsaza.iheart;

/** Outcome of a change request: onCancel on success, onRetry on failure. */
public interface StatusListener
{
    void onCancel();

    void onRetry();
}
