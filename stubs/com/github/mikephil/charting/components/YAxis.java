// Stand-in for MPAndroidChart's YAxis, written from the app's calls: its minimum is the base of
// the bars; the chart draws no labels for it.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT }

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    public void setPosition(YAxisLabelPosition position) {
    }
}
