/*
 * Builds and shows the iHeart message dialog and keeps at most one open. Every show goes through
 * create, which first dismisses and forgets the dialog held in the static field. If the activity
 * is null or finishing, nothing is shown and the field stays null. No button listener set here
 * dismisses the dialog itself; that is left to the callback or listener the caller passes.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio.dialog;

import android.app.Activity;
import android.view.View;

/**
 * Shows the one iHeart message dialog at a time; dismiss() closes it.
 */
public final class AlertDialogHelper {
    /**
     * create sets this and dismiss clears it. getDialog returns it, so it is null before the first
     * show, after dismiss, and after a show on a finishing activity.
     */
    static ConfirmDialog dialog = null;

    private AlertDialogHelper() {
    }

    /** Two buttons: cancel and confirm go to the callback, which dismisses. */
    public static void show(Activity activity, String title, String message, String cancelText,
            String confirmText, final DialogCallback callback) {
        ConfirmDialog d = create(activity, title, message);
        // A null here means no dialog was made, so the callback's methods are never called for
        // this show.
        if (d == null) {
            return;
        }
        d.setCancelButton(cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
            }
        });
        d.setConfirmButton(confirmText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirm();
            }
        });
        d.show();
    }

    /** One button, whose listener dismisses. */
    public static void show(Activity activity, String title, String message, String buttonText,
            View.OnClickListener listener) {
        ConfirmDialog d = create(activity, title, message);
        if (d == null) {
            return;
        }
        d.setConfirmButton(buttonText, listener);
        d.show();
    }

    public static ConfirmDialog getDialog() {
        return dialog;
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was no longer showing, so a stale reference is
        // not kept.
        dialog = null;
    }

    private static ConfirmDialog create(Activity activity, String title, String message) {
        dismiss();
        // This check comes after dismiss, so an earlier dialog still closes even when no new one
        // can be shown.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        dialog = new ConfirmDialog(activity);
        dialog.setTexts(title, message);
        return dialog;
    }
}
