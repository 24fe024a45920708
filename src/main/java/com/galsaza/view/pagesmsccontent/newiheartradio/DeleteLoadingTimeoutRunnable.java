/*
 * Posted task that hides the progress dialog for the live radio page's activity. It passes false
 * and no message to the application's dialog helper, and it reads the activity only when the task
 * runs.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DeleteLoadingTimeoutRunnable implements Runnable {
    final LiveRadioDetailFragment fragment;

    @Override
    public final void run() {
        // Calls showLoading with false, the same call HideLoadingRunnable makes.
        com.galsaza.app.WAApplication.loadingDialogs.showProgressDialog(fragment.getActivity(), false, null);
    }

    DeleteLoadingTimeoutRunnable(LiveRadioDetailFragment liveradiodetailfragment) { super();
        fragment = liveradiodetailfragment;
    }
}
