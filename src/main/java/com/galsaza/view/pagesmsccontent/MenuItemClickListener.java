/*
 * Opens the left-menu row that was clicked through LeftMenuFragment.openMenuItem and ignores
 * divider rows.
 */
package com.galsaza.view.pagesmsccontent;

import android.view.View;
import android.widget.AdapterView;

import com.galsaza.model.ContentItem;
import com.galsaza.model.ItemKind;

/** A click on a menu row opens what its key says; divider rows do nothing. */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final LeftMenuFragment fragment;

    MenuItemClickListener(LeftMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes menuItems directly, so that list must line up with the adapter's
        // rows.
        ContentItem item = fragment.menuItems.get(position);
        if (item.kind == ItemKind.DIVIDER) {
            return;
        }
        LeftMenuFragment.openMenuItem(fragment, position, item);
    }
}
