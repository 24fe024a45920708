/*
 * Handles a click on the OK button of the dialog shown when sign-up is rejected, closing that
 * dialog through AlertDialogHelper.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;

final class DialogOkListener implements View.OnClickListener {
    final SignUpResultCallback callback;

    DialogOkListener(SignUpResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        AlertDialogHelper.dismiss();
    }
}
