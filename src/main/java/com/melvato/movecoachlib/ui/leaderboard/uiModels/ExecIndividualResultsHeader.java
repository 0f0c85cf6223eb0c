/*
 * Holds the title and exec id for an exec individual-results header.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class ExecIndividualResultsHeader {
    private static final String TAG = "ExecIndividualResultsHeader";
    public String title;
    public String execId;
}
