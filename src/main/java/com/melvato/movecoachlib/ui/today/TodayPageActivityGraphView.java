/*
 * Draws a grouped bar chart from TodayPageData under a header row inflated from a layout. Each
 * entry in activityGraphData.data is one x-axis category. Each name in xAxisDisplayOrder is one
 * series, whose i-th value comes from every category's graphValues at index i. updateView clears
 * the chart and rebuilds its data, styling, axes and title on every call, then redraws.
 */
package com.melvato.movecoachlib.ui.today;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.TodayPageData;
import com.melvato.movecoachlib.util.FontManager;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class TodayPageActivityGraphView extends LinearLayout {
    private static final String TAG = "TodayPageActivityGraphView";

    private TextView headerIcon;
    private TextView headerTitle;
    private BarChart barChart;
    private TextView barChartTitle;

    public TodayPageActivityGraphView(Context context) {
        this(context, null);
    }

    public TodayPageActivityGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TodayPageActivityGraphView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflates the row layout with this view as its parent, so the finds below search the
        // inflated children.
        View.inflate(getContext(), R.layout.today_activity_graph_row_view, this);
        headerIcon = (TextView) findViewById(R.id.today_activity_icon);
        headerTitle = (TextView) findViewById(R.id.today_activity_header_title);
        barChart = (BarChart) findViewById(R.id.today_activity_bar_chart);
        barChartTitle = (TextView) findViewById(R.id.today_activity_graph_title);

        FontManager.setTypeface(barChartTitle, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(headerTitle, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(headerIcon, FontManager.FONTAWESOME);
    }


    /**
     * Alternates between two colors, for example index 0 and 2 give lighter gray and index 1 gives
     * the secondary link color.
     */
    public int getColorForIndex(int index) {
        int[] colorArray = new int[]{getContext().getResources().getColor(R.color.runcoach_lighter_gray),
                getContext().getResources().getColor(R.color.linkable_text_secondary)};

        return colorArray[index % colorArray.length];
    }

    public void updateView(TodayPageData todayPageData) {
        // Drops the previous data so repeated updates do not stack old series under the new ones.
        barChart.clear();

        // Label j belongs to category j, matching the x value each bar entry is given below.
        ArrayList<String> xAxisDisplayData = new ArrayList<>();
        for (TodayPageData.ActivityGraphData.GraphData category : todayPageData.activityGraphData.data) {
            xAxisDisplayData.add(category.xLabelShortFormat);
        }

        // The series count comes from xAxisDisplayOrder, not from any category's graphValues size,
        // so a category can have fewer values than there are series.
        int numberOfGraphCategories = todayPageData.activityGraphData.xAxisDisplayOrder.size();
        List<IBarDataSet> dataSets = new ArrayList<>();

        for (int i = 0; i < numberOfGraphCategories; i++) {

            ArrayList<BarEntry> entries = new ArrayList<>();
            int j = 0;
            // j is the category index and becomes the bar's x position; the category object is
            // attached as the entry's data.
            for (TodayPageData.ActivityGraphData.GraphData category : todayPageData.activityGraphData.data) {
                BarEntry newEntry = null;
                try {
                    // A category with too few graphValues throws IndexOutOfBoundsException here,
                    // and the catch turns that into a zero-height bar with no attached data.
                    newEntry = new BarEntry(j, (float) category.graphValues.get(i).value, category);
                } catch (IndexOutOfBoundsException e) {
                    // category has no value for this series
                    newEntry = new BarEntry(j, 0f, null);
                }
                entries.add(newEntry);
                j++;
            }

            // The series name becomes the legend label, and the color alternates by series index.
            BarDataSet dataSet = new BarDataSet(entries, todayPageData.activityGraphData.xAxisDisplayOrder.get(i));
            dataSet.setColor(getColorForIndex(i));
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            dataSets.add(dataSet);
        }


        BarData data = new BarData(dataSets);
        barChart.setData(data);
        barChart.setPinchZoom(false);
        barChart.setFitBars(true);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        ((BarData) barChart.getData()).setBarWidth(0.45f);
        ((BarData) barChart.getData()).setHighlightEnabled(false);
        ((BarData) barChart.getData()).setDrawValues(false);

        // The bar width, with groupSpace and barSpace below, sets each group's width as series
        // count times (barWidth + barSpace) plus groupSpace. With two series that is (0.45 +
        // 0.025) * 2 + 0.05 = 1.0, so each group fills exactly one x unit.
        barChart.getBarData().setBarWidth(0.45f);
        barChart.getBarData().setHighlightEnabled(false);
        barChart.getBarData().setDrawValues(false);

        // An empty description text keeps the chart from drawing a corner label.
        Description d = new Description();
        d.setText("");
        barChart.setDescription(d);

        float groupSpace = 0.05f;
        float barSpace = 0.025f;

        // Grouping starts at x = 0 and shifts each series sideways within its unit; with one
        // series the bars stay at their integer x positions.
        if (dataSets.size() > 1) {
            barChart.groupBars(0, groupSpace, barSpace);
        }
        barChart.setDrawValueAboveBar(false);
        barChart.setHighlightFullBarEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(FontManager.getTypeface(FontManager.OPENSANS_SEMIBOLD));
        xAxis.setDrawGridLines(false);
        // A granularity of 1 with centered labels puts one category label under the middle of each
        // one-unit group.
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);

        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisDisplayData));
        // The x range is fixed at 0 to 7 whatever the number of categories, which fits seven
        // one-unit groups.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(7);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTypeface(FontManager.getTypeface(FontManager.OPENSANS_REGULAR));
        // A minimum of 0 keeps bars anchored at the baseline even when every value is zero.
        leftAxis.setAxisMinimum(0);

        // Only the left axis is used, since every data set was bound to the left axis above.
        barChart.getAxisRight().setDrawLabels(false);
        barChart.getAxisRight().setEnabled(false);

        barChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        barChart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

        // The chart title reads like "label (unit)", built from the graph's y-axis label and unit.
        barChartTitle.setText(todayPageData.activityGraphData.yAxisLabel + " (" + todayPageData.activityGraphData.yAxisUnit + ")");

        // Forces a redraw with the rebuilt data and settings.
        barChart.invalidate();
    }
}
