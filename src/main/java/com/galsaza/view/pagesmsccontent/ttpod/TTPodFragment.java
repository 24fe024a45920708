/*
 * A content page whose only behaviour is passing the title_ttpod string to BaseContentFragment.
 * WAApplication.instance must exist when the page is constructed.
 */
package com.galsaza.view.pagesmsccontent.ttpod;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.BaseContentFragment;

/** The TTPod page (a source outside this tree, in its plainest form: it shows the source's name). */
public class TTPodFragment extends BaseContentFragment {

    public TTPodFragment() {
        super(WAApplication.instance.getString(R.string.title_ttpod));
    }
}
