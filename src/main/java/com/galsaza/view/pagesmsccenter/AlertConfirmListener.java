/*
 * Closes the shared alert dialog through AlertDialogHelper whichever button is pressed. Neither
 * button does anything else, so the dialog only informs the user.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.DialogCallback;

/**
 * The screen's plain message (showAlertDialog): either button closes it.
 */
final class AlertConfirmListener implements DialogCallback {
    final PlayControlFragment fragment;

    AlertConfirmListener(PlayControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
        AlertDialogHelper.dismiss();
    }

    @Override
    public final void onConfirm() {
        AlertDialogHelper.dismiss();
    }
}
