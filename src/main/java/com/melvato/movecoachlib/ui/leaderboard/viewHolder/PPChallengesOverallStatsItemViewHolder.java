/*
 * One overall-stats row made of an icon glyph, a numeric value and a caption. The icon button uses
 * the FontAwesome typeface, so iconText must be a character from that font.
 */
package com.melvato.movecoachlib.ui.leaderboard.viewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.MeasureUtils;

public class PPChallengesOverallStatsItemViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = PPChallengesOverallStatsItemViewHolder.class.getSimpleName();

    private Button icon;
    private TextView statValue;
    private TextView title;

    public PPChallengesOverallStatsItemViewHolder(final View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.personal_stats_bullet);
        statValue = itemView.findViewById(R.id.personal_stat_value);
        title = itemView.findViewById(R.id.personal_stat_title);

        FontManager.setTypeface(icon, FontManager.FONTAWESOME);
        FontManager.setTypeface(statValue, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(title, FontManager.OPENSANS_LIGHT);
    }

    public void setData(final String iconText, final Double value, final String title) {
        icon.setText(iconText);
        // The value passes through MeasureUtils.formatDistanceOneDecimal, so it is shown as a
        // distance with one decimal place.
        statValue.setText(MeasureUtils.formatDistanceOneDecimal(value));
        this.title.setText(title);
    }
}
