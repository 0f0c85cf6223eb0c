package com.melvato.movecoachlib.ui.leaderboard.uiModels;

/**
 * Holds one stat as an icon string, a title and a nullable Double value.
 */
public class OverallStatsItem {
    private static final String TAG = "OverallStatsItem";
    public String icon;
    public String title;
    public Double value;
}
