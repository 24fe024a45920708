/*
 * Switches the main fragment's inner container when a tab radio button is checked. It hides the
 * slide menu and records the tab in the static currentTab (0, 1 or 2) that onDestroy reads. It
 * creates the tab's fragment on first use, keeps it in the main fragment and then shows it. An id
 * that matches no tab only hides the menu.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;
import android.widget.RadioGroup;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final IHeartMainFragment fragment;

    TabCheckedListener(IHeartMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        this.fragment.slideMenu.setVisibility(View.GONE);

        // Ids are compared with the buttons found in initViews. For example, checking the second
        // button sets currentTab to 1 and shows MyStationsFragment.
        if (this.fragment.tabOne.getId() == checkedId) {
            IHeartMainFragment.currentTab = 0;
            if (this.fragment.firstTabFragment == null) {
                this.fragment.firstTabFragment = new IHeartRadioFragment();
            }
            FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.container, this.fragment.firstTabFragment);
        } else if (this.fragment.tabTwo.getId() == checkedId) {
            IHeartMainFragment.currentTab = 1;
            if (this.fragment.secondTabFragment == null) {
                this.fragment.secondTabFragment = new MyStationsFragment();
            }
            FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.container, this.fragment.secondTabFragment);
        } else {
            if (this.fragment.tabThree.getId() == checkedId) {
                IHeartMainFragment.currentTab = 2;
                if (this.fragment.thirdTabFragment == null) {
                    this.fragment.thirdTabFragment = new ForYouFragment();
                }
                FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.container, this.fragment.thirdTabFragment);
            }
        }
    }
}
