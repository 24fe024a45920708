/*
 * A titleless dialog with the options for a page's selected item. The page sets items and
 * selectedIndex through setMoreItems, and its flags pick which entries show through
 * setEntryVisible. Every click closes the dialog and then calls the owning page's action for that
 * entry. The cancel button only closes the dialog.
 */
package com.galsaza.view.pagesmsccontent;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.galsaza.Soniq.R;
import com.galsaza.model.DeviceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" options of a page's selected item: favourite add/remove, play next, add to queue,
 * artist, album, preset and share. The page chooses which entries show; each entry runs the
 * page's action for the item at selectedIndex.
 */
public class MoreMenuDialog extends Dialog implements View.OnClickListener {
    public List<DeviceBase> items = new ArrayList<DeviceBase>();
    /**
     * -1 means nothing is selected; BaseFragment.hasSelection checks the range.
     */
    public int selectedIndex = -1;
    final BaseFragment fragment;

    public MoreMenuDialog(Context context, BaseFragment fragment) {
        super(context);
        this.fragment = fragment;
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_more_menu);
        int[] ids = {R.id.more_add_favorite, R.id.more_remove_favorite, R.id.more_play_next, R.id.more_add_queue,
                R.id.more_artist, R.id.more_album, R.id.more_preset, R.id.more_share, R.id.more_cancel};
        for (int id : ids) {
            // All nine buttons, cancel included, come to onClick.
            findViewById(id).setOnClickListener(this);
        }
    }

    void setEntryVisible(int id, boolean visible) {
        // The id must exist in dlg_more_menu, or findViewById returns null and this throws.
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, so the action runs with it already gone.
        dismiss();
        int id = v.getId();
        // Add and remove call the page's My Stations actions, preset calls onPreset and share
        // calls showStationMenu. Any other entry, cancel included, only closes the dialog.
        if (id == R.id.more_add_favorite) {
            fragment.addToMyStations();
        } else if (id == R.id.more_remove_favorite) {
            fragment.removeFromMyStations();
        } else if (id == R.id.more_preset) {
            fragment.onPreset();
        } else if (id == R.id.more_share) {
            fragment.showStationMenu();
        }
    }
}
