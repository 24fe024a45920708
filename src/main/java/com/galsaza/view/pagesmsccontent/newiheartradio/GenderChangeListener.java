/*
 * Records the chosen gender in the sign-up fragment's isMale flag each time the radio selection
 * changes.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.widget.RadioGroup;

import com.galsaza.Soniq.R;

final class GenderChangeListener implements RadioGroup.OnCheckedChangeListener {
    final SignUpFragment fragment;

    GenderChangeListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_male:
                fragment.isMale = true;
                break;
            case R.id.radio_female:
                fragment.isMale = false;
                break;
            // Any other id, including -1 when the group's selection is cleared, falls back to
            // male, which matches the field's default.
            default:
                fragment.isMale = true;
                break;
        }
    }
}
