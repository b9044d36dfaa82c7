/*
 * Reads the connection once, when constructed, from the top context's ConnectivityManager. Without
 * a top context (before init) or without a connected network, the type stays none. Otherwise it
 * takes the system's type name, such as WIFI or MOBILE.
 */
package com.calvevia.sdk.net.module;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvevia.sdk.manager.ChannelSdkManager;

/**
 * The top context's current connection type, read when built.
 */
public class Network {
    private String type = "none";

    public Network() {
        Context context = ChannelSdkManager.getInstance().getTopContext();
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                type = info.getTypeName();
            }
        }
    }
}
