/*
 * Handles the reply to the speaker's login request. The reply's JSON "msg" decides the outcome: a
 * missing msg, "not login" or JSON that does not parse counts as a failure. Both paths close the
 * progress dialog. On success the now-playing view is then shown through a posted task; on failure
 * a login-failed toast appears.
 */
package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.FragmentActivity;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.dlna.PandoraResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of the speaker's Douban (or Pandora) login: the dialog goes; on success the speaker plays it and the
 * now-playing view is shown, on failure a message says the login failed.
 */
class DoubanResultHandler implements PandoraResultListener {
    final LeftMenuFragment fragment;

    DoubanResultHandler(LeftMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(String result) {
        // The reply's "msg" tells whether a user is logged in; "not login" (or no msg) is a failed login.
        String msg = null;
        try {
            // optString returns the null fallback when there is no msg key. For example,
            // {"msg":"ok"} passes, while {"msg":"not login"} and {} both fail.
            msg = new JSONObject(result).optString("msg", null);
        } catch (JSONException e) {
            // A reply that does not parse leaves msg null, which the next check treats as a failed
            // login.
            e.printStackTrace();
        }
        if (msg == null || msg.equals("not login")) {
            onFailed();
            return;
        }
        // Requires fragment.activity to be a FragmentActivity, or the cast throws.
        final FragmentActivity activity = (FragmentActivity) fragment.activity;
        WAApplication.instance.showProgressDialog(activity, false, null);
        // Showing the view is posted to the fragment's handler, so it runs after this callback
        // returns on that handler's thread.
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the main screen has the now-playing view; on any other activity nothing is
                // shown.
                if (activity instanceof MusicContentPagersActivity) {
                    ContentHelper.setNowPlayingVisible((MusicContentPagersActivity) activity, true);
                }
            }
        });
    }

    @Override
    public final void onFailed() {
        FragmentActivity activity = (FragmentActivity) fragment.activity;
        WAApplication.instance.showProgressDialog(activity, false, null);
        WAApplication.instance.showToast(activity, WAApplication.instance.getString(R.string.source_login_failed));
    }
}
