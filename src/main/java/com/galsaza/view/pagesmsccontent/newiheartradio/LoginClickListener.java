/*
 * Handles taps on the login screen's buttons. Every tap first hides the keyboard for both fields.
 * Login requires both fields to be non-empty, shows a wait dialog with a 20-second timeout,
 * encodes the password and signs in through the account manager with the activity's login
 * listener. Back and cancel both leave the screen.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.content.res.Resources;
import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.iheart.AccountManager;
import com.galsaza.app.WAApplication;

final class LoginClickListener implements View.OnClickListener {
    final NActLoginIheartRadio owner;

    LoginClickListener(NActLoginIheartRadio activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.hideSoftInput(owner.userNameEdit);
        owner.hideSoftInput(owner.passwordEdit);
        if(owner.loginButton == v)
        {
            String strUseName = owner.userNameEdit.getText().toString();
            String strPsw = owner.passwordEdit.getText().toString();
            Resources re = WAApplication.instance.getResources();
            // The user name is checked before the password, so an empty form reports only the
            // missing name.
            if(strUseName == null || strUseName.length() == 0)
            {
                WAApplication.instance.showToast(owner,re.getString(R.string.sourcemanage_iheart_custom_005));
                return;
            }

            if(strPsw == null || strPsw.length() == 0)
            {
                WAApplication.instance.showToast(owner,re.getString(R.string.sourcemanage_iheart_custom_007));
                return;
            }
            WAApplication.instance.showProgressDialog(owner, true, owner.getString(R.string.pleasewait));
            if(owner.handler != null)
            {
                owner.handler.postDelayed(new LoginTimeoutRunnable(this), 20000);
                String encodedPassword = NActLoginIheartRadio.encodePassword(strPsw);
                AccountManager acc = AccountManager.getInstance();
                // With no account manager the wait dialog is hidden at once, while the timeout
                // runnable stays posted.
                if(acc == null)
                {
                    WAApplication.instance.showProgressDialog(owner, false, null);
                    return;
                }

                // Only the encoded password is sent; the result arrives at the activity's
                // loginListener.
                acc.loginWithCredentials("iHeartRadio", strUseName, encodedPassword, "", owner.loginListener);
            }

        } else if(owner.backButton == v) {
            owner.goBack();

        } else if(owner.cancelButton == v) {
            owner.goBack();

        }
    }
}
