// Stand-in for Google Play services' GoogleApiClient: connect() succeeds on the main looper and
// reports onConnected; disconnect() drops the location updates registered through the client.
package com.google.android.gms.common.api;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The builder configures a single client; connect() sets connecting at once and posts the switch
 * to connected on the main looper.
 */
public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /**
     * Android listeners forwarding to the app's listeners, filled by FusedLocationApi.
     */
    public final Map<LocationListener, android.location.LocationListener> locationListeners = new HashMap<>();

    private final Context mContext;
    private ConnectionCallbacks mCallbacks;
    private boolean mConnecting = false;
    private boolean mConnected = false;

    private GoogleApiClient(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void connect() {
        mConnecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            // A disconnect before this runs cancels the connection.
            if (mConnecting) {
                mConnecting = false;
                mConnected = true;
                if (mCallbacks != null) {
                    mCallbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        mConnecting = false;
        mConnected = false;
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        for (android.location.LocationListener listener : locationListeners.values()) {
            locationManager.removeUpdates(listener);
        }
        locationListeners.clear();
    }

    public boolean isConnected() {
        return mConnected;
    }

    public boolean isConnecting() {
        return mConnecting;
    }

    public static class Builder {

        private final GoogleApiClient mClient;

        public Builder(Context context) {
            mClient = new GoogleApiClient(context.getApplicationContext());
        }

        /**
         * Ignored here; Play services registers the API with the client.
         */
        public Builder addApi(Api api) {
            return this;
        }

        /**
         * A later call replaces these callbacks here, whereas Play services keeps every registered
         * listener.
         */
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mClient.mCallbacks = callbacks;
            return this;
        }

        /**
         * Connecting never fails here, so the listener is not called.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return mClient;
        }
    }
}
