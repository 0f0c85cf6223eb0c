// Stand-in for MPAndroidChart's AxisBase, written from the app's calls: the settings both axes
// share. The chart draws no y axis, so turning an axis or its labels off changes nothing.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class AxisBase {
    private Typeface typeface;
    private float axisMinimum = 0f;
    private float axisMaximum;

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setEnabled(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }
}
