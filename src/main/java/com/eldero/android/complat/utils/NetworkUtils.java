/*
 * Reads the active network from ConnectivityManager and reduces it to one of three strings.
 */
package com.eldero.android.complat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The active network's kind: "wifi", "mobile" or "none". */
public class NetworkUtils {

    public static String getNetworkStatus() {
        ConnectivityManager manager = (ConnectivityManager) AppInitializer.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Every connected type other than Wi-Fi, Ethernet or VPN included, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
