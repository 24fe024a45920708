/*
 * Pushes the fragment's stations into the list adapter as its favorites and redraws. The list is
 * read when the handler runs the task, not when the task is posted.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class RefreshStationsRunnable implements Runnable {
    /**
     * The My Stations page whose stations and adapter are read at run time. listAdapter must exist
     * whenever stations is non-empty.
     */
    final MyStationsFragment fragment;
    @Override
    public final void run() {
        // A null or empty list leaves the adapter untouched, so the rows already shown stay
        // visible.
        if (fragment.stations != null && fragment.stations.size() > 0) {
            fragment.listAdapter.setFavorites(fragment.stations);
            fragment.listAdapter.notifyDataSetChanged();
        }
    }

    RefreshStationsRunnable(MyStationsFragment mystationsfragment) { super();
        fragment = mystationsfragment;
    }
}
