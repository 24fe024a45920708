/*
 * Minimal My Music page that passes only its title string up to BaseContentFragment.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.BaseContentFragment;

/** The My Music page (a source outside this tree, in its plainest form: it shows the source's name). */
public class MyMusicFragment extends BaseContentFragment {

    public MyMusicFragment() {
        // The title is looked up at construction, so WAApplication.instance must already exist.
        super(WAApplication.instance.getString(R.string.title_mymusic));
    }
}
