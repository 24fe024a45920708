/*
 * A plain content page titled with the title_favourite string.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;

/** The favourites page (plain: shows its name). */
public class FavoriteFragment extends BaseContentFragment {

    public FavoriteFragment() {
        super(WAApplication.instance.getString(R.string.title_favourite));
    }
}
