/*
 * Click handler that starts LocalSettingActivity from the fragment's host activity, which serves
 * as both the Context and the starter, so the fragment must be attached when clicked.
 */
package com.galsaza.view.pagesmsccontent;

import android.content.Intent;
import android.view.View;

import com.galsaza.view.pagesdevcenter.local.LocalSettingActivity;

final class LocalSettingClickListener implements View.OnClickListener {
    final LeftMenuFragment fragment;

    LocalSettingClickListener(LeftMenuFragment paramLeftMenuFragment) {
        fragment = paramLeftMenuFragment;
    }

    @Override
    public final void onClick(View paramView) {
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), LocalSettingActivity.class));
    }
}
