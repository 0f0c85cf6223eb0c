/*
 * Office header subtype whose five redeclared fields hide the inherited ones, so a reference typed
 * as ChallengesOfficeHeader reads the parent's separate copies.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class ChallengesSubcompHeader extends ChallengesOfficeHeader {
    private static final String TAG = "ChallengesSubcompHeader";

    public boolean showThermometer;
    public String title;
    public double percentComplete;
    public int challengeDistanceAchieved;
    public int challengeDistance;
}
