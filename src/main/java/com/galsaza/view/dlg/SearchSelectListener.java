/*
 * A single-method listener that receives the SearchItem (key, type and time) that SearchDialog
 * submitted.
 */
package com.galsaza.view.dlg;

import com.galsaza.model.SearchItem;

/**
 * Told by SearchDialog which search the user chose: a typed key or one taken from the history.
 */
public interface SearchSelectListener {
    void onSearchSelected(SearchItem item);
}
