/*
 * Holds only the title text of an office or team see-all header.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class OfficeOrTeamSeeAllResultsHeader {
    private static final String TAG = "OfficeOrTeamSeeAllResultsHeader";
    public String title;
}
