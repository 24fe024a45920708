/*
 * Settings page for the stored iHeartRadio user. The user is loaded lazily into userInfo, and both
 * value rows share one click listener that flips a "0"/"1" code. It saves the result under the
 * current play state's uuid, then redraws through showUser. On destroy it asks the parent settings
 * page to re-read auto-play.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AppPlayState;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.model.metrics.DeviceInfo;

/**
 * The account options page (settings "Options" row, and the explicit-content dialogs): shows the
 * stored user with its explicit-content and auto-play settings; a tap on a value turns it off
 * ("0") or on ("1") and stores it with the user. On leaving, the settings page that opened it
 * re-reads auto-play.
 */
public class AccountFragment extends Fragment {
    /**
     * Set by whoever opens this page, before the page is destroyed; only an IHeartSettingsFragment
     * gets the refresh callback.
     */
    Fragment parentFragment;
    /**
     * Null until the first refresh; the toggles and showUser handle null.
     */
    DeviceInfo userInfo;

    public void setParentFragment(Fragment fragment) {
        this.parentFragment = fragment;
    }

    /** Re-reads the stored user; the views show it when they are (re)built. */
    public void refresh() {
        UserPrefs.getInstance();
        userInfo = UserPrefs.loadCurrentUserInfo();
        // In onCreateView the view is not yet returned, so getView() is null here and only the
        // data loads; the later showUser call draws it.
        if (getView() != null) {
            showUser(getView());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_niheartradio_account, container, false);
        ((TextView) view.findViewById(R.id.vtitle)).setText(getString(R.string.settings_item_002).toUpperCase());
        ((Button) view.findViewById(R.id.vback)).setOnClickListener(new BackClickListener(this));
        if (userInfo == null) {
            refresh();
        }
        // One listener serves both rows. The explicit row is matched by id, and any other view
        // toggles auto-play.
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo == null) {
                    return;
                }
                if (v.getId() == R.id.tv_explicit_value) {
                    // Anything but "0" becomes "0". Example: "1" gives "0", "0" gives "1", and
                    // null also gives "0".
                    userInfo.explicitContent = "0".equals(userInfo.explicitContent) ? "1" : "0";
                } else {
                    userInfo.autoPlay = "0".equals(userInfo.autoPlay) ? "1" : "0";
                }
                AppPlayState state = WAApplication.instance.playState;
                // With no play state the change is only kept in memory and shown, never stored.
                if (state != null) {
                    // Stored under the current speaker's uuid, so the value belongs to that
                    // device.
                    UserPrefs.saveUserInfo(userInfo, state.uuid);
                }
                // getView() is non-null here because the click comes from a view of this page.
                showUser(getView());
            }
        };
        view.findViewById(R.id.tv_explicit_value).setOnClickListener(toggle);
        view.findViewById(R.id.tv_autoplay_value).setOnClickListener(toggle);
        showUser(view);
        return view;
    }

    void showUser(View view) {
        // With no user, every field shows empty text.
        String name = userInfo == null ? "" : userInfo.userName;
        ((TextView) view.findViewById(R.id.tv_account_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_explicit_value)).setText(onOff(userInfo == null ? null : userInfo.explicitContent));
        ((TextView) view.findViewById(R.id.tv_autoplay_value)).setText(onOff(userInfo == null ? null : userInfo.autoPlay));
    }

    /**
     * Maps "0" to "Off" and "1" to "On"; null or any other code gives an empty label.
     */
    static String onOff(String code) {
        if ("0".equals(code)) {
            return "Off";
        } else if ("1".equals(code)) {
            return "On";
        }
        return "";
    }

    @Override
    public void onDestroy() {
        // The refresh runs only when the parent is an IHeartSettingsFragment whose settingsAdapter
        // exists.
        super.onDestroy();
        // The settings page's view may be rebuilt only after this page goes; its rows are updated either way.
        if (parentFragment instanceof IHeartSettingsFragment && ((IHeartSettingsFragment) parentFragment).settingsAdapter != null) {
            ((IHeartSettingsFragment) parentFragment).refreshAutoPlay();
        }
    }
}
