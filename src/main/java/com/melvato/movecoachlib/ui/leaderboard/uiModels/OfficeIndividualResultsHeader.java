/*
 * Holds the title and office id for an office individual-results header.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class OfficeIndividualResultsHeader {
    private static final String TAG = "OfficeIndividualResultsHeader";
    public String title;
    public String officeId;
}
