/*
 * Builds the subcompany leaderboard screen model from one server JSON response. The constructor
 * reads, in order, the challenge metadata, the overall stats, the office and team rankings, the
 * top movers and the milestones, and fills the public lists that the UI item classes expose. All
 * of this runs in one try block, so the challenge flags are read before the ranking loops that
 * depend on normalized. Each points-ranked variant is parsed in its own inner try and becomes null
 * rather than empty when it is absent or malformed. After parsing, milestones are sorted by
 * numeric id, highest first, and getStatsItem wraps each stat into a display item.
 */
package com.melvato.movecoachlib.model;

import android.util.Log;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.ChallengesSubcompanyHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.MilestonesItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OfficeOrTeamResultsItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OverallStatsItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.SubcompanyTopMoverItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor fills these fields in place, and callers read them directly. The three points
 * lists may be null, so check them before iterating.
 */
public class PPsubcompanyLeaderboardData {

    private static final String TAG = "PPsubcompanyLeaderboardData";
    /**
     * When true, office and team rows show active/total users and the average distance per total
     * user rather than per active user. It stays false when challengeMeta lacks the key.
     */
    public boolean normalized;
    public boolean showPoints; // show points instead of miles on leaderboards
    public boolean normalizedMilesActive; // show normalized points/miles for active athletes instead

    // challenge header information
    public ChallengesSubcompanyHeader challengesCompanyHeader =
            new ChallengesSubcompanyHeader();

    // overall stats
    public List<OverallStatsItem> overallStatsItems = new ArrayList<>();

    // office/team rankings
    public List<OfficeOrTeamResultsItem> officeResults = new ArrayList<>();
    public List<OfficeOrTeamResultsItem> officePointsResults = new ArrayList<>();
    public List<OfficeOrTeamResultsItem> teamResults = new ArrayList<>();
    public List<OfficeOrTeamResultsItem> teamPointsResults = new ArrayList<>();

    // recent awards
    public List<MilestonesItem> milestonesItems = new ArrayList<>();

    // top movers
    public List<SubcompanyTopMoverItem> topMoverItems = new ArrayList<>();
    public List<SubcompanyTopMoverItem> topMoverPointsItems = new ArrayList<>();

    /**
     * Leaves every list empty, the header at its defaults and all flags false; no parsing happens.
     */
    public PPsubcompanyLeaderboardData() {
    }

    /**
     * Expects the keys challengeMeta, stats, offices, execs, topMovers and milestones to exist. A
     * missing one throws JSONException, which the outer catch logs, and every section after it is
     * left unfilled.
     */
    public PPsubcompanyLeaderboardData(JSONObject json) {

        try {
            // challenge meta
            JSONObject jsonChallengeMeta = json.getJSONObject("challengeMeta");
            // Only the integer 1 counts as true; 0 or any other number gives false.
            challengesCompanyHeader.showThermometer = jsonChallengeMeta.getInt("showThermometer") == 1;
            challengesCompanyHeader.title = jsonChallengeMeta.getString("challengeName");
            challengesCompanyHeader.percentComplete = jsonChallengeMeta.getDouble("percentComplete");
            // goalDist is read as text and then parsed, so a value like "500" gives 500. Text that
            // is not a whole number raises NumberFormatException, which the JSONException handler
            // below does not catch.
            challengesCompanyHeader.challengeDistance = Integer.valueOf(jsonChallengeMeta.getString("goalDist"));
            challengesCompanyHeader.challengeDistanceAchieved = jsonChallengeMeta.getInt("goalDistanceAchieved");
            // The three optional flags stay false when their key is absent. normalized must be set
            // here, before the office and team loops read it.
            if (jsonChallengeMeta.has("normalized")) {
                normalized = jsonChallengeMeta.getInt("normalized") == 1;
            }
            if (jsonChallengeMeta.has("showPoints")) {
                showPoints = jsonChallengeMeta.getInt("showPoints") == 1;
            }
            if (jsonChallengeMeta.has("normalizedMilesActive")) {
                normalizedMilesActive = jsonChallengeMeta.getInt("normalizedMilesActive") == 1;
            }

            // overall stats
            JSONObject jsonStats = json.getJSONObject("stats");
            // Each stat key that is present adds one item, in this fixed order, so the list holds
            // anywhere from 0 to 9 items depending on the payload.
            if (jsonStats.has("tActive")) {
                // number of active participants
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_users), jsonStats.getDouble("tActive"), "participants"));
            }
            if (jsonStats.has("tMiles")) {
                // total miles logged
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_road), jsonStats.getDouble("tMiles"), SharedPrefs.getUser().useMetric() ? "km logged" : "mi logged"));
            }
            if (jsonStats.has("stepMiles")) {
                // step miles
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_bullseye), jsonStats.getDouble("stepMiles"), SharedPrefs.getUser().useMetric() ? "km stepped" : "mi stepped"));
            }
            if (jsonStats.has("runMiles")) {
                // run miles
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_road), jsonStats.getDouble("runMiles"), SharedPrefs.getUser().useMetric() ? "km ran" : "mi ran"));
            }
            if (jsonStats.has("walkMiles")) {
                // walk miles
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_road), jsonStats.getDouble("walkMiles"), SharedPrefs.getUser().useMetric() ? "km walked" : "mi walked"));
            }
            if (jsonStats.has("bikeMiles")) {
                // bike miles
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_bicycle), jsonStats.getDouble("bikeMiles"), SharedPrefs.getUser().useMetric() ? "km cycled" : "mi cycled"));
            }
            if (jsonStats.has("swimMiles")) {
                // swim miles
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_life_ring), jsonStats.getDouble("swimMiles"), SharedPrefs.getUser().useMetric() ? "km swam" : "mi swam"));
            }
            if (jsonStats.has("tWorkouts")) {
                // total workouts
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_tachometer), jsonStats.getDouble("tWorkouts"), "workouts logged"));
            }
            if (jsonStats.has("milestones")) {
                // total milestones
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_trophy), jsonStats.getDouble("milestones"), "total milestones"));
            }
            if (jsonStats.has("tPoints")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_database), jsonStats.getDouble("tPoints"), "points earned"));
            }

            // offices
            JSONArray jsonOffices = json.getJSONArray("offices");
            // The rank text comes from array position, not from any field, so the server's order
            // is the ranking: index 0 becomes "1." and index 4 becomes "5.".
            for(int i = 0; i < jsonOffices.length(); i++) {
                JSONObject jsonOffice = jsonOffices.getJSONObject(i);
                OfficeOrTeamResultsItem officeOrTeamResultsItem = new OfficeOrTeamResultsItem();
                officeOrTeamResultsItem.ranking = (i + 1) + ".";
                officeOrTeamResultsItem.points = jsonOffice.getDouble("points");
                officeOrTeamResultsItem.distPerActive = jsonOffice.getDouble("distPerActive");
                officeOrTeamResultsItem.totalMiles = jsonOffice.getDouble("totalMiles");
                officeOrTeamResultsItem.activeUsers = jsonOffice.getInt("activeUsers");
                officeOrTeamResultsItem.distPerTotal = jsonOffice.getDouble("distPerTotal");
                officeOrTeamResultsItem.totalUsers = jsonOffice.getInt("totalUsers");
                officeOrTeamResultsItem.normalizedPoints = jsonOffice.getDouble("normalizedPoints");
                officeOrTeamResultsItem.normalizedPointsActive = jsonOffice.getDouble("normalizedPointsActive");
                // Example: with activeUsers 12 and totalUsers 30, normalized gives activeTotal
                // "12/30" with avgDistance taken from distPerTotal. Otherwise activeTotal is "12"
                // and avgDistance comes from distPerActive.
                if(normalized) {
                    officeOrTeamResultsItem.activeTotal = jsonOffice.getString("activeUsers") + "/" + jsonOffice.getString("totalUsers");
                    officeOrTeamResultsItem.avgDistance = jsonOffice.getDouble("distPerTotal");
                }
                else {
                    officeOrTeamResultsItem.activeTotal = jsonOffice.getString("activeUsers");
                    officeOrTeamResultsItem.avgDistance = jsonOffice.getDouble("distPerActive");
                }
                officeOrTeamResultsItem.distance = jsonOffice.getDouble("totalMiles");
                // optString yields an empty string when Image is missing, so offices without an
                // image still parse, unlike teams below.
                officeOrTeamResultsItem.imageUrl = jsonOffice.optString("Image");
                officeOrTeamResultsItem.name = jsonOffice.getString("name");
                officeOrTeamResultsItem.officeId = jsonOffice.getString("id");
                // Offices carry their id in both officeId and subcompId, while team rows set
                // execId only.
                officeOrTeamResultsItem.subcompId = officeOrTeamResultsItem.officeId;

                officeResults.add(officeOrTeamResultsItem);
            }

            // offices-points
            try {
                JSONArray jsonOfficesPts = json.getJSONArray("officesPts");
                for (int i = 0; i < jsonOfficesPts.length(); i++) {
                    JSONObject jsonOffice = jsonOfficesPts.getJSONObject(i);
                    OfficeOrTeamResultsItem officeOrTeamResultsItem = new OfficeOrTeamResultsItem();
                    officeOrTeamResultsItem.ranking = (i + 1) + ".";
                    officeOrTeamResultsItem.points = jsonOffice.getDouble("points");
                    officeOrTeamResultsItem.distPerActive = jsonOffice.getDouble("distPerActive");
                    officeOrTeamResultsItem.totalMiles = jsonOffice.getDouble("totalMiles");
                    officeOrTeamResultsItem.activeUsers = jsonOffice.getInt("activeUsers");
                    officeOrTeamResultsItem.distPerTotal = jsonOffice.getDouble("distPerTotal");
                    officeOrTeamResultsItem.totalUsers = jsonOffice.getInt("totalUsers");
                    officeOrTeamResultsItem.normalizedPoints = jsonOffice.getDouble("normalizedPoints");
                    officeOrTeamResultsItem.normalizedPointsActive = jsonOffice.getDouble("normalizedPointsActive");
                    if (normalized) {
                        officeOrTeamResultsItem.activeTotal = jsonOffice.getString("activeUsers") + "/" + jsonOffice.getString("totalUsers");
                        officeOrTeamResultsItem.avgDistance = jsonOffice.getDouble("distPerTotal");
                    } else {
                        officeOrTeamResultsItem.activeTotal = jsonOffice.getString("activeUsers");
                        officeOrTeamResultsItem.avgDistance = jsonOffice.getDouble("distPerActive");
                    }
                    officeOrTeamResultsItem.distance = jsonOffice.getDouble("totalMiles");
                    officeOrTeamResultsItem.imageUrl = jsonOffice.optString("Image");
                    officeOrTeamResultsItem.name = jsonOffice.getString("name");
                    officeOrTeamResultsItem.officeId = jsonOffice.getString("id");
                    officeOrTeamResultsItem.subcompId = officeOrTeamResultsItem.officeId;

                    officePointsResults.add(officeOrTeamResultsItem);
                }
            } catch (JSONException e) {
                // Null, not an empty list, marks that no points ranking was available.
                officePointsResults = null;
            }

            // teams
            JSONArray jsonExecs = json.getJSONArray("execs");
            for(int i = 0; i < jsonExecs.length(); i++) {
                JSONObject jsonExec = jsonExecs.getJSONObject(i);
                OfficeOrTeamResultsItem officeOrTeamResultsItem = new OfficeOrTeamResultsItem();
                officeOrTeamResultsItem.ranking = (i + 1) + ".";
                officeOrTeamResultsItem.points = jsonExec.getDouble("points");
                officeOrTeamResultsItem.distPerActive = jsonExec.getDouble("distPerActive");
                officeOrTeamResultsItem.totalMiles = jsonExec.getDouble("totalMiles");
                officeOrTeamResultsItem.activeUsers = jsonExec.getInt("activeUsers");
                officeOrTeamResultsItem.distPerTotal = jsonExec.getDouble("distPerTotal");
                officeOrTeamResultsItem.totalUsers = jsonExec.getInt("totalUsers");
                officeOrTeamResultsItem.normalizedPoints = jsonExec.getDouble("normalizedPoints");
                officeOrTeamResultsItem.normalizedPointsActive = jsonExec.getDouble("normalizedPointsActive");
                if(normalized) {
                    officeOrTeamResultsItem.activeTotal = jsonExec.getString("activeUsers") + "/" + jsonExec.getString("totalUsers");
                    officeOrTeamResultsItem.avgDistance = jsonExec.getDouble("distPerTotal");
                }
                else {
                    officeOrTeamResultsItem.activeTotal = jsonExec.getString("activeUsers");
                    officeOrTeamResultsItem.avgDistance = jsonExec.getDouble("distPerActive");
                }
                officeOrTeamResultsItem.distance = jsonExec.getDouble("totalMiles");
                // Image is required here, so a team without it throws, and the outer catch ends
                // parsing of everything after this point.
                officeOrTeamResultsItem.imageUrl = jsonExec.getString("Image");
                officeOrTeamResultsItem.name = jsonExec.getString("name");
                officeOrTeamResultsItem.execId = jsonExec.getString("id");

                teamResults.add(officeOrTeamResultsItem);
            }

            // teams-points
            try {
                JSONArray jsonExecsPts = json.getJSONArray("execsPts");
                for (int i = 0; i < jsonExecsPts.length(); i++) {
                    JSONObject jsonExec = jsonExecsPts.getJSONObject(i);
                    OfficeOrTeamResultsItem officeOrTeamResultsItem = new OfficeOrTeamResultsItem();
                    officeOrTeamResultsItem.ranking = (i + 1) + ".";
                    officeOrTeamResultsItem.points = jsonExec.getDouble("points");
                    officeOrTeamResultsItem.distPerActive = jsonExec.getDouble("distPerActive");
                    officeOrTeamResultsItem.totalMiles = jsonExec.getDouble("totalMiles");
                    officeOrTeamResultsItem.activeUsers = jsonExec.getInt("activeUsers");
                    officeOrTeamResultsItem.distPerTotal = jsonExec.getDouble("distPerTotal");
                    officeOrTeamResultsItem.totalUsers = jsonExec.getInt("totalUsers");
                    officeOrTeamResultsItem.normalizedPoints = jsonExec.getDouble("normalizedPoints");
                    officeOrTeamResultsItem.normalizedPointsActive = jsonExec.getDouble("normalizedPointsActive");
                    if (normalized) {
                        officeOrTeamResultsItem.activeTotal = jsonExec.getString("activeUsers") + "/" + jsonExec.getString("totalUsers");
                        officeOrTeamResultsItem.avgDistance = jsonExec.getDouble("distPerTotal");
                    } else {
                        officeOrTeamResultsItem.activeTotal = jsonExec.getString("activeUsers");
                        officeOrTeamResultsItem.avgDistance = jsonExec.getDouble("distPerActive");
                    }
                    officeOrTeamResultsItem.distance = jsonExec.getDouble("totalMiles");
                    officeOrTeamResultsItem.imageUrl = jsonExec.getString("Image");
                    officeOrTeamResultsItem.name = jsonExec.getString("name");
                    officeOrTeamResultsItem.execId = jsonExec.getString("id");

                    teamPointsResults.add(officeOrTeamResultsItem);
                }
            } catch (JSONException e) {
                teamPointsResults = null;
            }

            // top movers
            JSONArray jsonTopMover = json.getJSONArray("topMovers");
            // Each mover keeps both distance and points, so one item type serves both the distance
            // list and the points list.
            for(int i = 0; i < jsonTopMover.length(); i++) {
                JSONObject jsonMover = jsonTopMover.getJSONObject(i);
                SubcompanyTopMoverItem topMoverItem = new SubcompanyTopMoverItem();
                topMoverItem.teamName = jsonMover.getString("officeName");
                topMoverItem.distance = jsonMover.getDouble("athleteMiles");
                // The full name is joined with one space, so fname "Ana" and lname "Ruiz" give
                // "Ana Ruiz".
                topMoverItem.userName = jsonMover.getString("fname") + " " + jsonMover.getString("lname");
                topMoverItem.userImageUrl = jsonMover.getString("Image");
                topMoverItem.athleteId = jsonMover.getString("guid");
                topMoverItem.officeId = jsonMover.getString("officeID");
                topMoverItem.points = jsonMover.getDouble("points");
                topMoverItems.add(topMoverItem);
            }

            // top movers-points
            try {
                JSONArray jsonTopMoverPts = json.getJSONArray("topMoversPts");
                for (int i = 0; i < jsonTopMoverPts.length(); i++) {
                    JSONObject jsonMover = jsonTopMoverPts.getJSONObject(i);
                    SubcompanyTopMoverItem topMoverItem = new SubcompanyTopMoverItem();
                    topMoverItem.teamName = jsonMover.getString("officeName");
                    topMoverItem.distance = jsonMover.getDouble("athleteMiles");
                    topMoverItem.userName = jsonMover.getString("fname") + " " + jsonMover.getString("lname");
                    topMoverItem.userImageUrl = jsonMover.getString("Image");
                    topMoverItem.athleteId = jsonMover.getString("guid");
                    topMoverItem.officeId = jsonMover.getString("officeID");
                    topMoverItem.points = jsonMover.getDouble("points");
                    topMoverPointsItems.add(topMoverItem);
                }
            } catch (JSONException e) {
                topMoverPointsItems = null;
            }

            // milestones
            JSONObject jsonMilestones = json.getJSONObject("milestones");
            JSONArray milestoneKeys = jsonMilestones.names();
            // names() is null for an empty object
            if (milestoneKeys != null) {
                for (int i = 0; i < milestoneKeys.length(); i++) {
                    JSONObject milestone = jsonMilestones.getJSONObject(milestoneKeys.getString(i));
                    MilestonesItem milestonesItem = new MilestonesItem();
                    milestonesItem.userName = milestone.getString("fname") + " " + milestone.getString("lname");
                    milestonesItem.teamName = milestone.getString("team");
                    milestonesItem.date = milestone.getString("date");
                    milestonesItem.milestoneImageUrl = milestone.getString("milestone");
                    milestonesItem.milestoneId = milestone.getString("milestoneID");
                    milestonesItem.userImageUrl = milestone.getString("Image");
                    milestonesItem.athleteId = milestone.getString("guid");
                    milestonesItem.execTeamId = milestone.getString("execTeamID");
                    milestonesItem.officeId = milestone.getString("officeID");

                    // hi5 is optional; without it the item keeps whatever highFiveData
                    // MilestonesItem starts with. When hi5 is present, iLike, count and list are
                    // all required.
                    if(milestone.has("hi5")) {
                        JSONObject jsonHi5 = milestone.getJSONObject("hi5");
                        milestonesItem.highFiveData.iLike = jsonHi5.getInt("iLike");
                        milestonesItem.highFiveData.count = jsonHi5.getInt("count");

                        JSONArray hi5s = jsonHi5.getJSONArray("list");
                        for (int x = 0; x < hi5s.length(); x++) {
                            JSONObject hi5 = hi5s.getJSONObject(x);
                            HighFiveData.HighFive h5 = new HighFiveData.HighFive();
                            h5.athleteId = hi5.getString("guid");
                            h5.firstName = hi5.getString("fname");
                            h5.lastName = hi5.getString("lname");
                            h5.imageUrl = hi5.getString("Image");
                            h5.follow = hi5.getString("follow");
                            h5.location = hi5.getString("Location");
                            // Each entry in list becomes one HighFive, appended in array order.
                            // count is stored as sent and is not derived from the list length.
                            milestonesItem.highFiveData.highFives.add(h5);
                        }
                    }

                    milestonesItems.add(milestonesItem);
                }
            }

            // highest milestone id first
            Collections.sort(milestonesItems, new Comparator<MilestonesItem>() {
                @Override
                public int compare(MilestonesItem lhs, MilestonesItem rhs) {
                    // Ids are compared as integers, not strings, so ids "12", "40" and "7" end up
                    // ordered 40, 12, 7. A non-numeric milestoneId throws NumberFormatException
                    // out of the constructor.
                    int id1 = Integer.valueOf(lhs.milestoneId);
                    int id2 = Integer.valueOf(rhs.milestoneId);
                    int diff = id1 - id2;
                    // Only the sign of the difference is used, mapped so that larger ids come
                    // first.
                    return diff == 0 ? 0 : diff > 0 ? -1 : 1;
                }
            });

        } catch (JSONException e) {
            // Lists filled before the failure are kept and later ones stay empty. If the failure
            // came before their inner try, the points lists stay empty rather than null.
            e.printStackTrace();
            Log.e(TAG, "Unable to parse json for company leaderboard data!!");
        }


    }

    /**
     * value arrives boxed from getDouble, and the item stores icon, title and value exactly as
     * given.
     */
    private OverallStatsItem getStatsItem(String icon, Double value, String title) {
        OverallStatsItem statsItem = new OverallStatsItem();
        statsItem.icon = icon;
        statsItem.title = title;
        statsItem.value = value;
        return statsItem;
    }

}
