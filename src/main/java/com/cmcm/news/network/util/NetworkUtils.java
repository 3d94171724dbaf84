/*
 * Reports whether a network is usable by asking ConnectivityManager for a network type, with -1
 * meaning none. isNetworkConnected stores the type in networkType, but while initialized is false,
 * every call looks it up again through getNetworkType, which caches only the ConnectivityManager.
 * Each lookup failure or exception becomes -1 rather than being thrown.
 */
package com.cmcm.news.network.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cmcm.news.MainEntry;

import java.util.ArrayList;
import java.util.List;

public class NetworkUtils {

    private static boolean initialized = false;
    private static Integer networkType = null;
    private static BroadcastReceiver receiver = null;
    private static ConnectivityManager manager = null;
    private static final List<Object> listeners = new ArrayList<>();

    public static boolean isNetworkConnected() {
        if (!initialized || networkType == null) {
            networkType = getNetworkType(MainEntry.getAppContext());
        }
        // Any real type counts as connected, including 0 for mobile; only -1 means offline.
        return !(networkType == -1);
    }

    private static int getNetworkType(Context context) {
        if (context == null) {
            return -1;
        }

        // The manager is looked up once and kept in a static field; a failed lookup is retried on
        // the next call.
        if (manager == null) {
            try {
                manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {
                //ignore
            }
        }

        if (manager == null) {
            return -1;
        }

        try {
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            // A connected active network wins; otherwise the mobile entry and then the Wi-Fi entry
            // are checked, and CONNECTING is accepted as well as CONNECTED.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return activeNetworkInfo.getType();
            }

            NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null) {
                NetworkInfo.State mobileState = networkInfo.getState();
                if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {
                    return ConnectivityManager.TYPE_MOBILE;
                }
            }

            networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                NetworkInfo.State wifiState = networkInfo.getState();
                if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
                    return ConnectivityManager.TYPE_WIFI;
                }
            }
        } catch (Throwable e) {
            //ignore
        }

        return -1;
    }
}
