/*
 * Stands in for the outside pull-to-refresh UI library (com.pulltorefresh.library), which no
 * registry serves: the handle returned by getLoadingLayoutProxy(start, end), which passes each
 * setting on to the chosen loading layouts. Written from the app's callers.
 */
package com.pulltorefresh.library.view;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public final class LoadingLayoutProxy {
    private final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();

    void add(LoadingLayout layout) {
        if (layout != null) {
            layouts.add(layout);
        }
    }

    public void setPullLabel(CharSequence label) {
        for (LoadingLayout l : layouts) l.pullLabel = label;
        refresh();
    }

    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout l : layouts) l.releaseLabel = label;
        refresh();
    }

    public void setRefreshingLabel(CharSequence label) {
        for (LoadingLayout l : layouts) l.refreshingLabel = label;
        refresh();
    }

    public void setLoadingTextColor(ColorStateList color) {
        for (LoadingLayout l : layouts) l.label.setTextColor(color);
    }

    /** Text size in sp; 0 hides the label. */
    public void setLoadingTextSize(int sizeSp) {
        for (LoadingLayout l : layouts) l.setTextSizeSp(sizeSp);
    }

    public void setLoadingDrawable(Drawable drawable) {
        for (LoadingLayout l : layouts) l.icon.setImageDrawable(drawable);
    }

    private void refresh() {
        for (LoadingLayout l : layouts) l.showState();
    }
}
