// Stand-in for Google Play services' availability check. The stand-in services are part of the
// app, so they are always available.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * Would tell the user how to fix a missing or outdated Play services; never needed here, since
     * isGooglePlayServicesAvailable always reports SUCCESS.
     */
    public static void showErrorNotification(int errorCode, Context context) {
    }
}
