/*
 * Handles the two buttons of the explicit-content dialog. Both close the dialog first. Confirm
 * then hides the now-playing view and opens the iHeartRadio settings page in the content container
 * on the back stack.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.newiheartradio.IHeartSettingsFragment;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.DialogCallback;

/**
 * The bottom bar's explicit-content dialog: cancel closes it; the options button opens the
 * iHeartRadio options page in the content, where explicit content can be allowed.
 */
final class ExplicitContentDialogCallback implements DialogCallback {
    final PlaybackControls owner;

    ExplicitContentDialogCallback(PlaybackControls owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        AlertDialogHelper.dismiss();
    }

    @Override
    public void onConfirm() {
        AlertDialogHelper.dismiss();
        if (owner.activity instanceof MusicContentPagersActivity) {
            // Hiding it when it was visible makes the pages below get TYPE_FRAGMENT_HIDE, so they
            // refresh.
            ContentHelper.setNowPlayingVisible((MusicContentPagersActivity) owner.activity, false);
        }
        // Added to the back stack, so Back returns to the previous content page.
        FragmentNavigator.replaceFragment(owner.activity, R.id.vfrag, new IHeartSettingsFragment(), true);
    }
}
