/*
 * Replaces the fragment shown in an activity's container, optionally adding the change to the back
 * stack.
 */
package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * Puts a fragment into a container of an activity.
 */
public final class FragmentNavigator {

    private FragmentNavigator() {
    }

    public static void replaceFragment(FragmentActivity activity, int containerId, Fragment fragment) {
        // Without a back-stack entry, Back does not return to the page replaced here.
        replaceFragment(activity, containerId, fragment, false);
    }

    /**
     * Replaces what the container shows with the fragment; addToBackStack lets Back (or
     * popBackStack) return to the previous one.
     */
    public static void replaceFragment(FragmentActivity activity, int containerId, Fragment fragment, boolean addToBackStack) {
        // A null activity or fragment is ignored.
        if (activity == null || fragment == null) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // Committing with state loss allowed avoids the exception a commit throws after the
        // activity has saved its state; such a change can then be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }
}
