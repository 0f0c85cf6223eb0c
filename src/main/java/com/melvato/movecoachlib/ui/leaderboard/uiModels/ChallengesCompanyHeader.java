/*
 * Holds a company challenge header's title, thermometer flag, percent complete, and achieved and
 * total distance as public fields.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class ChallengesCompanyHeader {
    private static final String TAG = "ChallengesCompanyHeader";

    public boolean showThermometer;
    public String title;
    public double percentComplete;
    public int challengeDistanceAchieved;
    public int challengeDistance;
}
