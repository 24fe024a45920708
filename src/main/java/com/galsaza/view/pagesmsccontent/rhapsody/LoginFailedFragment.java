/*
 * A content page whose only behaviour is passing the title_rhapsody_not_login string to
 * BaseContentFragment. WAApplication.instance must exist when the page is constructed.
 */
package com.galsaza.view.pagesmsccontent.rhapsody;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.BaseContentFragment;

/** Rhapsody's page when the speaker has no Rhapsody user logged in (plain: shows the source and the state). */
public class LoginFailedFragment extends BaseContentFragment {

    public LoginFailedFragment() {
        super(WAApplication.instance.getString(R.string.title_rhapsody_not_login));
    }
}
