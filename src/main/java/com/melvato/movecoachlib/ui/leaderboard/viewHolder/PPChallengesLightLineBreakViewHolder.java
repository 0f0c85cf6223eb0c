/*
 * Holds a light line break row, which needs no binding, so the holder only wraps the given view.
 */
package com.melvato.movecoachlib.ui.leaderboard.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PPChallengesLightLineBreakViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "PPChallengesLightLineBreakViewHolder";

    public PPChallengesLightLineBreakViewHolder(View itemView) {
        super(itemView);
    }
}
