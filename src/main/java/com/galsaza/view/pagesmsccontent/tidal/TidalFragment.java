/*
 * A content page whose only behaviour is passing the title_tidal string to BaseContentFragment.
 * WAApplication.instance must exist when the page is constructed.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.BaseContentFragment;

/** The Tidal page (a source outside this tree, in its plainest form: it shows the source's name). */
public class TidalFragment extends BaseContentFragment {

    public TidalFragment() {
        super(WAApplication.instance.getString(R.string.title_tidal));
    }
}
