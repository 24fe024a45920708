/*
 * Handles a login that got no answer in time. It hides the spinner and shows the failure toast on
 * the activity reached through the owning click listener.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;

/**
 * No answer from the speaker 20 s after the login was sent: the spinner goes and the user is told.
 */
final class LoginTimeoutRunnable implements Runnable {
    final LoginClickListener owner;

    LoginTimeoutRunnable(LoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // owner.owner is used both as the dialog's context and as the source of the failure
        // string.
        WAApplication.instance.showProgressDialog(owner.owner, false, null);
        WAApplication.instance.showToast(owner.owner, owner.owner.getString(R.string.iheart_login_failed));
    }
}
