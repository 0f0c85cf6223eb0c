// Stand-in for Google Maps' UiSettings: which gestures the map answers. The stand-in map has no
// gestures (a tap is not one), so these change nothing.
package com.google.android.gms.maps;

public final class UiSettings {

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
