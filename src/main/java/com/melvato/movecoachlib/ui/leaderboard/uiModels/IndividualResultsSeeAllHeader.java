/*
 * Holds only the title text of an individual-results see-all header.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class IndividualResultsSeeAllHeader {
    private static final String TAG = "IndividualResultsSeeAllHeader";
    public String title;
}
