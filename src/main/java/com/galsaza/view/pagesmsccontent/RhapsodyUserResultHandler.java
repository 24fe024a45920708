/*
 * Maps the speaker's Rhapsody login message to a page. Auto_Define, an existing login, is only
 * logged and opens nothing. Action timeout and not login both report LoginFailedFragment to the
 * callback. Any other message does nothing.
 */
package com.galsaza.view.pagesmsccontent;

import android.util.Log;

import com.galsaza.model.rhapsody.RhapsodyUserInfo;
import com.galsaza.view.pagesmsccontent.rhapsody.LoginFailedFragment;

final class RhapsodyUserResultHandler implements Runnable {
	final RhapsodyUserCallbackImpl listener;
	final RhapsodyUserInfo info;

	RhapsodyUserResultHandler(RhapsodyUserCallbackImpl paramRhapsodyUserCallbackImpl,
			RhapsodyUserInfo paramRhapsodyUserInfo) {
		listener = paramRhapsodyUserCallbackImpl;
		info = paramRhapsodyUserInfo;
	}

	@Override
	public final void run() {
		if (info.msg.equals("Auto_Define")) {
			// Both tokens are masked; only username and expiresIn are printed.
			Log.i("RHAPSODY", "盒子已经有RHAPSODY用户登录！！！      msg: " + info.msg + ", username: " + info.username
					+ ", access_token: ***" + ", refresh_token: ***"
					+ "  expires_in: " + info.expiresIn);
			return;
		}
		if (info.msg.equals("action timeout")) {
			Log.i("RHAPSODY", "用户登录超时！！！");
			listener.callback.onFragmentLoaded(new LoginFailedFragment());
			return;
		}
		if (info.msg.equals("not login")) {
			Log.i("RHAPSODY", "盒子没有RHAPSODY用户登录！！！");
			listener.callback.onFragmentLoaded(new LoginFailedFragment());
		}
	}
}
