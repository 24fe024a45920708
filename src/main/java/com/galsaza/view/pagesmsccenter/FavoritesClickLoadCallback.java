/*
 * Answers a heart click that had no cached favourites. Only the first answer that arrives after
 * the handler has run the posted arm step is acted on. An error shows a failure toast; a list goes
 * to handleFavoriteStations in click mode.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.iheart.StationsCallback;
import com.galsaza.model.metrics.ClientStats;

import java.util.ArrayList;
import java.util.List;

/**
 * The heart was clicked with no cached favourites: once they are loaded, add or (after asking)
 * remove the playing station. A user without favourites gets it added. The click acts once, on the
 * list the web API answers now: a stored copy handed over at once, while the request starts, is
 * passed by (it may not hold the latest change yet).
 */
final class FavoritesClickLoadCallback implements StationsCallback, Runnable {
    final PlayControlFragment fragment;
    /** Set once the request has started (posted from the constructor). */
    boolean armed;
    /**
     * Set by the first answer taken, so a second answer from the same request is ignored.
     */
    boolean handled;

    FavoritesClickLoadCallback(PlayControlFragment fragment) {
        this.fragment = fragment;
        // Posting this from the constructor means armed turns true only after the current handler
        // message ends. An answer delivered at once, while the request is still being started,
        // finds armed false and is skipped. The fragment's handler must be non-null here.
        fragment.handler.post(this);
    }

    @Override
    public final void run() {
        armed = true;
    }

    @Override
    public final void onSuccess(Object result) {
    }

    @Override
    public final void onError(Throwable error) {
        // Errors that come before arming or after an answer was taken are dropped silently.
        if (!armed || handled) {
            return;
        }
        handled = true;
        WAApplication.instance.showToast(fragment.getActivity(), WAApplication.instance.getString(R.string.collect_msc_fail));
    }

    @Override
    public final void onStationsLoaded(List<ClientStats> list) {
        if (!armed || handled) {
            return;
        }
        handled = true;
        // A null list counts as no favourites, so the playing station is treated as absent.
        PlayControlFragment.handleFavoriteStations(fragment, list != null ? list : new ArrayList<ClientStats>(), true);
    }
}
