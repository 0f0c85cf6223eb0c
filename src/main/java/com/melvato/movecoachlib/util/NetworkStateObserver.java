/*
 * Interface for asking whether a network is available and of which connection type.
 */
package com.melvato.movecoachlib.util;

public interface NetworkStateObserver {
    public boolean isNetworkAvailable();
    public boolean isConnectedToCellular();
    public boolean isConnectedToWifi();
}
