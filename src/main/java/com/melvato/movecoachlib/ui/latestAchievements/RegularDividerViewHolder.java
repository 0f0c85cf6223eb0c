/*
 * Holds a divider row's view; it binds no data, so the constructor only hands the view to
 * RecyclerView.ViewHolder.
 */
package com.melvato.movecoachlib.ui.latestAchievements;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RegularDividerViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = RegularDividerViewHolder.class.getSimpleName();

    public RegularDividerViewHolder(View itemView) {
        super(itemView);
    }

}
