/*
 * Runs when the login is refused. It reaches the login activity, its handler and its resources
 * through the owning LoginCallback.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;

/**
 * The speaker refused the login: the spinner goes and the user is told.
 */
final class LoginFailedRunnable implements Runnable {
    final LoginCallback owner;

    LoginFailedRunnable(LoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Every pending task on the activity's handler is dropped first, so nothing queued earlier
        // runs after the failure has been reported.
        owner.activity.handler.removeCallbacksAndMessages(null);
        WAApplication.instance.showProgressDialog(owner.activity, false, null);
        WAApplication.instance.showToast(owner.activity, owner.activity.getString(R.string.iheart_login_failed));
    }
}
