/*
 * Holds an office challenge header: title, thermometer flag, percent and distance progress, plus
 * the office image URL, office id and challenge title.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class ChallengesOfficeHeader {
    private static final String TAG = "ChallengesOfficeHeader";

    public boolean showThermometer;
    public String title;
    public double percentComplete;
    public int challengeDistanceAchieved;
    public int challengeDistance;
    public String officeImageUrl;
    public String challengeTitle;
    public String officeId;
}
