/*
 * Holds one top-mover row: user image, name, team, distance, points with a usePoints flag
 * defaulting to false, and athlete, exec team and office ids.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class SubcompanyTopMoverItem {
    private static final String TAG = "SubcompanyTopMoverItem";

    public String userImageUrl;
    public String userName;
    public String teamName;
    public Double distance;
    public boolean usePoints = false;
    public Double points;
    public String athleteId;
    public String execTeamId;
    public String officeId;
}
