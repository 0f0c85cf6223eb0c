/*
 * Holds a team results header's title and whether its figures are normalized.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class TeamResultsHeader {
    private static final String TAG = "TeamResultsHeader";
    public String title;
    public boolean isNormalized;
}
