/*
 * Reports the outcome of a favorite change on the Custom Radio page: it hides the loading dialog,
 * shows a toast, and closes the item menu on the handler. Only a success reloads the data.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;
import com.galsaza.iheart.StatusListener;

/**
 * Outcome of adding an artist radio to, or removing it from, the user's favorites on the Custom
 * Radio page: hides the loading dialog, tells the user, reloads the favorites after a change and
 * closes the item's menu.
 */
final class CustomRadioFavoriteListener implements StatusListener {
    final CustomRadioDetailFragment fragment;
    /**
     * String resource ids, looked up only when the toast is shown.
     */
    final int successText;
    final int failText;

    CustomRadioFavoriteListener(CustomRadioDetailFragment fragment, int successText, int failText) {
        this.fragment = fragment;
        this.successText = successText;
        this.failText = failText;
    }

    @Override
    public final void onChanged() {
        WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
        WAApplication.instance.showToast(fragment.getActivity(), WAApplication.instance.getString(successText));
        // Static reload, only after a successful change; a failure leaves the list as it was.
        CustomRadioDetailFragment.refreshData();
        dismissMenu();
    }

    @Override
    public final void onChangeFailed() {
        WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
        WAApplication.instance.showToast(fragment.getActivity(), WAApplication.instance.getString(failText));
        dismissMenu();
    }

    private void dismissMenu() {
        // Without a handler the menu stays open.
        if (fragment.handler != null) {
            // Posting moves the dismissal onto the handler's thread, since the listener may be
            // called on another thread.
            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the post runs, because the menu may have closed in the
                    // meantime.
                    if (fragment.menuDialog != null && fragment.menuDialog.isShowing()) {
                        fragment.menuDialog.dismiss();
                    }
                }
            });
        }
    }
}
