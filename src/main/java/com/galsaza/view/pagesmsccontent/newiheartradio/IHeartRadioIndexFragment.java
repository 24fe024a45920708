/*
 * Page with sign-in and log-in buttons. onCreateView reuses a cached rootView, detaching it from
 * any old parent, and then binds views and listeners. On the first run, onActivityCreated records
 * a counter in shared preferences and registers the radio client; it also enables the menu every
 * time. A login result with RESULT_OK replaces this page with IHeartMainFragment, and each resume
 * dismisses any dialog held by AlertDialogHelper.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.iheart.IHeartApi;
import com.galsaza.view.pagesmsccontent.BaseFragment;
import com.galsaza.view.pagesmsccontent.ContentHelper;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;

public final class IHeartRadioIndexFragment extends BaseFragment {

	/**
	 * Set in onCreate from the activity's application context. onActivityCreated reads preferences
	 * through it, so onCreate must have run first.
	 */
	private Context context;

	private Button backButton;
	private TextView titleView;

	private Button logInButton = null;

	private Handler handler = new Handler();

	private Button signInButton;

	/**
	 * Request code that onActivityResult checks to recognise a return from the login screen.
	 */
	static final int REQUEST_LOGIN = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// rootView is not declared here and is kept between view creations, so the layout is
		// inflated only when it is still null.
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.frag_niheartradio_index_page, null);
		} else {
			// 缓存的rootView需要判断是否已经被加过parent，
			// 如果有parent需要从parent删除，
			// 要不然会发生这个rootview已经有parent的错误。
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		// initViews and initListeners run on every call, so fields and listeners are bound again
		// even for a cached view.
		initViews();
		initListeners();
		super.updateViews();
		return rootView;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The file and the key are both named index; mode 0 is private mode.
		SharedPreferences pref = context.getSharedPreferences("index", 0);
		int count = pref.getInt("index", 0);
		// register the radio client only the first time this page is shown
		if (count == 0) {
			SharedPreferences.Editor editor = pref.edit();
			// Example: the first run reads 0 and stores 1, so every later run reads 1 and skips
			// registration. The counter is committed before registration is started.
			editor.putInt("index", ++count);
			editor.commit();

			IHeartApi.registerRadioClient(new RegisterClientCallback(this));
		}

		ContentHelper.setMenuEnabled(true);

	}

	/**
	 * setBackground needs API 16, which TargetApi declares for this method.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void initViews() {
		rootView.findViewById(R.id.vheader).setBackground(null);
		titleView = (TextView) rootView.findViewById(R.id.vtitle);
		titleView.setText("");

		backButton = (Button) rootView.findViewById(R.id.vback);

		signInButton = (Button) rootView.findViewById(R.id.btn_sign_in);

		logInButton = (Button) rootView.findViewById(R.id.btn_log_in);

	}

	@Override
	public void initListeners() {

		setupBackButton(backButton);
		signInButton.setOnClickListener(new SignInClickListener(this));

		logInButton.setOnClickListener(new LogInClickListener(this));
	}

	@Override
	public void updateViews() {
		super.updateViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity().getApplicationContext();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The login screen saved the speaker's user: the main page follows.
		if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK && getActivity() != null) {
			FragmentNavigator.replaceFragment(getActivity(), R.id.vfrag, new IHeartMainFragment());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Closes any dialog still open through AlertDialogHelper whenever this page comes back to
		// the front.
		AlertDialogHelper.dismiss();
	}
}
