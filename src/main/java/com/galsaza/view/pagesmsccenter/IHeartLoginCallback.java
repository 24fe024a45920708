/*
 * Logs the speaker in to iHeartRadio when no user was saved for it. The login answer leads to a
 * user-info request with this object as the listener. A user with a session and a profile is saved
 * under the speaker's uuid and read back. Only a readable saved copy posts this object, and its
 * run applies the favourite state. The clicked flag decides whether failures show a toast.
 */
package com.galsaza.view.pagesmsccenter;

import android.util.Log;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.iheart.AccountManager;
import com.galsaza.iheart.LoginListener;
import com.galsaza.iheart.UserInfoListener;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.Metadata;
import com.galsaza.view.alarm.util.AccountValidator;

/**
 * No iHeartRadio user was saved for the speaker: the speaker logs in with its own account, then
 * tells its user, which is saved under the speaker; the heart is then worked out (clicked: the heart
 * was clicked) on the main thread.
 */
final class IHeartLoginCallback implements LoginListener, UserInfoListener, Runnable {
    final PlayControlFragment fragment;
    final IHeartAccount info;
    final boolean clicked;

    IHeartLoginCallback(PlayControlFragment fragment, IHeartAccount info, boolean clicked) {
        this.fragment = fragment;
        this.info = info;
        this.clicked = clicked;
    }

    /** The speaker's login answered: ask it for its user. */
    @Override
    public final void onSuccess(Metadata result) {
        // The login answer is only logged; its label is not used further.
        Log.i("IHEART_NEW", "login: " + (result != null ? result.label : null));
        // Passes itself as the listener, so the user answer arrives in onSuccess(DeviceInfo).
        AccountManager.getInstance().getUserInfo("iHeartRadio", this);
    }

    /** The speaker's user; no session means nobody is logged in. */
    @Override
    public final void onSuccess(DeviceInfo user) {
        // A missing user, session id or profile id ends the flow here. A toast appears only when
        // the heart was clicked, not on a background refresh.
        if (user == null || AccountValidator.isEmpty(user.sessionId) || AccountValidator.isEmpty(user.profileId)) {
            Log.i("IHEART_NEW", "speaker has no iHeartRadio user");
            if (clicked) {
                WAApplication.instance.showToast(fragment.getActivity(), WAApplication.instance.getString(R.string.collect_msc_fail));
            }
            return;
        }
        if (AccountValidator.isEmpty(user.userId)) {
            // the web API takes the profile id as the user id (X-User-Id)
            user.userId = user.profileId;
        }
        // Saves the user under the speaker described by info.
        PlayControlFragment.saveUserInfo(info, user);
        // Reads the saved user back, so the heart step runs only when storage holds a session id
        // and a user id.
        DeviceInfo saved = UserPrefs.loadUserInfo(info.getUuid());
        if (saved != null && !AccountValidator.isEmpty(saved.sessionId) && !AccountValidator.isEmpty(saved.userId) && fragment.handler != null) {
            // Posting this object makes run execute on the handler's thread.
            fragment.handler.post(this);
        }
    }

    @Override
    public final void onError() {
        // A failed login is always logged, and shows a toast only for a click.
        Log.i("IHEART_NEW", "speaker iHeartRadio login failed");
        if (clicked) {
            WAApplication.instance.showToast(fragment.getActivity(), WAApplication.instance.getString(R.string.collect_msc_fail));
        }
    }

    @Override
    public final void run() {
        // The clicked flag carries through, so a click can still add or remove after the login.
        PlayControlFragment.applyFavoriteState(fragment, clicked);
    }
}
