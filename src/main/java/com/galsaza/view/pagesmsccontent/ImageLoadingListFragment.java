/*
 * Base page for list and grid pages that load images. It pauses the shared ImageLoader while the
 * page is paused and resumes it when the page returns. Its setup and click hooks do nothing until
 * a page overrides them.
 */
package com.galsaza.view.pagesmsccontent;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the list/grid pages that show images: image loading stops while the page is paused
 * and goes on when it is back. The page hooks (listeners, grid, theme, favourite and preset
 * clicks) do nothing until a page overrides them.
 */
public class ImageLoadingListFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        // The ImageLoader is a single shared instance, so this resumes image loading for the whole
        // app, not just this page.
        ImageLoader.getInstance().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing likewise stops loads for every page until a resume.
        ImageLoader.getInstance().pause();
    }

    public void setListeners() {
    }

    public void setupSpacing() {
    }

    public void configureGrid() {
    }

    public void initTheme() {
    }

    public void onAddFavoriteClick() {
    }

    public void onDeleteFavoriteClick() {
    }

    public void onPresetClick() {
    }
}
