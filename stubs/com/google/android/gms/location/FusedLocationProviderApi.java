// Stand-in for Google Play services' fused location provider: registers with Android's
// LocationManager (GPS provider) and hands each fix to the app's listener, on the calling
// thread's looper, at most once per fastest interval.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        removeLocationUpdates(client, listener);
        android.location.LocationListener forward = listener::onLocationChanged;
        client.locationListeners.put(listener, forward);
        locationManager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.mFastestInterval, 0, forward);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = client.locationListeners.remove(listener);
        if (forward != null) {
            locationManager(client).removeUpdates(forward);
        }
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
