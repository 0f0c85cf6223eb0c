/*
 * Holds an exec challenge header: the company header's progress fields plus the exec image URL,
 * exec id and challenge title.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class ChallengesExecHeader {
    private static final String TAG = "ChallengesExecHeader";

    public boolean showThermometer;
    public String title;
    public double percentComplete;
    public int challengeDistanceAchieved;
    public int challengeDistance;
    public String execImageUrl;
    public String execId;
    public String challengeTitle;
}
