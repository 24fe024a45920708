/*
 * Keeps the last keyword and a SearchHistoryDao that is created on first use. setKeyword changes
 * the title, saves a history entry stamped with the current time, and then reloads. loadData turns
 * every saved entry of type SEARCH_TYPE into one line of the page, in the order the dao returns
 * them.
 */
package com.galsaza.view.pagesmsccontent.search;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.SearchItem;
import com.galsaza.storage.SearchHistoryDao;
import com.galsaza.view.pagesmsccontent.BaseContentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page (plain): its title, the keyword searched for, and the earlier searches
 * (tb_search_history, newest first). setKeyword records the search in the history.
 */
public class SearchFragment extends BaseContentFragment {

    /** search_type of these searches in tb_search_history. */
    public static final String SEARCH_TYPE = "search";

    String keyword;
    SearchHistoryDao history;

    public SearchFragment() {
        super(WAApplication.instance.getString(R.string.title_search));
    }

    public void init() {
        // init also resets keyword to null, so calling it after setKeyword drops the remembered
        // keyword.
        this.history = new SearchHistoryDao();
        this.keyword = null;
    }

    @Override
    public void loadData() {
        // The dao is created here as well as in setKeyword, so either method may be the first one
        // called.
        if (this.history == null) {
            init();
        }
        List<String> lines = new ArrayList<String>();
        for (SearchItem item : this.history.getSearches(SEARCH_TYPE)) {
            lines.add(item.searchKey);
        }
        setLines(lines);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // A null keyword clears the field but keeps the previous title and adds no history entry.
        if (keyword == null) {
            return;
        }
        setTitle(WAApplication.instance.getString(R.string.title_search) + ": " + keyword);
        SearchItem item = new SearchItem();
        item.searchKey = keyword;
        item.searchDate = System.currentTimeMillis();
        item.searchType = SEARCH_TYPE;
        if (this.history == null) {
            init();
        }
        // The entry is saved before loadData, so the new search is already among the lines that
        // are shown.
        this.history.saveSearch(item);
        loadData();
    }

    public String getKeyword() {
        return this.keyword;
    }
}
