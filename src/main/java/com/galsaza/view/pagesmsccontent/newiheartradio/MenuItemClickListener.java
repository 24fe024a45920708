/*
 * Routes taps on the main fragment's slide menu. Each row is matched by title against the same
 * four strings the main fragment used to build the menu; the listener reads them once when it is
 * built. The three content rows open a detail fragment seeded from IHeartHomeCache. The settings
 * row builds its rows from string resources and the stored user info. Every target replaces the
 * outer vfrag frame using the four-argument replaceFragment with true, unlike the tab switches.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;
import android.widget.AdapterView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.Record;
import com.galsaza.iheart.IHeartHomeCache;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

import java.util.ArrayList;
import java.util.List;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final IHeartMainFragment fragment;
    String titleLiveRadio;
    String titleCustomRadio;
    String titlePodcasts;
    String titleSettings;

    MenuItemClickListener(IHeartMainFragment fragment) {
        this.fragment = fragment;
        // The titles come from fragment.resources, so this listener must be created after the
        // fragment's onCreate, which is when bindListeners creates it.
        titleLiveRadio = fragment.resources.getString(R.string.sourcemanage_iheartunregistered_002);
        titleCustomRadio = fragment.resources.getString(R.string.sourcemanage_iheartunregistered_003);
        titlePodcasts = fragment.resources.getString(R.string.sourcemanage_iheartunregistered_004);
        titleSettings = fragment.resources.getString(R.string.action_settings);
    }

    @Override
    public final void onItemClick(AdapterView<?> itemList, View item, int position, long idex) {
        // Adapter rows start at list position 1. Position 1 gives index 0 (the first row) and
        // position 4 gives index 3 (settings). Position 0 and any position past the last row do
        // nothing.
        int index = position - 1;

        if (index >= 0 && index < this.fragment.listAdapter.getItems().size()) {
            ClientStats entry = (ClientStats) this.fragment.listAdapter.getItems().get(index);

            // The tapped row is marked as selected, by title, and the list redrawn before
            // navigating.
            this.fragment.listAdapter.setSelectedName(entry.title);
            this.fragment.listAdapter.notifyDataSetChanged();

            // The title, not the index, picks the target. If two rows shared a title, the first
            // matching branch would win.
            if (entry.title.equals(titleLiveRadio)) {
                LiveRadioDetailFragment liveRadioFragment = new LiveRadioDetailFragment();
                liveRadioFragment.setCategories(IHeartHomeCache.getInstance().getLiveRadioGenres());
                entry.isEnabled = true;
                FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.vfrag, liveRadioFragment, true);
            } else if (entry.title.equals(titleCustomRadio)) {
                CustomRadioDetailFragment customRadioFragment = new CustomRadioDetailFragment();
                customRadioFragment.setItems(IHeartHomeCache.getInstance().getCustomRadioGenres());
                entry.isEnabled = true;
                FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.vfrag, customRadioFragment, true);
            } else if (entry.title.equals(titlePodcasts)) {
                IHeartPodcastsDetailFragment podcastsFragment = new IHeartPodcastsDetailFragment();
                podcastsFragment.setPodcasts(IHeartHomeCache.getInstance().getPodcastCategories());
                entry.isEnabled = true;
                FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.vfrag, podcastsFragment, true);
            } else if (entry.title.equals(titleSettings)) {
                entry.isEnabled = true;
                IHeartSettingsFragment settingsFragment = new IHeartSettingsFragment();

                // Rows are built as (name, type, value): type 0 is a section header with no value
                // and type 1 is a content row. The order is header, account, header, options,
                // header, terms, privacy, which gives seven rows at indexes 0 to 6.
                // SettingsItemClickListener reads them by those same indexes.
                List<Record> items = new ArrayList<>();
                String section001 = WAApplication.application.getString(R.string.settings_item_001);
                String section002 = WAApplication.application.getString(R.string.settings_item_002);
                String section003 = WAApplication.application.getString(R.string.settings_item_003);
                String account = WAApplication.application.getString(R.string.settings_content_001);
                String options = WAApplication.application.getString(R.string.settings_content_002);
                String terms = WAApplication.application.getString(R.string.settings_content_003);
                String privacy = WAApplication.application.getString(R.string.settings_content_004);

                items.add(new Record(section001, 0, null));
                UserPrefs.getInstance();
                DeviceInfo current = UserPrefs.loadCurrentUserInfo();
                String loggedInName = current.userName;
                // A missing user name is shown as an empty value.
                if (loggedInName == null) {
                    loggedInName = "";
                }
                items.add(new Record(account, 1, loggedInName));
                items.add(new Record(section002, 0, null));
                UserPrefs.getInstance();
                String autoPlay = UserPrefs.loadCurrentUserInfo().autoPlay;
                // A stored "0" shows Off and "1" shows On; any other string leaves the value null.
                String autoplayModeFormatted = null;
                if (autoPlay.equals("0")) {
                    autoplayModeFormatted = "Off";
                } else if (autoPlay.equals("1")) {
                    autoplayModeFormatted = "On";
                }
                items.add(new Record(options, 1, autoplayModeFormatted));
                items.add(new Record(section003, 0, null));
                items.add(new Record(terms, 1, null));
                items.add(new Record(privacy, 1, null));

                // The rows must be set before the settings fragment creates its view, since its
                // onCreateView fills the adapter from them.
                settingsFragment.setItems(items);
                FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.vfrag, settingsFragment, true);
            }
        }
    }
}
