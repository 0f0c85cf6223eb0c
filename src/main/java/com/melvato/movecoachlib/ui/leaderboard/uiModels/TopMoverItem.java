/*
 * Holds one top-mover row with the same fields as SubcompanyTopMoverItem; usePoints defaults to
 * false and points starts null.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class TopMoverItem {
    public String userImageUrl;
    public String userName;
    public String teamName;
    public Double distance;
    public boolean usePoints = false;
    public Double points;
    public String athleteId;
    public String execTeamId;
    public String officeId;
    private static final String TAG = "TopMoverItem";
}
