package com.melvato.movecoachlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers connectivity questions from the active network that ConnectivityManager reports.
 */
public class NetworkManager implements NetworkStateObserver {
    private static final String TAG = NetworkManager.class.getSimpleName();

    private static NetworkManager instance;

    private final Context context;

    private NetworkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkManager(context);
        }
        return instance;
    }

    /**
     * Null when there is no connectivity service or no active network.
     */
    private NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

    @Override
    public boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public boolean isConnectedToCellular() {
        return isNetworkAvailable() && getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE;
    }

    @Override
    public boolean isConnectedToWifi() {
        return isNetworkAvailable() && getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    }
}
