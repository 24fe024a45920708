/*
 * Base fragment for image lists. On each resume it attaches image-loader scroll listeners to
 * whichever of its four list or grid fields a subclass has set. Null fields are skipped, so a
 * subclass assigns only the views it has, and it must do so before onResume runs.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.widget.GridView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.pulltorefresh.library.view.PTRGridView;
import com.pulltorefresh.library.view.PTRListView;
import com.galsaza.view.pagesmsccontent.ImageLoadingListFragment;

public class PauseOnScrollFragment extends ImageLoadingListFragment {

    protected PTRGridView pullGridView;
    protected PTRListView pullListView;
    protected GridView gridView;
    protected ListView listView;

    @Override
    public void onResume() {
        super.onResume();
        if (gridView != null) {
            // The two false flags keep image loading running during both normal scrolling and
            // flinging.
            gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, false));
        }
        if (listView != null) {
            listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, false));
        }
        if (pullGridView != null) {
            pullGridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, false));
            // Pull-to-refresh views are set to allow pulling from both ends, and this is reapplied
            // on every resume.
            pullGridView.setMode(com.pulltorefresh.library.view.Mode.BOTH);
            pullGridView.setJustScrolling(true);
        }
        if (pullListView != null) {
            pullListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, false));
            pullListView.setMode(com.pulltorefresh.library.view.Mode.BOTH);
            pullListView.setJustScrolling(true);
        }
    }
}
