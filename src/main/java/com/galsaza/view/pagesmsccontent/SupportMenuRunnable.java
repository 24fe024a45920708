/*
 * Copies a support-menu event's payload into the menu fragment's row list and rebuilds the list
 * adapter when the fragment's views are ready. Because the list is always stored, the rows survive
 * until the adapter is built later.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.model.ContentItem;
import com.galsaza.model.source.StateEvent;

import java.util.List;

/** Takes the rows of a TYPE_SUPPORT_MENU event as the menu's rows and rebuilds its adapter. */
final class SupportMenuRunnable implements Runnable {
    final LeftMenuFragment fragment;
    final StateEvent event;

    SupportMenuRunnable(LeftMenuFragment fragment, StateEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    /**
     * The payload cast is unchecked, so a list holding other element types fails only when a row
     * is read.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        // The rows arrive before the view exists when the event beats onCreateView; the adapter
        // is then built in onActivityCreated.
        fragment.menuItems = (List<ContentItem>) event.getPayload();
        // Both checks are needed: buildAdapter uses the list view and the activity, and either may
        // still be null.
        if (fragment.listView != null && fragment.activity != null) {
            fragment.adapter = fragment.buildAdapter();
        }
    }
}
