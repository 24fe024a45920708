/*
 * Handles taps on the settings list. The tapped position becomes an index into the fragment's
 * items, header rows are skipped, and the row's name is compared with four resource strings.
 * Account opens a logout confirmation handled by SettingsDialogCallback. Options opens
 * AccountFragment with this settings fragment as its parent. The two legal rows open a web page
 * through an implicit VIEW intent, so the system chooses the app.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.Record;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;

final class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    final IHeartSettingsFragment fragment;
    String titleAccount;
    String titleOptions;
    String titleTerms;
    String titlePrivacy;

    SettingsItemClickListener(IHeartSettingsFragment fragment) {
        this.fragment = fragment;
        // Read once from the application's strings. They must match the names
        // MenuItemClickListener gave the rows.
        titleAccount = WAApplication.application.getString(R.string.settings_content_001);
        titleOptions = WAApplication.application.getString(R.string.settings_content_002);
        titleTerms = WAApplication.application.getString(R.string.settings_content_003);
        titlePrivacy = WAApplication.application.getString(R.string.settings_content_004);
    }

    @Override
    public final void onItemClick(AdapterView<?> itemList, View item, int position, long index) {
        // List position 1 maps to items index 0. With the seven rows MenuItemClickListener builds,
        // position 2 gives index 1 (account) and opens the logout alert, while position 1 gives
        // index 0, a header, and returns.
        int section = position - 1;

        if (section >= 0) {
            // Section header rows are not clickable
            if (this.fragment.settingsAdapter.getItemViewType(section) == 0) {
                return;
            }
            // This indexes into items, so items and the adapter must hold the same rows in the
            // same order.
            Record entry = this.fragment.items.get(section);
            if (entry.name.equals(titleAccount)) {
                Resources resources = WAApplication.application.getResources();
                String modalTitle = resources.getString(R.string.sourcemanage_iheart_custom_011);
                String content = resources.getString(R.string.sourcemanage_iheart_custom_012);
                String cancelButton = WAApplication.application.getString(R.string.global_cancel);
                String doneButton = WAApplication.application.getString(R.string.logout);
                AlertDialogHelper.show(this.fragment.getActivity(), modalTitle, content, cancelButton, doneButton, new SettingsDialogCallback(this.fragment));
            } else if (entry.name.equals(titleOptions)) {
                // The options page gets this settings fragment as its parent and is refreshed
                // before it replaces vfrag.
                AccountFragment accountFragment = new AccountFragment();
                accountFragment.setParentFragment(this.fragment);
                accountFragment.refresh();

                FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.vfrag, accountFragment, true);
            } else if (entry.name.equals(titleTerms)) {
                Intent legalIntent = new Intent();
                legalIntent.setAction("android.intent.action.VIEW");
                legalIntent.setData(Uri.parse("http://www.iheart.com/news/terms-of-use-11584658/"));
                fragment.startActivity(legalIntent);
            } else if (entry.name.equals(titlePrivacy)) {
                Intent privacyPolicyIntent = new Intent();
                privacyPolicyIntent.setAction("android.intent.action.VIEW");
                privacyPolicyIntent.setData(Uri.parse("http://www.iheart.com/news/iheartradiocom-privacy-and-cookie-notice-12516929/"));
                fragment.startActivity(privacyPolicyIntent);
            }
        }
    }
}
