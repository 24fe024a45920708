/*
 * Handles clicks on the fragment's top bar, telling the two buttons apart by reference. Back pops
 * the activity's support fragment back stack. More replaces the R.id.vfrag content with a new
 * IHeartRadioSearchFragment. A view that is neither button is ignored.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

final class TopBarClickListener
    implements android.view.View.OnClickListener
{

    final PerfectForFragment owner;

    @Override
    public final void onClick(View view)
    {
        if (view == owner.backButton)
        {
            FragmentActivity fragmentactivity = owner.getActivity();
            // A fragment with no activity, such as one already detached, ignores the back press
            // instead of throwing.
            if (fragmentactivity != null && fragmentactivity.getSupportFragmentManager() != null)
            {
                fragmentactivity.getSupportFragmentManager().popBackStack();
            }
        } else
        if (view == owner.moreButton)
        {
            // Opens a new search fragment in the shared container on every tap, passing true to
            // FragmentNavigator.
            IHeartRadioSearchFragment iheartradiosearchfragment = new IHeartRadioSearchFragment();
            FragmentNavigator.replaceFragment(owner.getActivity(), R.id.vfrag, iheartradiosearchfragment, true);
            return;
        }
    }

    TopBarClickListener(PerfectForFragment perfectforfragment)
    {
        owner = perfectforfragment;
    }
}
