/*
 * Empty marker type for the overall stats header; it holds no data.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class OverallStatsHeader {
    private static final String TAG = "OverallStatsHeader";
}
