/*
 * Loads the last-played rows from LastPlayedDao and turns each into one display line for the base
 * page.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import com.galsaza.model.DeviceBase;
import com.galsaza.storage.LastPlayedDao;
import com.galsaza.view.pagesmsccontent.BaseContentFragment;

import java.util.ArrayList;
import java.util.List;

/** Recently played: the tracks of tb_last_played, newest first, as "title - artist". */
public class RecentlyPlayedFragment extends BaseContentFragment {

    /**
     * Replaced wholesale on each load; it is never added to.
     */
    List<DeviceBase> items = new ArrayList<DeviceBase>();

    @Override
    public void loadData() {
        // The DAO's order is kept as it comes.
        this.items = new LastPlayedDao().getRecentPlayed();
        List<String> lines = new ArrayList<String>();
        for (DeviceBase item : this.items) {
            // Example: title "Hello" and artist "Adele" give "Hello - Adele". A null field shows
            // as "null" through string concatenation.
            lines.add(item.title + " - " + item.artist);
        }
        setLines(lines);
    }
}
