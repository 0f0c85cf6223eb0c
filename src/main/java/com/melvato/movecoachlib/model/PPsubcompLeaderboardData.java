/*
 * Builds the view models for a sub-company challenge leaderboard from one JSON response. The JSON
 * constructor first runs the no-argument constructor so the header and every list exist. It then
 * fills the header from "challengeMeta" and the first entry of "groups", adds one stats tile per
 * key found in "stats", and turns individual results, top movers and milestones into UI items. The
 * points-ranked lists are optional and become null when their arrays cannot be read. A
 * JSONException anywhere else stops parsing at that point; it is logged and the object keeps what
 * was filled before it.
 */
package com.melvato.movecoachlib.model;

import android.util.Log;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.ChallengesSubcompHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.IndividualResultsItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.MilestonesItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OverallStatsItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.SubcompanyTopMoverItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PPsubcompLeaderboardData {
    private static final String TAG = PPsubcompLeaderboardData.class.getSimpleName();
    public ChallengesSubcompHeader challengesOfficeHeader;
    public List<OverallStatsItem> overallStatsItems;
    public List<IndividualResultsItem> individualResultsItems;
    /**
     * Null when "individualResultsPts" is missing or any entry in it fails to parse; otherwise
     * holds one item per entry, so callers must check for null before use.
     */
    public List<IndividualResultsItem> individualResultsPointsItems;
    public List<MilestonesItem> milestonesItems;
    public List<SubcompanyTopMoverItem> topMoverItems;
    /**
     * Same null rule as the individual points list, driven by the "topMoversPts" array.
     */
    public List<SubcompanyTopMoverItem> topMoverPointsItems;
    /**
     * These three flags stay false unless their key is present in "challengeMeta" with the value
     * 1.
     */
    public boolean normalized;
    public boolean showPoints;
    public boolean normalizedMilesActive;

    /**
     * Creates empty containers so a partly parsed object still has a header and non-null lists,
     * apart from the two points lists that the JSON constructor may later set to null.
     */
    public PPsubcompLeaderboardData() {
        challengesOfficeHeader = new ChallengesSubcompHeader();
        overallStatsItems = new ArrayList<>();
        individualResultsItems = new ArrayList<>();
        individualResultsPointsItems = new ArrayList<>();
        milestonesItems = new ArrayList<>();
        topMoverItems = new ArrayList<>();
        topMoverPointsItems = new ArrayList<>();
    }

    public PPsubcompLeaderboardData(JSONObject json) {
        this();
        try {
            JSONObject challenge = json.getJSONObject("challengeMeta");
            // getInt throws when the key is missing, which sends control to the outer catch and
            // skips everything below, including groups and stats.
            challengesOfficeHeader.showThermometer = challenge.getInt("showThermometer") == 1;
            JSONArray groups = json.getJSONArray("groups");
            // Only the first group is read; an empty "groups" array throws JSONException and
            // aborts the rest of the parse.
            JSONObject group = groups.getJSONObject(0);
            challengesOfficeHeader.title = group.getString("name");
            challengesOfficeHeader.challengeTitle = challenge.getString("challengeName");
            challengesOfficeHeader.officeId = group.getString("id");
            challengesOfficeHeader.percentComplete = challenge.getDouble("percentComplete");
            // The goal distance arrives as a string and is parsed here; non-integer text raises
            // NumberFormatException, which the JSONException handler below does not catch.
            challengesOfficeHeader.challengeDistance = Integer.valueOf(challenge.getString("goalDist"));
            challengesOfficeHeader.challengeDistanceAchieved = challenge.getInt("goalDistanceAchieved");
            challengesOfficeHeader.officeImageUrl = challenge.getString("Image");
            // Absent keys leave the flag at its default false instead of throwing.
            if (challenge.has("normalized"))
                normalized = challenge.getInt("normalized") == 1;
            if (challenge.has("showPoints"))
                showPoints = challenge.getInt("showPoints") == 1;
            if (challenge.has("normalizedMilesActive"))
                normalizedMilesActive = challenge.getInt("normalizedMilesActive") == 1;


            // Each tile is added only when its key exists, so the list order follows these checks,
            // not the JSON. The label switches between miles and kilometers with the user's
            // setting, but the value is passed on unchanged.
            JSONObject stats = json.getJSONObject("stats");
            if (stats.has("tActive")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_users), stats.getDouble("tActive"), "participants"));
            }
            if (stats.has("tMiles")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_road), stats.getDouble("tMiles"), SharedPrefs.getUser().useMetric() ? "kilometers logged" : "miles logged"));
            }
            if (stats.has("stepMiles")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_bullseye), stats.getDouble("stepMiles"), SharedPrefs.getUser().useMetric() ? "kilometers stepped" : "miles stepped"));
            }
            if (stats.has("runMiles")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_road), stats.getDouble("runMiles"), SharedPrefs.getUser().useMetric() ? "kilometers ran" : "miles ran"));
            }
            if (stats.has("walkMiles")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_road), stats.getDouble("walkMiles"), SharedPrefs.getUser().useMetric() ? "kilometers walked" : "miles walked"));
            }
            if (stats.has("bikeMiles")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_bicycle), stats.getDouble("bikeMiles"), SharedPrefs.getUser().useMetric() ? "kilometers cycled" : "miles cycled"));
            }
            if (stats.has("swimMiles")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_life_ring), stats.getDouble("swimMiles"), SharedPrefs.getUser().useMetric() ? "kilometers swam" : "miles swam"));
            }
            if (stats.has("tWorkouts")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_tachometer), stats.getDouble("tWorkouts"), "workouts logged"));
            }
            if (stats.has("milestones")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_trophy), stats.getDouble("milestones"), "total milestones"));
            }
            if (stats.has("tPoints")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_database), stats.getDouble("tPoints"), "points earned"));
            }

            // Entries are taken in the order given and not sorted here; the ranking label is
            // position plus one with a dot, so the third entry gets "3.".
            JSONArray individualResults = json.getJSONArray("individualResults");
            for (int i = 0; i < individualResults.length(); i++) {
                JSONObject result = individualResults.getJSONObject(i);
                IndividualResultsItem item = new IndividualResultsItem();
                item.ranking = (i + 1) + ".";
                item.points = result.getDouble("points");
                item.imageUrl = result.getString("Image");
                item.athleteType = result.getString("athleteType");
                item.goal = result.getString("goal");
                item.name = result.getString("fname") + " " + result.getString("lname");
                item.totalDistance = result.getDouble("athleteMiles");
                item.athleteId = result.getString("guid");
                individualResultsItems.add(item);
            }
            // Its own try block keeps a missing or bad points array from aborting the rest of the
            // parse. If an entry fails midway, the items already added are dropped by setting the
            // list to null.
            try {
                JSONArray _individualResultsPts = json.getJSONArray("individualResultsPts");
                for (int i = 0; i < _individualResultsPts.length(); i++) {
                    JSONObject result = _individualResultsPts.getJSONObject(i);
                    IndividualResultsItem item = new IndividualResultsItem();
                    item.ranking = (i + 1) + ".";
                    item.points = result.getDouble("points");
                    item.imageUrl = result.getString("Image");
                    item.athleteType = result.getString("athleteType");
                    item.goal = result.getString("goal");
                    item.name = result.getString("fname") + " " + result.getString("lname");
                    item.totalDistance = result.getDouble("athleteMiles");
                    item.athleteId = result.getString("guid");
                    individualResultsPointsItems.add(item);
                }
            } catch (final JSONException e) {
                // Parsing continues with "topMovers" after this.
                individualResultsPointsItems = null;
            }
            JSONArray topMovers = json.getJSONArray("topMovers");
            for (int i = 0; i < topMovers.length(); i++) {
                JSONObject mover = topMovers.getJSONObject(i);
                SubcompanyTopMoverItem item = new SubcompanyTopMoverItem();
                // The team name key depends on App.isSalesforce(); getString means a missing key
                // here throws and ends the parse, unlike the milestones below, which use
                // optString.
                if (App.isSalesforce()) {
                    item.teamName = mover.getString("execName");
                } else {
                    item.teamName = mover.getString("officeName");
                }
                item.distance = mover.getDouble("athleteMiles");
                item.userName = mover.getString("fname") + " " + mover.getString("lname");
                item.userImageUrl = mover.getString("Image");
                item.athleteId = mover.getString("guid");
                item.execTeamId = mover.getString("execTeamID");
                item.officeId = mover.getString("officeID");
                // Points are read as a double even for the distance-ranked list, so "points" must
                // exist on every mover.
                item.points = mover.getDouble("points");
                topMoverItems.add(item);
            }
            try {
                JSONArray _topMoversPts = json.getJSONArray("topMoversPts");
                for (int i = 0; i < _topMoversPts.length(); i++) {
                    JSONObject mover = _topMoversPts.getJSONObject(i);
                    SubcompanyTopMoverItem item = new SubcompanyTopMoverItem();
                    if (App.isSalesforce()) {
                        item.teamName = mover.getString("execName");
                    } else {
                        item.teamName = mover.getString("officeName");
                    }
                    item.distance = mover.getDouble("athleteMiles");
                    item.userName = mover.getString("fname") + " " + mover.getString("lname");
                    item.userImageUrl = mover.getString("Image");
                    item.athleteId = mover.getString("guid");
                    item.execTeamId = mover.getString("execTeamID");
                    item.officeId = mover.getString("officeID");
                    item.points = mover.getDouble("points");
                    topMoverPointsItems.add(item);
                }
            } catch (final JSONException e) {
                topMoverPointsItems = null;
            }
            // Milestones come as an object keyed by name rather than an array, so their iteration
            // order is not defined, which is why they are sorted after the loop.
            JSONObject _milestones = json.getJSONObject("milestones");
            JSONArray _milestoneNames = _milestones.names();
            // names() is null for an empty object
            for (int i = 0; _milestoneNames != null && i < _milestoneNames.length(); i++) {
                JSONObject _milestone = _milestones.getJSONObject(_milestoneNames.getString(i));
                MilestonesItem item = new MilestonesItem();
                item.userName = _milestone.getString("fname") + " " + _milestone.getString("lname");
                if (App.isSalesforce()) {
                    // optString yields an empty string when the key is absent, so a missing team
                    // name does not abort parsing.
                    item.teamName = _milestone.optString("execName");
                } else {
                    item.teamName = _milestone.optString("team");
                }
                item.date = _milestone.getString("date");
                item.milestoneImageUrl = _milestone.getString("milestone");
                item.milestoneId = _milestone.getString("milestoneID");
                item.userImageUrl = _milestone.getString("Image");
                item.athleteId = _milestone.getString("guid");
                item.execTeamId = _milestone.getString("execTeamID");
                item.officeId = _milestone.getString("officeID");
                // High-five data is optional; without "hi5" the item keeps whatever highFiveData
                // MilestonesItem starts with.
                if (_milestone.has("hi5")) {
                    JSONObject hiFive = _milestone.getJSONObject("hi5");
                    item.highFiveData.iLike = hiFive.getInt("iLike");
                    item.highFiveData.count = hiFive.getInt("count");
                    JSONArray list = hiFive.getJSONArray("list");
                    // Each entry becomes one HighFive appended in array order; "count" is read
                    // separately and is not checked against the list length.
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject fiver = list.getJSONObject(j);
                        HighFiveData.HighFive highFive = new HighFiveData.HighFive();
                        highFive.athleteId = fiver.getString("guid");
                        highFive.firstName = fiver.getString("fname");
                        highFive.lastName = fiver.getString("lname");
                        highFive.imageUrl = fiver.getString("Image");
                        highFive.follow = fiver.getString("follow");
                        item.highFiveData.highFives.add(highFive);
                    }
                }
                milestonesItems.add(item);
            }
            // Orders milestones by numeric milestoneId, largest first. With ids "30" and "12", dif
            // is 18, which is above zero, so the method returns -1 and "30" sorts ahead of "12".
            // Equal ids return 0, and Collections.sort is stable, so they keep their order. An id
            // that is not an integer throws NumberFormatException from the sort.
            Collections.sort(milestonesItems, new Comparator<MilestonesItem>() {
                @Override
                public int compare(MilestonesItem first, MilestonesItem second) {
                    // Only the sign of the difference is used, so the comparator returns just -1,
                    // 0 or 1.
                    int dif = Integer.valueOf(first.milestoneId) - Integer.valueOf(second.milestoneId);
                    if (dif == 0) {
                        return 0;
                    } else {
                        return dif > 0 ? -1 : 1;
                    }
                }
            });
        } catch (final JSONException e) {
            // Items added before the failure stay in their lists; nothing is rolled back.
            e.printStackTrace();
            Log.e(TAG, "Unable to parse json for office leaderboard data!!");
        }
    }

    /**
     * Packs one stats tile: the icon string from resources, the label text and the raw value,
     * which arrives boxed from getDouble.
     */
    private OverallStatsItem getStatsItem(String icon, Double value, String statString) {
        OverallStatsItem item = new OverallStatsItem();
        item.icon = icon;
        item.title = statString;
        item.value = value;
        return item;
    }
}
