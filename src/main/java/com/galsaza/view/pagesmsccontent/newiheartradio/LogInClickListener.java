/*
 * Starts the iHeartRadio login activity for a result, so its answer comes back through the index
 * fragment under the REQUEST_LOGIN code.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.content.Intent;
import android.view.View;

/**
 * "Log in" on the index page: opens the login screen, whose result comes back to the index page.
 */
final class LogInClickListener implements View.OnClickListener {
    final IHeartRadioIndexFragment fragment;

    LogInClickListener(IHeartRadioIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A detached fragment has no activity to build the Intent from, so the tap is ignored.
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), NActLoginIheartRadio.class);
            fragment.startActivityForResult(intent, IHeartRadioIndexFragment.REQUEST_LOGIN);
        }
    }
}
