/*
 * Re-evaluates the sign-up button whenever the agreement checkbox is toggled, so ticking or
 * unticking it enables or disables submission along with the form fields.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.widget.CompoundButton;

final class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SignUpFragment fragment;

    AgreeCheckListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.updateSignInButton();
    }
}
