/*
 * Asks the system ConnectivityManager, through the application instance, whether the active
 * network is connected.
 */
package com.galsaza.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galsaza.app.WAApplication;

/** Network state of the phone. */
public final class NetUtil {

    private NetUtil() {
    }

    /** True when the phone has a connected network. */
    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) WAApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When no connectivity service is available, the phone counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one still connecting, gives false.
        return info != null && info.isConnected();
    }
}
