/*
 * Shows the settings list: section headers plus account, options, terms and privacy rows. The rows
 * must be passed in through setItems before the view is created. onCreateView makes a new
 * SettingsAdapter each time and fills it from those rows. Row taps go to
 * SettingsItemClickListener. That listener can start a logout through SettingsDialogCallback and
 * loginCallback, or open the options page. refreshAutoPlay updates the auto-play value that the
 * list shows. The side menu is enabled while this page exists and disabled again in onDestroy.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pulltorefresh.library.view.PTRListView;
import com.pulltorefresh.library.view.Mode;
import com.galsaza.Soniq.R;
import com.galsaza.adapter.SettingsAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.Record;
import com.galsaza.iheart.LoginListener;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.view.dlg.LoadingDialog;
import com.galsaza.view.pagesmsccontent.ContentHelper;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.ConfirmDialog;

import java.util.List;

public final class IHeartSettingsFragment extends Fragment {

    private View rootView = null;
    private PTRListView listView;
    private Button backButton;
    private TextView titleView;
    private LoadingDialog progressDialog = null;
    private Button moreButton;
    SettingsAdapter settingsAdapter;
    /**
     * Rows from setItems. Their indexes match the adapter's rows, and SettingsItemClickListener
     * reads them by the same index.
     */
    List<Record> items;
    private ConfirmDialog dialog = null;
    /**
     * Used by LoginCallbackImpl and SettingsDialogCallback to post follow-up work to this thread.
     */
    Handler handler = new Handler();
    String[] loggedInItems = {"Logged In As"};
    String[] optionItems = {"Options"};
    String[] legalItems = {"Terms Of Use", "Privacy Policy"};
    String[][] sectionItems = {loggedInItems, optionItems, legalItems};
    String[] sectionTitles = {"Account", "Options", "Legal"};
    /**
     * Static flag shared with LoginStatusTask. A successful account call sets it, so
     * LoginStatusTask clears it and ignores the next login-status event instead of showing the
     * logged-out alert.
     */
    public static boolean reloginRequired = false;
    /**
     * Passed to AccountManager by SettingsDialogCallback.onConfirm.
     */
    LoginListener loginCallback = new LoginCallbackImpl(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same keep-and-detach reuse of one inflated view as IHeartMainFragment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_iheartradio_settings_layout, null);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        listView = (PTRListView) rootView.findViewById(R.id.vlist);
        listView.setMode(Mode.BOTH);
        listView.setJustScrolling(true);

        // A fresh adapter is made on every call. If setItems was never called, the list stays
        // empty.
        settingsAdapter = new SettingsAdapter(getActivity());
        if (items != null) {
            settingsAdapter.setSettingItems(items);
        }
        listView.setAdapter(settingsAdapter);

        backButton = (Button) rootView.findViewById(R.id.vback);
        titleView = (TextView) rootView.findViewById(R.id.vtitle);
        moreButton = (Button) rootView.findViewById(R.id.vmore);

        Resources resources = WAApplication.application.getResources();
        titleView.setText(resources.getString(R.string.action_settings).toUpperCase());
        moreButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new BackClickListener(this));
        listView.setOnItemClickListener(new SettingsItemClickListener(this));

        return rootView;
    }

    /**
     * Reads the stored user info again and shows "Off" for "0" and "On" for "1"; any other stored
     * string passes null as the value. It does nothing when there is no user info or no auto-play
     * value. It needs settingsAdapter, which exists only after onCreateView has run.
     */
    public final void refreshAutoPlay() {
        UserPrefs.getInstance();
        DeviceInfo current = UserPrefs.loadCurrentUserInfo();
        if (current != null) {
            String autoPlay = current.autoPlay;
            if (autoPlay != null) {
                String autoplayModeFormatted = null;
                if (autoPlay.equals("0")) {
                    autoplayModeFormatted = "Off";
                } else if (autoPlay.equals("1")) {
                    autoplayModeFormatted = "On";
                }
                settingsAdapter.setSettingValue(autoplayModeFormatted);
                settingsAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void setItems(List<Record> items) {
        this.items = items;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Enabled on entry and disabled again in onDestroy, which returns the side menu to the
        // state IHeartMainFragment set.
        ContentHelper.setMenuEnabled(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ContentHelper.setMenuEnabled(false);
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }
}
