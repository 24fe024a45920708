/*
 * Its two methods are called from the click listeners of the cancel and confirm buttons.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio.dialog;

/**
 * Buttons of the two-button dialog shown by AlertDialogHelper.
 */
public interface DialogCallback {
    void onCancel();

    void onConfirm();
}
