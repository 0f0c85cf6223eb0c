/*
 * Empty marker type for a team results see-all button; it holds no data.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class TeamResultsSeeAllButton {
    private static final String TAG = "TeamResultsSeeAllButton";
}
