/*
 * A Dialog built from the dlg_iheart_alert layout. The constructor looks up its four views once
 * and keeps them in final fields, and the package-private setters then fill them. Because
 * setCancelable(false) is set, the user can't cancel it with the back key or by touching outside,
 * so the dialog only closes when code calls dismiss.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.Soniq.R;

/**
 * The iHeart message dialog: a title, a message and one or two buttons.
 */
public class ConfirmDialog extends Dialog {
    final TextView titleView;
    final TextView messageView;
    final Button cancelButton;
    final Button confirmButton;

    public ConfirmDialog(Context context) {
        super(context);
        // This must come before setContentView, because Android rejects requesting a window
        // feature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_iheart_alert);
        setCancelable(false);
        titleView = (TextView) findViewById(R.id.dlg_title);
        messageView = (TextView) findViewById(R.id.dlg_message);
        cancelButton = (Button) findViewById(R.id.dlg_cancel);
        confirmButton = (Button) findViewById(R.id.dlg_confirm);
    }

    void setTexts(String title, String message) {
        titleView.setText(title);
        // A null or empty title hides the title view with GONE, so it takes no space.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
    }

    void setCancelButton(String text, View.OnClickListener listener) {
        // Setting a button also makes it visible. Nothing in this class hides a button again once
        // it is shown.
        cancelButton.setText(text);
        cancelButton.setOnClickListener(listener);
        cancelButton.setVisibility(View.VISIBLE);
    }

    void setConfirmButton(String text, View.OnClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setOnClickListener(listener);
        confirmButton.setVisibility(View.VISIBLE);
    }
}
