/*
 * Turns one executive-challenge leaderboard JSON response into UI models: a header, overall
 * statistics, individual rankings, top movers and milestones. All parsing happens in the JSON
 * constructor, which fills the public fields in a fixed order inside one try block. A missing
 * required key stops parsing at that point, so fields filled earlier keep their values and later
 * ones keep their defaults. The points-based rankings and top movers are parsed in their own try
 * blocks, so a failure there only nulls those two lists. Milestones are optional and are sorted
 * after parsing; the no-argument constructor leaves every list empty.
 */
package com.melvato.movecoachlib.model;

import android.util.Log;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.ChallengesExecHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.IndividualResultsItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.MilestonesItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OverallStatsItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.TopMoverItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PPExecLeaderboardData {
    private static final String TAG = PPExecLeaderboardData.class.getSimpleName();

    /**
     * Created eagerly so the constructor can assign its fields directly; it stays at its own
     * defaults if challengeMeta or groups fail to parse.
     */
    public ChallengesExecHeader challengesExecHeader = new ChallengesExecHeader();

    /**
     * These three flags stay false when their key is absent or when parsing aborts before they are
     * read.
     */
    public boolean normalized;
    public boolean showPoints;
    public boolean normalizedMilesActive;

    public List<OverallStatsItem> overallStatsItems = new ArrayList<>();
    public List<IndividualResultsItem> individualResultsItems = new ArrayList<>();
    /**
     * Becomes null rather than empty when individualResultsPts is missing or any entry in it fails
     * to parse, so readers must null-check it.
     */
    public List<IndividualResultsItem> individualResultsPointsItems = new ArrayList<>();
    public List<MilestonesItem> milestonesItems = new ArrayList<>();
    public List<TopMoverItem> topMoverItems = new ArrayList<>();
    /**
     * Follows the same rule as individualResultsPointsItems: null when topMoversPts is missing or
     * malformed.
     */
    public List<TopMoverItem> topMoverPointsItems = new ArrayList<>();

    public PPExecLeaderboardData(JSONObject leaderboardData) {

        try {
            JSONObject challengeMeta = leaderboardData.getJSONObject("challengeMeta");
            // Only the integer 1 enables the thermometer; any other number gives false, and a
            // missing key aborts the whole parse.
            challengesExecHeader.showThermometer = challengeMeta.getInt("showThermometer") == 1;

            // Only the first group feeds the header; an empty groups array throws JSONException
            // and ends parsing here.
            JSONObject group = leaderboardData.getJSONArray("groups").getJSONObject(0);
            challengesExecHeader.execImageUrl = group.getString("Image");
            challengesExecHeader.title = group.getString("name");
            challengesExecHeader.challengeTitle = challengeMeta.getString("challengeName");
            challengesExecHeader.execId = group.getString("id");
            challengesExecHeader.percentComplete = challengeMeta.getDouble("percentComplete");
            // goalDist is read through getString and converted with Integer.valueOf, so it must
            // hold a whole-number value.
            challengesExecHeader.challengeDistance = Integer.valueOf(challengeMeta.getString("goalDist"));
            challengesExecHeader.challengeDistanceAchieved = challengeMeta.getInt("goalDistanceAchieved");

            // Each optional flag is read only when present, so an absent key keeps the false
            // default instead of throwing.
            if (challengeMeta.has("normalized")) {
                normalized = challengeMeta.getInt("normalized") == 1;
            }

            if (challengeMeta.has("showPoints")) {
                showPoints = challengeMeta.getInt("showPoints") == 1;
            }

            if (challengeMeta.has("normalizedMilesActive")) {
                normalizedMilesActive = challengeMeta.getInt("normalizedMilesActive") == 1;
            }

            // stats is required, but each statistic inside it is optional; items are appended in
            // this fixed order, and absent keys are skipped without leaving gaps.
            JSONObject statsData = leaderboardData.getJSONObject("stats");

            if ( statsData.has("tActive") ) {
                OverallStatsItem totalParticipants = getStatsItem(App.getContext().getString(R.string.fa_users), statsData.getDouble("tActive"), "participants");
                overallStatsItems.add(totalParticipants);
            }
            if ( statsData.has("tMiles") ) {
                // The label follows the user's metric setting, but the number is passed through
                // unchanged, so the server must already send it in the matching unit.
                OverallStatsItem totalMiles = getStatsItem(App.getContext().getString(R.string.fa_road), statsData.getDouble("tMiles"), SharedPrefs.getUser().useMetric() == true ? "kilometers logged" : "miles logged");
                overallStatsItems.add(totalMiles);
            }
            if ( statsData.has("stepMiles") ) {
                OverallStatsItem stepMiles = getStatsItem(App.getContext().getString(R.string.fa_bullseye), statsData.getDouble("stepMiles"), SharedPrefs.getUser().useMetric() == true ? "kilometers stepped" : "miles stepped");
                overallStatsItems.add(stepMiles);
            }
            if ( statsData.has("runMiles") ) {
                OverallStatsItem runMiles = getStatsItem(App.getContext().getString(R.string.fa_road), statsData.getDouble("runMiles"), SharedPrefs.getUser().useMetric() == true ? "kilometers ran" : "miles ran");
                overallStatsItems.add(runMiles);
            }
            if ( statsData.has("walkMiles") ) {
                OverallStatsItem walkMiles = getStatsItem(App.getContext().getString(R.string.fa_road), statsData.getDouble("walkMiles"), SharedPrefs.getUser().useMetric() == true ? "kilometers walked" : "miles walked");
                overallStatsItems.add(walkMiles);
            }
            if ( statsData.has("bikeMiles") ) {
                OverallStatsItem bikeMiles = getStatsItem(App.getContext().getString(R.string.fa_bicycle), statsData.getDouble("bikeMiles"), SharedPrefs.getUser().useMetric() == true ? "kilometers cycled" : "miles cycled");
                overallStatsItems.add(bikeMiles);
            }
            if ( statsData.has("swimMiles") ) {
                OverallStatsItem swimMiles = getStatsItem(App.getContext().getString(R.string.fa_life_ring), statsData.getDouble("swimMiles"), SharedPrefs.getUser().useMetric() == true ? "kilometers swam" : "miles swam");
                overallStatsItems.add(swimMiles);
            }
            if ( statsData.has("tWorkouts") ) {
                OverallStatsItem workoutsLogged = getStatsItem(App.getContext().getString(R.string.fa_tachometer), statsData.getDouble("tWorkouts"), "workouts logged");
                overallStatsItems.add(workoutsLogged);
            }
            if ( statsData.has("milestones") ) {
                OverallStatsItem totalMilestones = getStatsItem(App.getContext().getString(R.string.fa_trophy), statsData.getDouble("milestones"), "total milestones");
                overallStatsItems.add(totalMilestones);
            }
            if ( statsData.has("tPoints") ) {
                OverallStatsItem totalPoints = getStatsItem(App.getContext().getString(R.string.fa_database), statsData.getDouble("tPoints"), "points earned");
                overallStatsItems.add(totalPoints);
            }

            // Each row's rank comes from its array position: index 0 becomes "1." and index 4
            // becomes "5.", so the server's ordering decides the ranking.
            JSONArray individualResultsArray = leaderboardData.getJSONArray("individualResults");
            IndividualResultsItem individualItem;

            for (int i = 0; i < individualResultsArray.length(); i ++) {
                JSONObject individualResultsData = individualResultsArray.getJSONObject(i);
                individualItem = new IndividualResultsItem();
                individualItem.ranking = String.valueOf(i+1) + ".";
                individualItem.points = individualResultsData.getDouble("points");
                individualItem.imageUrl = individualResultsData.getString("Image");
                individualItem.athleteType = individualResultsData.getString("athleteType");
                individualItem.goal = individualResultsData.getString("goal");
                individualItem.name = individualResultsData.getString("fname") + " " + individualResultsData.getString("lname");
                individualItem.totalDistance = individualResultsData.getDouble("athleteMiles");
                individualItem.athleteId = individualResultsData.getString("guid");
                individualResultsItems.add(individualItem);
            }

            // This nested try lets a missing or malformed points ranking null only this list while
            // parsing continues with top movers.
            try {
                JSONArray individualResultsPointsArray = leaderboardData.getJSONArray("individualResultsPts");
                IndividualResultsItem individualPointsItem;
                for (int i = 0; i < individualResultsPointsArray.length(); i ++) {
                    JSONObject individualResultsPointsData = individualResultsPointsArray.getJSONObject(i);
                    individualPointsItem = new IndividualResultsItem();
                    individualPointsItem.ranking = String.valueOf(i+1) + ".";
                    individualPointsItem.points = individualResultsPointsData.getDouble("points");
                    individualPointsItem.imageUrl = individualResultsPointsData.getString("Image");
                    individualPointsItem.athleteType = individualResultsPointsData.getString("athleteType");
                    individualPointsItem.goal = individualResultsPointsData.getString("goal");
                    individualPointsItem.name = individualResultsPointsData.getString("fname") + " " + individualResultsPointsData.getString("lname");
                    individualPointsItem.totalDistance = individualResultsPointsData.getDouble("athleteMiles");
                    individualPointsItem.athleteId = individualResultsPointsData.getString("guid");
                    individualResultsPointsItems.add(individualPointsItem);
                }
            } catch (JSONException e) {
                // Replacing the list with null also drops any entries added before the failing
                // one.
                individualResultsPointsItems = null;
            }

            // topMovers is required; unlike the points variant below, a failure here ends the
            // whole parse.
            JSONArray topMoversArray = leaderboardData.getJSONArray("topMovers");
            TopMoverItem topMoverItem;
            for (int i = 0; i < topMoversArray.length(); i ++) {
                JSONObject topMoverData = topMoversArray.getJSONObject(i);
                topMoverItem = new TopMoverItem();
                topMoverItem.points = topMoverData.getDouble("points");
                topMoverItem.teamName = topMoverData.getString("officeName");
                topMoverItem.distance = topMoverData.getDouble("athleteMiles");
                topMoverItem.userName = topMoverData.getString("fname") + " " + topMoverData.getString("lname");
                topMoverItem.userImageUrl = topMoverData.getString("Image");
                topMoverItem.athleteId = topMoverData.getString("guid");
                topMoverItem.officeId = topMoverData.getString("officeID");
                topMoverItems.add(topMoverItem);
            }

            try {
                JSONArray topMoversPointsArray = leaderboardData.getJSONArray("topMoversPts");
                TopMoverItem topMoverPointsItem;

                for (int i = 0; i < topMoversPointsArray.length(); i ++) {
                    JSONObject topMoverData = topMoversPointsArray.getJSONObject(i);
                    topMoverPointsItem = new TopMoverItem();
                    topMoverPointsItem.points = topMoverData.getDouble("points");
                    topMoverPointsItem.teamName = topMoverData.getString("officeName");
                    topMoverPointsItem.distance = topMoverData.getDouble("athleteMiles");
                    topMoverPointsItem.userName = topMoverData.getString("fname") + " " + topMoverData.getString("lname");
                    topMoverPointsItem.userImageUrl = topMoverData.getString("Image");
                    topMoverPointsItem.athleteId = topMoverData.getString("guid");
                    topMoverPointsItem.officeId = topMoverData.getString("officeID");
                    topMoverPointsItems.add(topMoverPointsItem);
                }
            } catch (JSONException e) {
                topMoverPointsItems = null;
            }

            // optJSONObject returns null when the key is absent or not an object, so milestones
            // may be left out entirely.
            JSONObject milestones = leaderboardData.optJSONObject("milestones");
            if (milestones != null) {
                JSONArray keyNames = milestones.names();
                MilestonesItem milestonesItem;
                // names() is null for an empty object
                for (int i = 0; keyNames != null && i < keyNames.length(); i ++) {
                    // Entries are keyed objects rather than an array, and JSONObject does not keep
                    // key order, which is why the list is sorted afterwards.
                    JSONObject milestoneData = milestones.getJSONObject(keyNames.getString(i));
                    milestonesItem = new MilestonesItem();
                    milestonesItem.userName = milestoneData.getString("fname") + " " + milestoneData.getString("lname");
                    milestonesItem.teamName = milestoneData.getString("team");
                    milestonesItem.date = milestoneData.getString("date");
                    milestonesItem.milestoneImageUrl = milestoneData.getString("milestone");
                    milestonesItem.milestoneId = milestoneData.getString("milestoneID");
                    milestonesItem.userImageUrl = milestoneData.getString("Image");
                    milestonesItem.athleteId = milestoneData.getString("guid");
                    milestonesItem.execTeamId = milestoneData.getString("execTeamID");
                    milestonesItem.officeId = milestoneData.getString("officeID");

                    // High-five data is optional per milestone; without it, the item's
                    // highFiveData keeps its defaults.
                    if (milestoneData.has("hi5")) {
                        JSONObject highFiveJson = milestoneData.getJSONObject("hi5");
                        milestonesItem.highFiveData.iLike = highFiveJson.getInt("iLike");
                        milestonesItem.highFiveData.count = highFiveJson.getInt("count");

                        JSONArray highFives = highFiveJson.getJSONArray("list");

                        for (int j = 0; j < highFives.length(); j ++) {
                            JSONObject currentHighFive = highFives.getJSONObject(j);
                            HighFiveData.HighFive highFive = new HighFiveData.HighFive();
                            highFive.athleteId = currentHighFive.getString("guid");
                            highFive.firstName = currentHighFive.getString("fname");
                            highFive.lastName = currentHighFive.getString("lname");
                            highFive.imageUrl = currentHighFive.getString("Image");
                            highFive.follow = currentHighFive.getString("follow");
                            milestonesItem.highFiveData.highFives.add(highFive);
                        }
                    }

                    milestonesItems.add(milestonesItem);
                }
            }

            // Orders milestones by numeric milestoneId, highest first; for ids "3", "10" and "7"
            // the result is 10, 7, 3. The ids are compared as integers, not strings, so "10" sorts
            // above "7".
            Collections.sort(milestonesItems, new Comparator<MilestonesItem>() {
                public int compare(MilestonesItem m1, MilestonesItem m2) {
                    Integer id1 = Integer.valueOf(m1.milestoneId);
                    Integer id2 = Integer.valueOf(m2.milestoneId);
                    int result = id1 - id2;
                    if (result == 0) {
                        return 0;
                    }
                    else if (result > 0) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "Unable to parse json for exec leaderboard data!!");
        }

    }

    /**
     * Packs one statistic row; the raw double from the JSON is stored as is, with no rounding or
     * unit conversion.
     */
    private OverallStatsItem getStatsItem(String icon, Double value, String title) {
        OverallStatsItem statsItem = new OverallStatsItem();
        statsItem.icon = icon;
        statsItem.title = title;
        statsItem.value = value;
        return statsItem;
    }

    /**
     * Builds an empty instance with default flags, an empty header and empty lists, without
     * touching the app context or preferences.
     */
    public PPExecLeaderboardData() {

    }
}
