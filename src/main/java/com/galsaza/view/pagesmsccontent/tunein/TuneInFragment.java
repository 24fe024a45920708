/*
 * A content page whose only behaviour is passing the title_tunein string to BaseContentFragment.
 * WAApplication.instance must exist when the page is constructed.
 */
package com.galsaza.view.pagesmsccontent.tunein;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.BaseContentFragment;

/** The TuneIn page (a source outside this tree, in its plainest form: it shows the source's name). */
public class TuneInFragment extends BaseContentFragment {

    public TuneInFragment() {
        super(WAApplication.instance.getString(R.string.title_tunein));
    }
}
