/*
 * Runnable that closes the progress dialog for the detail fragment's activity; the false flag with
 * a null message requests hiding.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class HideProgressRunnable implements Runnable {
    final CustomRadioDetailFragment fragment;

    HideProgressRunnable(CustomRadioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
    }
}
