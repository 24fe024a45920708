/*
 * Stands in for the outside pull-to-refresh UI library (com.pulltorefresh.library), which no
 * registry serves: a ListView inside a pull-to-refresh container. The list's first row is the
 * loading header's place (not clickable; empty, as the container shows the header while pulled),
 * so the adapter's items start at position 1, as the app's item-click listeners expect. Written
 * from the app's callers.
 */
package com.pulltorefresh.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PTRListView extends PullToRefreshBase<ListView> {
    public PTRListView(Context context) {
        super(context);
    }

    public PTRListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        list.addHeaderView(new FrameLayout(context), null, false);
        return list;
    }
}
