// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting), written from the app's
// calls: a View that keeps the data it is given and draws a legend row at the top, its series side
// by side in one group per entry index (as groupBars lays them out) scaled to the largest value,
// and the x axis labels under the groups. Zoom, shadows, grid, highlighting and values on the bars
// are not drawn, so those settings change nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private BarData data;

    private float groupFromX, groupSpace, barSpace;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public BarData getBarData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    /**
     * Places entry i of series k in group i: groups are (barWidth + barSpace) * series +
     * groupSpace wide and start at fromX. The bar width must be set before.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        groupFromX = fromX;
        this.groupSpace = groupSpace;
        this.barSpace = barSpace;
        invalidate();
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setFitBars(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        List<IBarDataSet> sets = data.getDataSets();
        float text = paint.getTextSize();
        float barWidth = data.getBarWidth();
        float groupWidth = sets.size() * (barWidth + barSpace) + groupSpace;
        int count = 0;
        for (IBarDataSet set : sets) {
            count = Math.max(count, set.getEntryCount());
        }

        // Legend: a colour box and the label of each series, centred at the top.
        float legendWidth = 0;
        for (IBarDataSet set : sets) {
            legendWidth += text * 2 + paint.measureText(set.getLabel());
        }
        float x = (getWidth() - legendWidth) / 2;
        for (IBarDataSet set : sets) {
            paint.setColor(set.getColor());
            canvas.drawRect(x, text * 0.3f, x + text, text * 1.3f, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(set.getLabel(), x + text * 1.5f, text * 1.2f, paint);
            x += text * 2 + paint.measureText(set.getLabel());
        }

        // Plot area between the legend and the x labels, scaled to the axis ranges.
        float top = text * 2;
        float bottom = getHeight() - text * 2;
        float xMin = xAxis.getAxisMinimum();
        float xScale = getWidth() / (xAxis.getAxisMaximum() - xMin);
        float yMin = axisLeft.getAxisMinimum();
        float yMax = data.getYMax();
        for (int k = 0; k < sets.size(); k++) {
            IBarDataSet set = sets.get(k);
            paint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float left = groupFromX + i * groupWidth + groupSpace / 2 + k * (barWidth + barSpace) + barSpace / 2;
                float height = yMax > yMin ? (entry.getY() - yMin) / (yMax - yMin) * (bottom - top) : 0;
                canvas.drawRect((left - xMin) * xScale, bottom - height,
                        (left + barWidth - xMin) * xScale, bottom, paint);
            }
        }

        // X labels under the middle of each group, then the description bottom right.
        paint.setColor(Color.DKGRAY);
        paint.setTypeface(xAxis.getTypeface());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float centre = groupFromX + (i + 0.5f) * groupWidth;
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(i),
                    (centre - xMin) * xScale, getHeight() - text * 0.6f, paint);
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth(), bottom - text * 0.3f, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(null);
    }
}
