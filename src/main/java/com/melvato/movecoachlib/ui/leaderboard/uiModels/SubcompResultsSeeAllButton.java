/*
 * Carries an office id for a SubcompResultsSeeAllButton row, set through the constructor.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class SubcompResultsSeeAllButton {
    private static final String TAG = "SubcompResultsSeeAllButton";
    public String officeId;

    public SubcompResultsSeeAllButton(String officeId) {
        this.officeId = officeId;
    }
}
