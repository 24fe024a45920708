/*
 * Handles the two buttons of the restricted-content alert opened from PerfectForItemListener.
 * Cancel only closes the alert. Confirm puts a new AccountFragment into the R.id.vfrag container
 * through FragmentNavigator, passing true, and then closes the alert.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.DialogCallback;

final class RestrictedContentDialogListener
    implements DialogCallback
{

    final PerfectForFragment owner;

    @Override
    public final void onCancel()
    {
        AlertDialogHelper.dismiss();
    }

    @Override
    public final void onConfirm()
    {
        // A fresh AccountFragment is created on every confirm. The alert closes only after the
        // replacement has been requested.
        AccountFragment accountfragment = new AccountFragment();
        FragmentNavigator.replaceFragment(owner.getActivity(), R.id.vfrag, accountfragment, true);
        AlertDialogHelper.dismiss();
    }

    RestrictedContentDialogListener(PerfectForFragment perfectforfragment)
    {
        owner = perfectforfragment;
    }
}
