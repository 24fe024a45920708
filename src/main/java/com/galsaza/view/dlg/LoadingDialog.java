/*
 * A ProgressDialog set up with its owner activity and an endless spinner, which the user can
 * cancel.
 */
package com.galsaza.view.dlg;

import android.app.Activity;
import android.app.ProgressDialog;

/** The app's "please wait" dialog: a spinner with a message, shown over one activity. */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        setOwnerActivity(activity);
        setIndeterminate(true);
        // Cancelable, so Back closes it; callers must allow for it closing before their work ends.
        setCancelable(true);
    }
}
