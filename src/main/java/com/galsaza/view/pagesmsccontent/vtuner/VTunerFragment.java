/*
 * A content page whose only behaviour is passing the title_vtuner string to BaseContentFragment.
 * WAApplication.instance must exist when the page is constructed.
 */
package com.galsaza.view.pagesmsccontent.vtuner;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.BaseContentFragment;

/** The vTuner page (a source outside this tree, in its plainest form: it shows the source's name). */
public class VTunerFragment extends BaseContentFragment {

    public VTunerFragment() {
        super(WAApplication.instance.getString(R.string.title_vtuner));
    }
}
