/*
 * Carries the office id a see-all button needs, set through the constructor.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class OfficeIndividualResultsSeeAllButton {
    private static final String TAG = "OfficeIndividualResultsSeeAllButton";
    public String officeId;

    public OfficeIndividualResultsSeeAllButton(String officeId) {
        this.officeId = officeId;
    }
}
