/*
 * Holds one office or team result row: ranking, image, name, distance and per-user measures,
 * office, subcompany and exec ids, and active and total user counts.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class OfficeOrTeamResultsItem {
    private static final String TAG = "OfficeOrTeamResultsItem";
    public String ranking;
    public String imageUrl;
    public String name;
    public Double distance;
    public Double avgDistance;
    public Double totalMiles;
    public String activeTotal;
    public String activeTotalLabel;
    public Double distPerActive;
    public Double distPerTotal;
    public String distanceLabel;
    public String officeId;
    public String subcompId;
    public String execId;
    public int activeUsers;
    public int totalUsers;
    /**
     * Defaults to false; points and both normalized points fields are boxed Doubles that stay null
     * until set.
     */
    public boolean usePoints = false;
    public Double points;
    public Double normalizedPoints;
    public Double normalizedPointsActive;
}
