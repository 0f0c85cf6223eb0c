/*
 * Holds only the title text of an office results header.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class OfficeResultsHeader {
    private static final String TAG = "OfficeResultsHeader";
    public String title;
}
