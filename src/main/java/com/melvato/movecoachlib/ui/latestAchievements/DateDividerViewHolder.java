/*
 * Holds the date text view of a divider row, found and given the regular font once at creation.
 * setData only replaces the text with the string the adapter already formatted.
 */
package com.melvato.movecoachlib.ui.latestAchievements;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.util.FontManager;

public class DateDividerViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "DateDividerViewHolder";

    private TextView dateText;

    public DateDividerViewHolder(View itemView) {
        super(itemView);
        dateText = (TextView) itemView.findViewById(R.id.date);
        FontManager.setTypeface(dateText, FontManager.OPENSANS_REGULAR);
    }

    public void setData(String date) {
        dateText.setText(date);
    }
}
