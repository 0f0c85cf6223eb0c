// Stand-in for Google Fit's entry point. The fitness history is a store of step deltas with their
// times, kept in the app's preferences and filled through addSteps.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Fitness {

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient(context, account);
    }

    /**
     * Records steps taken at timeMillis; steps at the same time add up.
     */
    public static void addSteps(Context context, long timeMillis, int steps) {
        String key = String.valueOf(timeMillis);
        HistoryClient.store(context).edit().putInt(key, HistoryClient.store(context).getInt(key, 0) + steps).apply();
    }
}
