/*
 * Carries the exec id a see-all button needs, set through the constructor.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class ExecIndividualResultsSeeAllButton {
    private static final String TAG = "ExecIndividualResultsSeeAllButton";
    public String execId;

    public ExecIndividualResultsSeeAllButton(String execId) {
        this.execId = execId;
    }
}
