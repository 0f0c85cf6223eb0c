/*
 * Holds one milestone row's images, names, date, team and ids; highFiveData starts as a new
 * HighFiveData per instance rather than null.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

import com.melvato.movecoachlib.model.HighFiveData;

public class MilestonesItem {
    private static final String TAG = "MilestonesItem";
    public String milestoneId;
    public String milestoneImageUrl;
    public String userName;
    public String userImageUrl;
    public String date;
    public String teamName;
    public HighFiveData highFiveData = new HighFiveData();
    public String athleteId;
    public String execTeamId;
    public String officeId;
}
