/*
 * Base for list pages that use a pull-to-refresh list. initListView finds the list and its layout
 * in the page's root view and keeps them in the public fields for subclasses. The setup, add and
 * delete hooks do nothing here until a page overrides them.
 */
package com.galsaza.view.pagesmsccontent;

import android.view.View;

import com.galsaza.Soniq.R;
import com.pulltolist.pulltorefresh.PullToRefreshLayout;
import com.pulltolist.pulltorefresh.pullableview.PullableListView;

/**
 * Base of the list pages (album, search): views, listeners and state are set up in that order,
 * and the selected row can be added, deleted or shared. Each hook does nothing until a page
 * overrides it.
 */
public class BaseListFragment extends BaseFragment {

    /** The page's pull-to-refresh list and the layout that pulls it (set by initListView). */
    public PullableListView listView;
    public PullToRefreshLayout refreshLayout;

    /** Finds the page's list (R.id.vlist_content) and its pull layout (R.id.vrefresh_layout) in root. */
    public void initListView(View root) {
        // Both fields stay null if root lacks these ids; the casts require the layout to use these
        // view classes.
        refreshLayout = (PullToRefreshLayout) root.findViewById(R.id.vrefresh_layout);
        listView = (PullableListView) root.findViewById(R.id.vlist_content);
    }

    public void setupViews() {
    }

    public void setupListeners() {
    }

    public void setupState() {
    }

    public void addSelectedItem() {
    }

    public void deleteSelectedItem() {
    }
}
