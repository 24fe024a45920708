package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.iheart.UserPrefs;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.LoginCredentials;
import com.galsaza.model.metrics.Metadata;

final class SaveLoginRunnable implements Runnable {
	final LoginCallback owner;
	final Metadata account;

	SaveLoginRunnable(LoginCallback owner, Metadata account) {
		this.owner = owner;
		this.account = account;
	}

	/**
	 * account must be a LoginCredentials, or the casts below throw.
	 */
	@Override
	public final void run() {
		// The spinner is hidden first, then the typed username and password are stored on the
		// account before it is saved and login completes.
		WAApplication.instance.showLoading(this.owner.activity, false, null);
		((LoginCredentials)this.account).username = this.owner.activity.usernameInput.getText().toString();
		((LoginCredentials)this.account).password = this.owner.activity.passwordInput.getText().toString();
		UserPrefs.getInstance();
		UserPrefs.saveCurrentUserDetails(this.account);
		NActLoginIheartRadio.onLoginSuccess(this.owner.activity);
	}
}
