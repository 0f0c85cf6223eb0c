// Stand-in for MPAndroidChart's BarEntry, written from the app's calls: one bar's height. The
// chart places bars by their group (groupBars), so the x position and the attached object are
// not kept.
package com.github.mikephil.charting.data;

public class BarEntry {
    private final float y;

    public BarEntry(float x, float y, Object data) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
