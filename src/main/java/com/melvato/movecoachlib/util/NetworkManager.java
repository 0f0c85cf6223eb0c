package com.melvato.movecoachlib.util;

import android.content.Context;

import com.melvato.movecoachlib.App;

/**
 * Connectivity check for the repositories, answered by App.isNetworkAvailable.
 */
public class NetworkManager {
    private static final NetworkManager instance = new NetworkManager();

    /**
     * context is not used; App's own context serves the check.
     */
    public static NetworkManager getInstance(Context context) {
        return instance;
    }

    public boolean isNetworkAvailable() {
        return App.isNetworkAvailable();
    }
}
