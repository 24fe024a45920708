package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.iheart.ActionListener;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;

/**
 * Both callbacks hide the loading indicator, so it cannot stay up whichever one fires. Only
 * onRejected also shows the message dialog.
 */
final class SignUpResultCallback implements ActionListener {
    final SignUpClickListener listener;

    SignUpResultCallback(SignUpClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAccepted() {
        WAApplication.app.showProgressDialog(listener.fragment.getActivity(), false, null);
    }

    @Override
    public final void onRejected() {
        WAApplication.app.showProgressDialog(listener.fragment.getActivity(), false, null);
        AlertDialogHelper.show(listener.fragment.getActivity(), "", listener.fragment.getString(R.string.sourcemanage_iheart_custom_032), listener.fragment.getString(R.string.ihr_ok), new DialogOkListener(this));
    }
}
