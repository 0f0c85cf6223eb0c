/*
 * Holds one individual result row; usePoints defaults to false, and points, a boxed Double, stays
 * null until assigned.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class IndividualResultsItem {
    private static final String TAG = "IndividualResultsItem";
    public String ranking;
    public String imageUrl;
    public String name;
    public String goal;
    public String athleteType;
    public double totalDistance;
    public String athleteId;
    public boolean usePoints = false;
    public Double points;
}
