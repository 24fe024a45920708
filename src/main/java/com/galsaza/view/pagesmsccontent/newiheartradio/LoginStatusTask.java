/*
 * Runs on the main fragment's handler for each login-status event. If a settings logout has just
 * succeeded, it clears reloginRequired and ignores this one event. Otherwise, when the event
 * reports the user as logged out, it shows a one-button alert whose button runs
 * ConfirmLogoutListener, and it hides the now-playing bar.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.model.f.holder.LoginState;
import com.galsaza.model.f.holder.SourceEntry;
import com.galsaza.view.pagesmsccontent.ContentHelper;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;

final class LoginStatusTask implements Runnable {
    final IHeartMainFragment fragment;
    final SourceEntry event;

    LoginStatusTask(IHeartMainFragment fragment, SourceEntry event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public final void run() {
        LoginState item = event.getItem();

        if (IHeartSettingsFragment.reloginRequired) {
            IHeartSettingsFragment.reloginRequired = false;
        } else {
            if (!item.loggedIn) {
                String logoutMessage = this.fragment.resources.getString(R.string.ihr_user_logout_title);
                String dismiss = this.fragment.resources.getString(R.string.ihr_got_it);
                // The task runs later than the event, by which time the fragment may be detached
                // and getActivity() null; in that case nothing is shown.
                if (this.fragment.getActivity() != null) {
                    AlertDialogHelper.show(this.fragment.getActivity(), "", logoutMessage, dismiss, new ConfirmLogoutListener(this.fragment));
                    ContentHelper.setNowPlayingVisible((MusicContentPagersActivity) this.fragment.getActivity(), false);
                }
            }
        }
    }
}
