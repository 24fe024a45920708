/*
 * Stands in for the outside pull-to-refresh UI library (com.pulltorefresh.library), which no
 * registry serves: a GridView inside a pull-to-refresh container. Written from the app's callers.
 */
package com.pulltorefresh.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PTRGridView extends PullToRefreshBase<GridView> {
    public PTRGridView(Context context) {
        super(context);
    }

    public PTRGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return new GridView(context, attrs);
    }
}
