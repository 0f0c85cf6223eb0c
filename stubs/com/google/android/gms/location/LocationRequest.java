// Stand-in for Google Play services' LocationRequest: the fastest update interval is the one the
// GPS provider is asked for; the interval and priority have nothing to steer here.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long mFastestInterval = 10 * 60 * 1000;

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        mFastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
