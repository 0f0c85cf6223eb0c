// Stand-in for MPAndroidChart's Legend, written from the app's calls: the chart always draws one
// colour box and label per data set centred at the top, where the app puts it.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendVerticalAlignment { TOP }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }
}
