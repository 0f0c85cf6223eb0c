// Stand-in for MPAndroidChart's IBarDataSet, written from the app's calls: one labelled,
// coloured series of bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {
    String getLabel();
    int getColor();
    int getEntryCount();
    BarEntry getEntryForIndex(int index);
}
