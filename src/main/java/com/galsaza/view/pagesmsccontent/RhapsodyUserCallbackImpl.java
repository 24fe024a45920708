/*
 * Handles the Rhapsody user lookup on the speaker for a left-menu entry. Both outcomes hide the
 * progress dialog. A failure goes to the wrapped FragmentLoadCallback as onError. A result is
 * posted to the fragment's handler as RhapsodyUserResultHandler, which picks the page.
 */
package com.galsaza.view.pagesmsccontent;

import android.util.Log;

import com.galsaza.app.WAApplication;
import com.galsaza.model.rhapsody.RhapsodyUserInfo;
import com.galsaza.storage.rhapsody.RhapsodyUserCallback;

final class RhapsodyUserCallbackImpl
	implements RhapsodyUserCallback
{
	final LeftMenuFragment fragment;
	final FragmentLoadCallback callback;

	RhapsodyUserCallbackImpl(LeftMenuFragment paramLeftMenuFragment,
			FragmentLoadCallback paramFragmentLoadCallback)
	{
		fragment = paramLeftMenuFragment;
		callback = paramFragmentLoadCallback;
	}

	@Override
	public final void onFailure(Throwable error)
	{
		Log.i("RHAPSODY", "从盒子获取用户信息失败！！！");
		WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
		error.getMessage();
		callback.onError();
	}

	@Override
	public final void onSuccess(RhapsodyUserInfo paramRhapsodyUserInfo)
	{
		Log.i("RHAPSODY", "从盒子获取用户信息成功！！！");
		WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
		// With no handler the result is dropped and no page opens.
		if (fragment.handler != null)
			fragment.handler
					.post(new RhapsodyUserResultHandler(this, paramRhapsodyUserInfo));
	}
}
