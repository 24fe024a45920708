/*
 * Carries an event payload to LeftMenuFragment's static handleStateEvent when the runnable is
 * executed.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.model.source.StateEvent;

/** Handles a SourceStateManager event on the menu's handler thread. */
final class RunnableStateEvent implements Runnable {
    final LeftMenuFragment fragment;
    /**
     * Kept as Object; run() casts it to StateEvent, so any other payload type throws
     * ClassCastException only at that point.
     */
    final Object data;

    RunnableStateEvent(LeftMenuFragment fragment, Object data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public final void run() {
        // The static handler gets the fragment explicitly.
        LeftMenuFragment.handleStateEvent(fragment, (StateEvent) data);
    }
}
