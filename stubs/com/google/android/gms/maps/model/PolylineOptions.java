// Stand-in for Google Maps' PolylineOptions: a line to draw on a map. The stand-in map draws no
// lines, so its points and look are not kept.
package com.google.android.gms.maps.model;

public class PolylineOptions {

    public PolylineOptions add(LatLng point) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        return this;
    }
}
