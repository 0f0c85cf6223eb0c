/*
 * Empty marker type for a milestones header; it holds no data.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class MilestonesHeader {
    private static final String TAG = "MilestonesHeader";
}
