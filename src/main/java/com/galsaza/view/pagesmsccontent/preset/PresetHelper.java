/*
 * Shows a list dialog with one entry per preset key the current device session reports. When an
 * entry is tapped, the shared item is stored in that key through the session and a toast confirms
 * it. Nothing happens without a ShareInfo or its activity, and without a device session a toast is
 * shown in place of the dialog.
 */
package com.galsaza.view.pagesmsccontent.preset;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.dlna.DeviceSession;
import com.galsaza.model.ShareInfo;

/**
 * Stores a station as a preset of the current speaker: a dialog lists the speaker's preset keys,
 * and the key picked gets the station's name, link, picture and source.
 */
public class PresetHelper {

    public PresetHelper() {
    }

    public void showPresetDialog(final ShareInfo info) {
        if (info == null || info.activity == null) {
            return;
        }
        final Activity activity = info.activity;
        // The session is read once. The click listener later uses this same session, even if the
        // app's session changes while the dialog is open.
        final DeviceSession session = WAApplication.instance.getDeviceSession();
        if (session == null) {
            WAApplication.instance.showToast(activity, activity.getString(R.string.preset_no_device));
            return;
        }
        int count = session.getPresetCount();
        String[] keys = new String[count];
        for (int i = 0; i < count; i++) {
            // Labels are 1-based. With a count of 3, the entries are built from preset_key with 1,
            // 2 and 3.
            keys[i] = activity.getString(R.string.preset_key, i + 1);
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.preset_choose, info.title))
                .setItems(keys, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the 0-based list row, so the preset number sent is which + 1.
                        // Tapping the first entry stores preset 1, and the toast names the same
                        // number.
                        session.setPreset(which + 1, info.title, info.url, info.imageUrl, info.sourceName);
                        WAApplication.instance.showToast(activity, activity.getString(R.string.preset_saved, which + 1));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
