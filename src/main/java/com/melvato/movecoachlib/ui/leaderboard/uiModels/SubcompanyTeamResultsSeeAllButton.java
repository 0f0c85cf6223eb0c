/*
 * Empty marker type for a subcompany team see-all button; it holds no data.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class SubcompanyTeamResultsSeeAllButton {
    private static final String TAG = "SubcompanyTeamResultsSeeAllButton";
}
