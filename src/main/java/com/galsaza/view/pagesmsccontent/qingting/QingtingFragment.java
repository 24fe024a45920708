/*
 * A content page whose only behaviour is passing the title_qingting string to BaseContentFragment.
 * WAApplication.instance must exist when the page is constructed.
 */
package com.galsaza.view.pagesmsccontent.qingting;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.BaseContentFragment;

/** The Qingting FM page (a source outside this tree, in its plainest form: it shows the source's name). */
public class QingtingFragment extends BaseContentFragment {

    public QingtingFragment() {
        super(WAApplication.instance.getString(R.string.title_qingting));
    }
}
