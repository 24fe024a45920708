/*
 * Lists the stored My Music search keys under the page title. It reads from SearchHistoryDao with
 * this page's search type, in the order the DAO returns them.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.SearchItem;
import com.galsaza.storage.SearchHistoryDao;
import com.galsaza.view.pagesmsccontent.BaseContentFragment;

import java.util.ArrayList;
import java.util.List;

/** Search of My Music (plain): shows its name and the earlier My Music searches, newest first. */
public class MyMusicSearchFragment extends BaseContentFragment {

    /** search_type of My Music searches in tb_search_history. */
    public static final String SEARCH_TYPE = "mymusic";

    public MyMusicSearchFragment() {
        super(WAApplication.instance.getString(R.string.title_mymusic_search));
    }

    @Override
    public void loadData() {
        List<String> lines = new ArrayList<String>();
        // Only the key of each entry is shown; an empty history gives an empty page.
        for (SearchItem item : new SearchHistoryDao().getSearches(SEARCH_TYPE)) {
            lines.add(item.searchKey);
        }
        // Lines are handed to the base page in the DAO's order.
        setLines(lines);
    }
}
