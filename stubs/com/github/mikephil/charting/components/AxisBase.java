// Stand-in for MPAndroidChart's AxisBase, written from the app's calls: the settings both axes
// share. An unset axis maximum (NaN) follows the data.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class AxisBase {
    private Typeface typeface;
    private float axisMinimum = 0f;
    private float axisMaximum = Float.NaN;
    private boolean enabled = true;
    private boolean drawLabels = true;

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
        this.enabled = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    /**
     * Labels show only on an enabled axis that draws them.
     */
    public boolean isDrawLabelsEnabled() {
        return enabled && drawLabels;
    }
}
