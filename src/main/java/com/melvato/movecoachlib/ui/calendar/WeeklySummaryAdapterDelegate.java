/*
 * Renders WeeklySummary entries of a calendar item list as single text rows in a RecyclerView.
 * isForViewType claims a position when its item is a WeeklySummary. onCreateViewHolder inflates
 * the row and sets its font once per holder. onBindViewHolder copies the summary's description
 * into that holder.
 */
package com.melvato.movecoachlib.ui.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.WeeklySummary;
import com.melvato.movecoachlib.util.AdapterDelegate;
import com.melvato.movecoachlib.util.FontManager;

import java.util.List;

public class WeeklySummaryAdapterDelegate implements AdapterDelegate<List<CalendarItem>> {

    private static final String TAG = WeeklySummaryAdapterDelegate.class.getSimpleName();

    @Override
    public boolean isForViewType(@NonNull List<CalendarItem> items, int position) {
        // Both casts in onBindViewHolder depend on the adapter calling it only for positions this
        // check accepted and with a holder made by this delegate.
        return items.get(position) instanceof WeeklySummary;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.view_calendar_row_weekly_summary, parent, false);
        return new WeeklySummaryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull List<CalendarItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        WeeklySummary summary = (WeeklySummary) items.get(position);
        WeeklySummaryViewHolder vh = (WeeklySummaryViewHolder) holder;
        vh.summaryText.setText(summary.weeklyStatsDescription);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the delegate. The font is
     * applied once here rather than on every bind.
     */
    public class WeeklySummaryViewHolder extends RecyclerView.ViewHolder {
        public TextView summaryText;

        public WeeklySummaryViewHolder(View itemView) {
            super(itemView);
            summaryText = itemView.findViewById(R.id.summary_text);
            FontManager.setTypeface(summaryText, FontManager.OPENSANS_SEMIBOLD);
        }
    }
}
