/*
 * Section header for the overall stats list that shows a single bold title, which setData replaces
 * on every bind.
 */
package com.melvato.movecoachlib.ui.leaderboard.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.util.FontManager;

public class PPChallengesOverallStatsHeaderViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = PPChallengesOverallStatsHeaderViewHolder.class.getSimpleName();
    private TextView title;

    public PPChallengesOverallStatsHeaderViewHolder(final View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.stats_title);

        FontManager.setTypeface(title, FontManager.OPENSANS_BOLD);
    }

    public void setData(final String title) {
        this.title.setText(title);
    }
}
