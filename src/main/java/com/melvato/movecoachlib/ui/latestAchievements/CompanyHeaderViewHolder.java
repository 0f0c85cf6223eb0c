/*
 * Holds the title view of a company header row. The view is found and given the semibold font
 * once, when the holder is created, so setData only swaps the text and rebinding a recycled holder
 * stays cheap.
 */
package com.melvato.movecoachlib.ui.latestAchievements;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.util.FontManager;

public class CompanyHeaderViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "CompanyHeaderViewHolder";

    private TextView titleTextView;

    public CompanyHeaderViewHolder(View itemView) {
        super(itemView);
        titleTextView = (TextView) itemView.findViewById(R.id.title);
        FontManager.setTypeface(titleTextView, FontManager.OPENSANS_SEMIBOLD);
    }

    public void setData(String title) {
        titleTextView.setText(title);
    }
}
