/*
 * Text watcher shared by the four sign-up text fields that re-checks, on every edit, whether the
 * sign-in button should be enabled.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.text.Editable;
import android.text.TextWatcher;

final class FormTextWatcher implements TextWatcher {
    final SignUpFragment fragment;

    FormTextWatcher(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        // onTextChanged runs after the text has changed, so updateSignInButton reads the new field
        // contents.
        fragment.updateSignInButton();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
