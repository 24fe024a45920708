/*
 * Validates the sign-up form when the sign-in button is clicked. Only if every check passes does
 * it show a loading dialog and submit the account. The checks run in a fixed order and stop at the
 * first failure, which gets its own toast, so the user sees one problem at a time. The result of
 * the request comes back through SignUpResultCallback.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.iheart.IHeartApi;
import com.galsaza.app.WAApplication;
import com.galsaza.view.alarm.util.AccountValidator;
import com.galsaza.view.pagesmsccontent.newiheartradio.util.PasswordEncoder;

final class SignUpClickListener implements View.OnClickListener {
    final SignUpFragment fragment;

    SignUpClickListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Fields are read as typed, without the trimming that updateSignInButton applies, so
        // validation sees any surrounding spaces.
        final String account = fragment.accountEdit.getText().toString();
        final String password = fragment.passwordEdit.getText().toString();
        final String zipCode = fragment.zipCodeEdit.getText().toString();
        final String birthYear = fragment.birthYearEdit.getText().toString();

        if (fragment.handler != null) {
            if (!AccountValidator.isValid(account)) {
                WAApplication.app.showToast(fragment.getActivity(),
                        WAApplication.app.getString(R.string.sourcemanage_iheart_custom_028));
            } else if (!SignUpFragment.isPasswordLengthValid(password)) {
                WAApplication.app.showToast(fragment.getActivity(),
                        WAApplication.app.getString(R.string.sourcemanage_iheart_custom_029));
            } else if (!SignUpFragment.isPasswordAlphanumeric(password)) {
                WAApplication.app.showToast(fragment.getActivity(),
                        WAApplication.app.getString(R.string.sourcemanage_iheart_custom_033));
            } else if (!SignUpFragment.isZipCodeValid(zipCode)) {
                WAApplication.app.showToast(fragment.getActivity(),
                        WAApplication.app.getString(R.string.sourcemanage_iheart_custom_030));
            } else if (!SignUpFragment.isBirthYearValid(birthYear)) {
                WAApplication.app.showToast(fragment.getActivity(),
                        WAApplication.app.getString(R.string.sourcemanage_iheart_custom_031));
            } else {
                // The dialog stays up until SignUpResultCallback hides it on either the accepted
                // or the rejected result.
                WAApplication.app.showProgressDialog(fragment.getActivity(), true, fragment.getString(R.string.loading));
                IHeartApi.createUser(account, PasswordEncoder.encode(password, '\u1e00'), zipCode, birthYear, new SignUpResultCallback(this));
            }
        }
    }
}
