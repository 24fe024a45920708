/*
 * onCreate binds the layout and routes the login, back and cancel buttons to one
 * LoginClickListener. onLoginSuccess asks AccountManager for the iHeartRadio user and ends the
 * screen with RESULT_OK when the reply's message equals the expected literal. The handler is
 * shared with posted runnables and is cleared, then nulled, in onDestroy.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.iheart.AccountManager;
import com.galsaza.iheart.LoginListener;
import com.galsaza.iheart.UserInfoListener;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.view.pagesmsccontent.newiheartradio.util.PasswordEncoder;

/**
 * iHeartRadio log-in screen: the typed account is handed to the speaker, which logs in to the
 * service. On success the speaker's user is saved and the index page that started this screen
 * opens the main page.
 */
public class NActLoginIheartRadio extends Activity {
    /**
     * Bound to the thread that builds the activity, the main thread. The posted login tasks use
     * it, and LoginFailedRunnable empties it.
     */
    Handler handler = new Handler();
    /**
     * Built while the activity object is constructed, before onCreate, so it holds the activity
     * before any views exist.
     */
    LoginListener loginListener = new LoginCallback(this);
    EditText userNameEdit;
    EditText passwordEdit;
    View loginButton;
    View backButton;
    View cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_niheartradio_login);
        ((TextView) findViewById(R.id.vtitle)).setText(getString(R.string.title_iheart));
        userNameEdit = (EditText) findViewById(R.id.iheart_accont_edit);
        passwordEdit = (EditText) findViewById(R.id.iheart_password_edit);
        loginButton = findViewById(R.id.btn_log_in);
        backButton = findViewById(R.id.vback);
        cancelButton = findViewById(R.id.btn_cancel);
        // One listener instance serves all three buttons.
        LoginClickListener listener = new LoginClickListener(this);
        loginButton.setOnClickListener(listener);
        backButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
    }

    @Override
    protected void onDestroy() {
        // Every queued runnable is removed before the field is nulled, so no pending login task
        // runs against a finished screen.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the input service is missing or no view is given. The view only
        // supplies the window token.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    void goBack() {
        // The starting index page receives RESULT_CANCELED, meaning no login happened.
        setResult(RESULT_CANCELED);
        finish();
    }

    static String encodePassword(String password) {
        // Only forwards the password and a fixed char constant to PasswordEncoder; it keeps no
        // state.
        return PasswordEncoder.encode(password, '\u1e00');
    }

    /**
     * The speaker answered the login: its user (session and profile) is read back; when it has
     * one, it is saved for the iHeart pages and the screen closes with RESULT_OK.
     */
    static void onLoginSuccess(final NActLoginIheartRadio activity) {
        // The reply's thread is not known here, so both outcomes hop to the UI thread with
        // runOnUiThread before showing toasts or finishing the activity.
        AccountManager.getInstance().getUserInfo("iHeartRadio", new UserInfoListener() {
            @Override
            public void onSuccess(final DeviceInfo info) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The speaker keeps no user when it refused the account.
                        if (!"Auto_Define".equals(info.message)) {
                            WAApplication.instance.showToast(activity, activity.getString(R.string.iheart_login_failed));
                            return;
                        }
                        // Without a current play state there is no uuid to save the user under.
                        // Saving is then skipped, but the screen still closes with RESULT_OK.
                        AppPlayState state = WAApplication.instance.playState;
                        if (state != null) {
                            UserPrefs.saveUserInfo(info, state.uuid);
                        }
                        activity.setResult(RESULT_OK);
                        activity.finish();
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An error only shows a toast. The screen stays open and no result is set,
                        // so the user can try again.
                        WAApplication.instance.showToast(activity, activity.getString(R.string.iheart_login_failed));
                    }
                });
            }
        });
    }
}
