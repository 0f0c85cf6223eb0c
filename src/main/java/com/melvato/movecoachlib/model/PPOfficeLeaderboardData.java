/*
 * Turns one leaderboard JSON response into the UI models a leaderboard screen shows: an office
 * header, a list of overall stats, ranked individual results, top movers and milestones with their
 * high-fives. The no-argument constructor creates an empty header and empty lists. The JSON
 * constructor calls it first and then fills them in a fixed order: header and flags, stats,
 * individual results, top movers, then milestones, which it sorts last. A missing required key
 * stops parsing at that point, so everything filled before the failure stays set and everything
 * after stays empty. The two optional points lists become null when the server does not send them.
 */
package com.melvato.movecoachlib.model;

import android.util.Log;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.ChallengesOfficeHeader;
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

public class PPOfficeLeaderboardData {

    private static final String TAG = "PPOfficeLeaderboardData";

    public ChallengesOfficeHeader challengesOfficeHeader;
    /**
     * These flags keep their default of false when challengeMeta lacks the matching key, and only
     * become true when the value is exactly 1.
     */
    public boolean normalized, showPoints, normalizedMilesActive;
    public List<OverallStatsItem> overallStatsItems;
    /**
     * After JSON parsing, individualResultsPointsItems may be null rather than empty, so readers
     * must null-check it before use.
     */
    public List<IndividualResultsItem> individualResultsItems, individualResultsPointsItems;
    public List<MilestonesItem> milestonesItems;
    /**
     * topMoverPointsItems follows the same rule: null means the points ranking was not available
     * in the response.
     */
    public List<TopMoverItem> topMoverItems, topMoverPointsItems;

    /**
     * Every list starts non-null and empty and the header starts fresh, so a parse that fails
     * early still leaves usable, empty collections.
     */
    public PPOfficeLeaderboardData(){
        challengesOfficeHeader = new ChallengesOfficeHeader();
        overallStatsItems = new ArrayList<>();
        individualResultsItems = new ArrayList<>();
        individualResultsPointsItems = new ArrayList<>();
        milestonesItems = new ArrayList<>();
        topMoverItems = new ArrayList<>();
        topMoverPointsItems = new ArrayList<>();
    }

    public PPOfficeLeaderboardData(JSONObject json) {
        // Must run first so the lists and header exist before the parsing below adds to them.
        this();
        try {
            JSONObject challengeMeta = json.getJSONObject("challengeMeta");
            // Any value other than 1, such as 0 or 2, turns the thermometer off.
            challengesOfficeHeader.showThermometer = challengeMeta.getInt("showThermometer") == 1;
            // Only the first group is read, and it names the office; an empty groups array throws
            // here and aborts the rest of the parse.
            JSONObject groupsJson = json.getJSONArray("groups").getJSONObject(0);
            challengesOfficeHeader.title = groupsJson.getString("name");
            challengesOfficeHeader.challengeTitle = challengeMeta.getString("challengeName");
            challengesOfficeHeader.officeId = groupsJson.getString("id");
            challengesOfficeHeader.percentComplete = challengeMeta.getDouble("percentComplete");
            // goalDist is read as a string and then parsed to an integer, because getString also
            // returns a numeric JSON value in its string form.
            challengesOfficeHeader.challengeDistance = Integer.valueOf(challengeMeta.getString("goalDist"));
            challengesOfficeHeader.challengeDistanceAchieved = challengeMeta.getInt("goalDistanceAchieved");
            challengesOfficeHeader.officeImageUrl = challengeMeta.getString("Image");
            // Missing keys leave these three flags false instead of failing the parse.
            if (challengeMeta.has("normalized")) {
                this.normalized = challengeMeta.getInt("normalized") == 1;
            }
            if (challengeMeta.has("showPoints")) {
                this.showPoints = challengeMeta.getInt("showPoints") == 1;
            }
            if (challengeMeta.has("normalizedMilesActive")) {
                this.normalizedMilesActive = challengeMeta.getInt("normalizedMilesActive") == 1;
            }
            // Every stat key is optional, and the order of these checks sets the order in which
            // stats are shown; each icon is a glyph taken from string resources.
            JSONObject stats = json.getJSONObject("stats");
            if (stats.has("tActive"))
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_users), stats.getDouble("tActive"), "participants"));
            if (stats.has("tMiles"))
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_road), stats.getDouble("tMiles"), SharedPrefs.getUser().useMetric() ? "kilometers logged" : "miles logged"));
            if (stats.has("stepMiles"))
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_bullseye), stats.getDouble("stepMiles"), SharedPrefs.getUser().useMetric() ? "kilometers stepped" : "miles stepped"));
            if (stats.has("runMiles"))
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_road), stats.getDouble("runMiles"), SharedPrefs.getUser().useMetric() ? "kilometers ran" : "miles ran"));
            if (stats.has("walkMiles"))
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_road), stats.getDouble("walkMiles"), SharedPrefs.getUser().useMetric() ? "kilometers walked" : "miles walked"));
            if (stats.has("bikeMiles"))
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_bicycle), stats.getDouble("bikeMiles"), SharedPrefs.getUser().useMetric() ? "kilometers cycled" : "miles cycled"));
            if (stats.has("swimMiles"))
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_life_ring), stats.getDouble("swimMiles"), SharedPrefs.getUser().useMetric() ? "kilometers swam" : "miles swam"));
            if (stats.has("tWorkouts"))
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_tachometer), stats.getDouble("tWorkouts"), "workouts logged"));
            if (stats.has("milestones"))
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_trophy), stats.getDouble("milestones"), "total milestones"));
            if (stats.has("tPoints"))
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_database), stats.getDouble("tPoints"), "points earned"));

            // This array is required, so if it is missing, top movers and milestones are never
            // parsed.
            JSONArray individualResultsJson = json.getJSONArray("individualResults");
            for (int i = 0; i < individualResultsJson.length(); i++) {
                JSONObject athleteItemJson = individualResultsJson.getJSONObject(i);
                IndividualResultsItem individualResultsItem = new IndividualResultsItem();
                // The rank label comes from the array position, so the server's order is the
                // ranking; index 2, for example, becomes "3.".
                individualResultsItem.ranking = (i + 1) + ".";
                individualResultsItem.points = athleteItemJson.getDouble("points");
                individualResultsItem.imageUrl = athleteItemJson.getString("Image");
                individualResultsItem.athleteType = athleteItemJson.getString("athleteType");
                individualResultsItem.goal = athleteItemJson.getString("goal");
                // First and last names are joined with a single space.
                individualResultsItem.name = athleteItemJson.getString("fname") + " " + athleteItemJson.getString("lname");
                individualResultsItem.totalDistance = athleteItemJson.getDouble("athleteMiles");
                individualResultsItem.athleteId = athleteItemJson.getString("guid");
                individualResultsItems.add(individualResultsItem);
            }

            // Points lists are optional; null marks them as unavailable
            try {
                JSONArray individualResultsPtsJson = json.getJSONArray("individualResultsPts");
                for (int i = 0; i < individualResultsPtsJson.length(); i++) {
                    JSONObject athleteItemJson = individualResultsPtsJson.getJSONObject(i);
                    IndividualResultsItem individualResultsItem = new IndividualResultsItem();
                    individualResultsItem.ranking = (i + 1) + ".";
                    individualResultsItem.points = athleteItemJson.getDouble("points");
                    individualResultsItem.imageUrl = athleteItemJson.getString("Image");
                    individualResultsItem.athleteType = athleteItemJson.getString("athleteType");
                    individualResultsItem.goal = athleteItemJson.getString("goal");
                    individualResultsItem.name = athleteItemJson.getString("fname") + " " + athleteItemJson.getString("lname");
                    individualResultsItem.totalDistance = athleteItemJson.getDouble("athleteMiles");
                    individualResultsItem.athleteId = athleteItemJson.getString("guid");
                    individualResultsPointsItems.add(individualResultsItem);
                }
            } catch (JSONException e) {
                // This also happens when the array exists but any single entry lacks a field, so
                // entries added before the failure are discarded along with it.
                individualResultsPointsItems = null;
            }

            // Unlike the points variant below, this array is required; if it is absent the outer
            // catch ends parsing before milestones.
            JSONArray topMoversJson = json.getJSONArray("topMovers");
            for (int i = 0; i < topMoversJson.length(); i++) {
                JSONObject athleteJson = topMoversJson.getJSONObject(i);
                TopMoverItem topMoverItem = new TopMoverItem();
                // The team name key depends on the App.isSalesforce() branch, while the other
                // fields are the same in both branches.
                if (App.isSalesforce()) {
                    topMoverItem.teamName = athleteJson.getString("execName");
                } else {
                    topMoverItem.teamName = athleteJson.getString("officeName");
                }
                topMoverItem.distance = athleteJson.getDouble("athleteMiles");
                topMoverItem.userName = athleteJson.getString("fname") + " " + athleteJson.getString("lname");
                topMoverItem.userImageUrl = athleteJson.getString("Image");
                topMoverItem.athleteId = athleteJson.getString("guid");
                topMoverItem.execTeamId = athleteJson.getString("execTeamID");
                topMoverItem.officeId = athleteJson.getString("officeID");
                topMoverItem.points = athleteJson.getDouble("points");
                topMoverItems.add(topMoverItem);
            }

            // Same optional handling as the individual points list: if the array is absent or any
            // entry is malformed, the list becomes null.
            try {
                JSONArray topMoversPtsJson = json.getJSONArray("topMoversPts");
                for (int i = 0; i < topMoversPtsJson.length(); i++) {
                    JSONObject athleteJson = topMoversPtsJson.getJSONObject(i);
                    TopMoverItem topMoverItem = new TopMoverItem();
                    if (App.isSalesforce()) {
                        topMoverItem.teamName = athleteJson.getString("execName");
                    } else {
                        topMoverItem.teamName = athleteJson.getString("officeName");
                    }
                    topMoverItem.distance = athleteJson.getDouble("athleteMiles");
                    topMoverItem.userName = athleteJson.getString("fname") + " " + athleteJson.getString("lname");
                    topMoverItem.userImageUrl = athleteJson.getString("Image");
                    topMoverItem.athleteId = athleteJson.getString("guid");
                    topMoverItem.execTeamId = athleteJson.getString("execTeamID");
                    topMoverItem.officeId = athleteJson.getString("officeID");
                    topMoverItem.points = athleteJson.getDouble("points");
                    topMoverPointsItems.add(topMoverItem);
                }
            } catch (JSONException e) {
                topMoverPointsItems = null;
            }

            // Milestones arrive as an object keyed by name rather than as an array, so their
            // iteration order is not meaningful; the sort below sets the display order.
            JSONObject milestonesJson = json.getJSONObject("milestones");
            JSONArray names = milestonesJson.names();
            // names() returns null for an empty object, and the null check turns that case into
            // zero iterations.
            for (int i = 0; names != null && i < names.length(); i++) {
                JSONObject milestone = milestonesJson.getJSONObject(names.getString(i));
                MilestonesItem milestoneItem = new MilestonesItem();
                milestoneItem.userName = milestone.getString("fname") + " " + milestone.getString("lname");
                if (App.isSalesforce()) {
                    // optString is used for the team so that a missing team key does not abort the
                    // parse, unlike the required getString fields around it.
                    milestoneItem.teamName = milestone.optString("execName");
                } else {
                    milestoneItem.teamName = milestone.optString("team");
                }
                milestoneItem.date = milestone.getString("date");
                milestoneItem.milestoneImageUrl = milestone.getString("milestone");
                milestoneItem.milestoneId = milestone.getString("milestoneID");
                milestoneItem.userImageUrl = milestone.getString("Image");
                milestoneItem.athleteId = milestone.getString("guid");
                milestoneItem.execTeamId = milestone.getString("execTeamID");
                milestoneItem.officeId = milestone.getString("officeID");
                // High-five data is optional per milestone; without it the item keeps whatever
                // highFiveData it was constructed with.
                if (milestone.has("hi5")) {
                    JSONObject hi5Json = milestone.getJSONObject("hi5");
                    milestoneItem.highFiveData.iLike = hi5Json.getInt("iLike");
                    milestoneItem.highFiveData.count = hi5Json.getInt("count");
                    JSONArray hi5sJson = hi5Json.getJSONArray("list");
                    // Each high-five in the list is appended to the milestone's highFives in
                    // server order.
                    for(int j = 0; j < hi5sJson.length(); j++) {
                        JSONObject future = hi5sJson.getJSONObject(j);
                        HighFiveData.HighFive highFive = new HighFiveData.HighFive();
                        highFive.athleteId = future.getString("guid");
                        highFive.firstName = future.getString("fname");
                        highFive.lastName = future.getString("lname");
                        highFive.imageUrl = future.getString("Image");
                        highFive.follow = future.getString("follow");
                        milestoneItem.highFiveData.highFives.add(highFive);
                    }
                }
                milestonesItems.add(milestoneItem);
            }

            // Sort by milestone id, descending
            Collections.sort(milestonesItems, new Comparator<MilestonesItem>() {
                @Override
                public int compare(MilestonesItem leaderboardBoardItem, MilestonesItem leaderboardBoardItem2)
                {
                    // The ids are parsed from strings on every comparison, and only the sign of
                    // their difference is used; for ids "7" and "3" the difference is 4, so the
                    // method returns -1 and 7 sorts before 3.
                    int result = Integer.valueOf(leaderboardBoardItem.milestoneId) - Integer.valueOf(leaderboardBoardItem2.milestoneId);
                    if (result == 0) {
                        return 0;
                    } else {
                        return result > 0 ? -1 : 1;
                    }
                }
            });

        } catch (JSONException e) {
            // Parsing stops here on the first missing or mistyped required key; fields and lists
            // filled before that point keep their values.
            e.printStackTrace();
            Log.e(TAG, "Unable to parse json for office leaderboard data!!");
        }
    }

    /**
     * Packs one stat row. The double from getDouble is autoboxed into the Double parameter, and
     * the icon is the glyph string that the caller resolved from resources.
     */
    private OverallStatsItem getStatsItem(String icon, Double value, String title) {
        OverallStatsItem statsItem = new OverallStatsItem();
        statsItem.icon = icon;
        statsItem.title = title;
        statsItem.value = value;
        return statsItem;
    }
}
