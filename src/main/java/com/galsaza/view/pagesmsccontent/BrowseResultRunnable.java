/*
 * Posted when a content browse returns: if there is a result, SourceStateManager rebuilds the menu
 * rows for the current speaker.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.model.source.SourceStateManager;

import org.teleal.cling.support.playqueue.BrowseQueueResult;

/** A browse of the speaker's content came back: the menu rows are rebuilt for what the speaker now holds. */
final class BrowseResultRunnable implements Runnable {
    final BrowseCallbackImpl callback;
    final BrowseQueueResult result;

    BrowseResultRunnable(BrowseCallbackImpl callback, BrowseQueueResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        // A null result leaves the menu as it is.
        if (result != null) {
            SourceStateManager.getInstance().refreshSupportMenu();
        }
    }
}
