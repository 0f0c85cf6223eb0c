/*
 * Holds the title row that introduces the milestones section of a leaderboard list, styled once in
 * the constructor.
 */
package com.melvato.movecoachlib.ui.leaderboard.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.util.FontManager;

public class PPChallengesMilestonesHeaderViewHolder
        extends RecyclerView.ViewHolder {
    private static final String TAG = PPChallengesMilestonesHeaderViewHolder.class.getSimpleName();

    private TextView title;

    public PPChallengesMilestonesHeaderViewHolder(View itemView) {
        super(itemView);

        title = (TextView) itemView.findViewById(R.id.milestones_title);

        FontManager.setTypeface(title, FontManager.OPENSANS_BOLD);
    }

    /**
     * Only the text changes on each bind; the typeface stays as set when the holder was created.
     */
    public void setData(String milestonesTitle) {
        title.setText(milestonesTitle);
    }

}
