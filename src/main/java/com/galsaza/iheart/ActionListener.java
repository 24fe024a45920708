package com.galsaza.iheart;

/** Outcome of an account request: onDismiss on success, onRefresh on failure. */
public interface ActionListener
{
    void onDismiss();

    void onRefresh();
}
