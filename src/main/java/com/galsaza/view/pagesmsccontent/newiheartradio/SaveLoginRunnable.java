/*
 * Finishes a successful login. It hides the dialog, stores the typed user name and password on the
 * account, saves the account through UserPrefs, and then calls
 * NActLoginIheartRadio.onLoginSuccess.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.iheart.UserPrefs;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.UserAccount;
import com.galsaza.model.metrics.Metadata;

final class SaveLoginRunnable implements Runnable {
	final LoginCallback owner;
	final Metadata account;

	SaveLoginRunnable(LoginCallback owner, Metadata account) {
		this.owner = owner;
		this.account = account;
	}

	/**
	 * account must be a UserAccount, or the casts below throw.
	 */
	@Override
	public final void run() {
		// The edit fields are read when this task runs, not when the login reply arrived.
		WAApplication.instance.showProgressDialog(this.owner.activity, false, null);
		((UserAccount)this.account).localUserName = this.owner.activity.userNameEdit.getText().toString();
		((UserAccount)this.account).localPassword = this.owner.activity.passwordEdit.getText().toString();
		UserPrefs.getInstance();
		UserPrefs.saveCurrentUserDetails(this.account);
		NActLoginIheartRadio.onLoginSuccess(this.owner.activity);
	}
}
