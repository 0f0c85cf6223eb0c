/*
 * Turns one JSON leaderboard response into the display model for a company challenge: a header,
 * overall stats, office and team rankings by distance and by points, top movers, and milestones.
 * The JSON constructor reads the sections in a fixed order inside one outer try, so a
 * JSONException in a required section stops parsing at that point; later sections keep their empty
 * defaults and the error is only logged. Each points array has its own inner try, so if it is
 * absent or broken, only that list becomes null and parsing goes on. The normalized flag is read
 * first because every ranking row uses it to choose its user-count text and average distance. Stat
 * labels depend on the user's metric setting from SharedPrefs, and stat icons come from app string
 * resources.
 */
package com.melvato.movecoachlib.model;

import android.util.Log;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.ChallengesCompanyHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.MilestonesItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OfficeOrTeamResultsItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OverallStatsItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.TopMoverItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is public and is filled once by the JSON constructor. There are no setters, so
 * callers read the lists directly and may change them.
 */
public class PPCompanyLeaderboardData {

    /**
     * Log tag used when the JSON constructor gives up on a malformed response.
     */
    private static final String TAG = "PPCompanyLeaderboardData";

    // Top Header Data
    public ChallengesCompanyHeader challengesCompanyHeader = new ChallengesCompanyHeader();

    // Section 1: Overall Stats
    public List<OverallStatsItem> overallStatsItems = new ArrayList<>();

    // Section 2: Team Results
    public boolean normalized;
    /**
     * Rows keep the server's array order, and each row's ranking label comes from its position in
     * that array, not from its own values.
     */
    public List<OfficeOrTeamResultsItem> officeResults = new ArrayList<>();
    /**
     * Becomes null, not empty, when "officesPts" is missing or any of its rows fails to parse, so
     * readers must null-check it. The same holds for teamPointsResults and topMoverPointsItems.
     */
    public List<OfficeOrTeamResultsItem> officePointsResults = new ArrayList<>();
    public List<OfficeOrTeamResultsItem> teamResults = new ArrayList<>();
    public List<OfficeOrTeamResultsItem> teamPointsResults = new ArrayList<>();

    // Section 3: Milestones
    public List<MilestonesItem> milestonesItems = new ArrayList<>();

    // Section 4: Top Movers
    public List<TopMoverItem> topMoverItems = new ArrayList<>();
    /**
     * The points-ordered counterpart of topMoverItems, built from "topMoversPts". It is null when
     * that array is missing or broken.
     */
    public List<TopMoverItem> topMoverPointsItems = new ArrayList<>();

    /**
     * Both flags stay false when the matching key is absent from challengeMeta.
     */
    public boolean showPoints;
    public boolean normalizedMilesActive;

    /**
     * Gives an empty model: a default header, empty non-null lists and all flags false.
     */
    public PPCompanyLeaderboardData() {
        super();
    }

    /**
     * The results object must contain challengeMeta, stats, offices, execs, topMovers and
     * milestones, or parsing stops at the first one missing. officesPts, execsPts, topMoversPts
     * and every hi5 node may be absent.
     */
    public PPCompanyLeaderboardData(JSONObject results) {
        super();

        try {
            JSONObject challengeMeta = results.getJSONObject("challengeMeta");
            // Only the integer 1 counts as true. 0, 2 or any other number gives false.
            challengesCompanyHeader.showThermometer  = (challengeMeta.getInt("showThermometer") == 1);
            challengesCompanyHeader.title = challengeMeta.getString("challengeName");
            challengesCompanyHeader.percentComplete = challengeMeta.getDouble("percentComplete");
            // goalDist arrives as a string and is parsed here. A non-numeric value throws
            // NumberFormatException, which the JSONException handler below does not catch, so it
            // leaves the constructor.
            challengesCompanyHeader.challengeDistance = Integer.valueOf(challengeMeta.getString("goalDist"));
            challengesCompanyHeader.challengeDistanceAchieved = challengeMeta.getInt("goalDistanceAchieved");

            // Normalization state
            if (challengeMeta.has("normalized")) {
                // This must run before the ranking loops, which branch on normalized for every
                // row.
                normalized = challengeMeta.getInt("normalized") == 1;
            }
            if (challengeMeta.has("showPoints")) {
                showPoints = (challengeMeta.getInt("showPoints") == 1);
            }
            if (challengeMeta.has("normalizedMilesActive")) {
                this.normalizedMilesActive = (challengeMeta.getInt("normalizedMilesActive") == 1);
            }

            // Overall Stats
            JSONObject stats = results.getJSONObject("stats");
            // Each stat is added only if its key is present, and the order of these checks is the
            // display order. For example, a stats object holding only tPoints and tMiles yields
            // two items: the road icon with "mi logged" (or "km logged"), then the database icon
            // with "points earned".
            if(stats.has("tActive")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_users), stats.getDouble("tActive"), "participants"));
            }
            if(stats.has("tMiles")) {
                // Only the label follows the metric setting. The value is passed on as the server
                // sent it, with no unit conversion here.
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_road), stats.getDouble("tMiles"), SharedPrefs.getUser().useMetric() ? "km logged" : "mi logged"));
            }
            if(stats.has("stepMiles")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_bullseye), stats.getDouble("stepMiles"), SharedPrefs.getUser().useMetric() ? "km stepped" : "mi stepped"));
            }
            if(stats.has("runMiles")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_road), stats.getDouble("runMiles"), SharedPrefs.getUser().useMetric() ? "km ran" : "mi ran"));
            }
            if(stats.has("walkMiles")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_road), stats.getDouble("walkMiles"), SharedPrefs.getUser().useMetric() ? "km walked" : "mi walked"));
            }
            if(stats.has("bikeMiles")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_bicycle), stats.getDouble("bikeMiles"), SharedPrefs.getUser().useMetric() ? "km cycled" : "mi cycled"));
            }
            if(stats.has("swimMiles")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_life_ring), stats.getDouble("swimMiles"), SharedPrefs.getUser().useMetric() ? "km swam" : "mi swam"));
            }
            if(stats.has("tWorkouts")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_tachometer), stats.getDouble("tWorkouts"), "workouts logged"));
            }
            if(stats.has("milestones")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_trophy), stats.getDouble("milestones"), "total milestones"));
            }
            if(stats.has("tPoints")) {
                overallStatsItems.add(getStatsItem(App.getContext().getString(R.string.fa_database), stats.getDouble("tPoints"), "points earned"));
            }

            // Office Results.
            JSONArray array = results.getJSONArray("offices");
            // Any missing field in an office row throws, which skips every section after this one,
            // not just the row.
            for (int i=0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);

                OfficeOrTeamResultsItem item = new OfficeOrTeamResultsItem();
                // Index 0 becomes "1.", index 1 becomes "2.", and so on.
                item.ranking = String.valueOf(i + 1) + ".";

                item.points = row.getDouble("points");
                item.distPerActive = row.getDouble("distPerActive");
                item.totalMiles = row.getDouble("totalMiles");
                item.activeUsers = row.getInt("activeUsers");
                item.distPerTotal = row.getDouble("distPerTotal");
                item.totalUsers = row.getInt("totalUsers");
                item.normalizedPoints = row.getDouble("normalizedPoints");

                item.normalizedPointsActive = row.getDouble("normalizedPointsActive");
                // With normalized set, a row with activeUsers 12 and totalUsers 40 shows "12/40"
                // and averages distance over all users (distPerTotal). Otherwise it shows "12" and
                // uses the per-active-user average (distPerActive).
                if (normalized) {
                    item.activeTotal = row.getString("activeUsers") + "/" + row.getString("totalUsers");
                    item.avgDistance = row.getDouble("distPerTotal");
                } else {
                    item.activeTotal = row.getString("activeUsers");
                    item.avgDistance = row.getDouble("distPerActive");
                }
                item.distance = row.getDouble("totalMiles");
                // optString gives an empty string when Image is missing, so office rows tolerate a
                // missing image.
                item.imageUrl = row.optString("Image");
                item.name = row.getString("name");
                item.officeId = row.getString("id");

                officeResults.add(item);
            }

            // Office Points Results.
            try {
                // This inner try isolates the points ranking. A failure here only nulls
                // officePointsResults and does not stop the team and top-mover sections.
                array = results.getJSONArray("officesPts");
                for (int i=0; i < array.length(); i++) {
                    JSONObject row = array.getJSONObject(i);

                    OfficeOrTeamResultsItem item = new OfficeOrTeamResultsItem();
                    item.ranking = String.valueOf(i + 1) + ".";

                    item.points = row.getDouble("points");

                    item.distPerActive = row.getDouble("distPerActive");
                    item.totalMiles = row.getDouble("totalMiles");
                    item.activeUsers = row.getInt("activeUsers");
                    item.distPerTotal = row.getDouble("distPerTotal");
                    item.totalUsers = row.getInt("totalUsers");
                    item.normalizedPoints = row.getDouble("normalizedPoints");
                    item.normalizedPointsActive = row.getDouble("normalizedPointsActive");
                    if (normalized) {
                        item.activeTotal = row.getString("activeUsers") + "/" + row.getString("totalUsers");
                        item.avgDistance = row.getDouble("distPerTotal");
                    } else {
                        item.activeTotal = row.getString("activeUsers");
                        item.avgDistance = row.getDouble("distPerActive");
                    }
                    item.distance = row.getDouble("totalMiles");
                    item.imageUrl = row.optString("Image");
                    item.name = row.getString("name");
                    item.officeId = row.getString("id");
                    officePointsResults.add(item);
                }
            } catch (JSONException e) {

                // This replaces the whole list, dropping any rows already added before the failing
                // row.
                officePointsResults = null;

            }

            // Team Results.
            array = results.getJSONArray("execs");
            // Team rows come from the "execs" array. They are parsed like office rows, but they
            // fill execId instead of officeId.
            for (int i=0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);

                OfficeOrTeamResultsItem item = new OfficeOrTeamResultsItem();
                item.ranking = String.valueOf(i + 1) + ".";

                item.points = row.getDouble("points");
                item.distPerActive = row.getDouble("distPerActive");
                item.totalMiles = row.getDouble("totalMiles");
                item.activeUsers = row.getInt("activeUsers");
                item.distPerTotal = row.getDouble("distPerTotal");
                item.totalUsers = row.getInt("totalUsers");
                item.normalizedPoints = row.getDouble("normalizedPoints");
                item.normalizedPointsActive = row.getDouble("normalizedPointsActive");
                if (normalized) {
                    item.activeTotal = row.getString("activeUsers") + "/" + row.getString("totalUsers");
                    item.avgDistance = row.getDouble("distPerTotal");
                } else {
                    item.activeTotal = row.getString("activeUsers");
                    item.avgDistance = row.getDouble("distPerActive");
                }
                item.distance = row.getDouble("totalMiles");
                // Unlike office rows, getString is used here, so a team row without Image throws.
                // The outer handler then stops all parsing that remains.
                item.imageUrl = row.getString("Image");
                item.name = row.getString("name");
                item.execId = row.getString("id");

                teamResults.add(item);
            }

            // Team Points Results.
            try {
                // As with officesPts, a failure anywhere in execsPts sets teamPointsResults to
                // null and parsing continues with top movers.
                array = results.getJSONArray("execsPts");
                for (int i=0; i < array.length(); i++) {
                    JSONObject row = array.getJSONObject(i);

                    OfficeOrTeamResultsItem item = new OfficeOrTeamResultsItem();
                    item.ranking = String.valueOf(i + 1) + ".";

                    item.points = row.getDouble("points");

                    item.distPerActive = row.getDouble("distPerActive");
                    item.totalMiles = row.getDouble("totalMiles");
                    item.activeUsers = row.getInt("activeUsers");
                    item.distPerTotal = row.getDouble("distPerTotal");
                    item.totalUsers = row.getInt("totalUsers");
                    item.normalizedPoints = row.getDouble("normalizedPoints");
                    item.normalizedPointsActive = row.getDouble("normalizedPointsActive");
                    if (normalized) {
                        item.activeTotal = row.getString("activeUsers") + "/" + row.getString("totalUsers");
                        item.avgDistance = row.getDouble("distPerTotal");
                    } else {
                        item.activeTotal = row.getString("activeUsers");
                        item.avgDistance = row.getDouble("distPerActive");
                    }
                    item.distance = row.getDouble("totalMiles");
                    item.imageUrl = row.getString("Image");
                    item.name = row.getString("name");
                    item.execId = row.getString("id");

                    teamPointsResults.add(item);
                }

            } catch (JSONException e) {

                teamPointsResults = null;

            }

            // Top Movers.
            array = results.getJSONArray("topMovers");
            // Top movers keep the server's order and carry no ranking label.
            for (int i=0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);

                TopMoverItem item = new TopMoverItem();
                item.teamName = row.getString("officeName");
                item.distance = row.getDouble("athleteMiles");
                // Joined with one space, so fname "Ana" and lname "Ruiz" give "Ana Ruiz".
                item.userName = row.getString("fname") + " " + row.getString("lname");
                item.userImageUrl = row.getString("Image");
                item.athleteId = row.getString("guid");
                item.officeId = row.getString("officeID");
                item.points = row.getDouble("points");

                topMoverItems.add(item);
            }


            // Top Movers Points.
            try {
                // A missing or malformed "topMoversPts" only nulls topMoverPointsItems. Milestones
                // are still parsed after it.
                array = results.getJSONArray("topMoversPts");
                for (int i=0; i < array.length(); i++) {
                    JSONObject row = array.getJSONObject(i);

                    TopMoverItem item = new TopMoverItem();
                    item.teamName = row.getString("officeName");
                    item.distance = row.getDouble("athleteMiles");
                    item.userName = row.getString("fname") + " " + row.getString("lname");
                    item.userImageUrl = row.getString("Image");
                    item.athleteId = row.getString("guid");
                    item.officeId = row.getString("officeID");
                    item.points = row.getDouble("points");

                    topMoverPointsItems.add(item);
                }
            } catch (JSONException e) {

                // No points data available.
                topMoverPointsItems = null;
                
            }

            // Milestones.

            JSONObject milestones = results.getJSONObject("milestones");
            // The milestones arrive as an object keyed by id, not as an array. The key order from
            // names() is not something to rely on, which is why the list is sorted afterwards.
            JSONArray keys = milestones.names();
            // names() is null for an empty object.
            for (int i=0; keys != null && i < keys.length(); ++i) {
                // Each key's value must itself be a JSON object holding all the fields below, or
                // parsing stops.
                JSONObject row = milestones.getJSONObject(keys.getString(i));
                MilestonesItem item = new MilestonesItem();

                item.userName = row.getString("fname") + " " + row.getString("lname");
                item.teamName = row.getString("team");
                item.date = row.getString("date");
                item.milestoneImageUrl = row.getString("milestone");
                item.milestoneId = row.getString("milestoneID");
                item.userImageUrl = row.getString("Image");
                item.athleteId = row.getString("guid");
                item.execTeamId = row.getString("execTeamID");
                item.officeId = row.getString("officeID");
                // HIGH FIVE NODE.
                if (row.has("hi5")) {
                    // The hi5 node is optional. When it is absent, the item keeps the default
                    // highFiveData created by MilestonesItem.
                    JSONObject hi5Json = row.getJSONObject("hi5");
                    item.highFiveData.iLike = hi5Json.getInt("iLike");
                    item.highFiveData.count = hi5Json.getInt("count");

                    // When hi5 is present, its list array is required. Each entry becomes one
                    // HighFive appended in array order.
                    JSONArray list = hi5Json.getJSONArray("list");
                    for (int j = 0; j < list.length(); ++j) {
                        JSONObject hi5 = list.getJSONObject(j);
                        HighFiveData.HighFive highFive = new HighFiveData.HighFive();
                        highFive.athleteId = hi5.getString("guid");
                        highFive.firstName = hi5.getString("fname");
                        highFive.lastName = hi5.getString("lname");
                        highFive.imageUrl = hi5.getString("Image");
                        highFive.follow = hi5.getString("follow");
                        highFive.location = hi5.getString("Location");

                        item.highFiveData.highFives.add(highFive);
                    }
                }

                // The item is added only after every required field and any hi5 data have been
                // read.
                milestonesItems.add(item);
            }

            // This sorts milestones by milestoneId parsed as an integer, largest first. For
            // example, ids "7", "12" and "3" end up ordered 12, 7, 3. A non-numeric id throws
            // NumberFormatException from inside the sort.
            Collections.sort(milestonesItems, new Comparator<MilestonesItem>() {
                @Override
                public int compare(MilestonesItem lhs, MilestonesItem rhs) {
                    // -1 - less than, 1 - greater than, 0 - equal, all inversed for descending
                    int diff = Integer.valueOf(lhs.milestoneId) - Integer.valueOf(rhs.milestoneId);
                    // A positive diff means lhs has the larger id, so returning -1 places it
                    // first. That gives descending order.
                    if (diff == 0)
                        return 0;
                    else
                        return diff > 0 ? -1: 1;
                }
            });

        } catch (JSONException e) {
            // After this point the object holds whatever was parsed before the failure. No flag
            // records that parsing was incomplete.
            e.printStackTrace();
            Log.e(TAG, "Unable to parse json for company leaderboard data!!");
        }
    }

    /**
     * Wraps one stat's icon glyph string, label and value into a display item. The value is the
     * boxed result of getDouble, so it is never null here.
     */
    private OverallStatsItem getStatsItem(String icon, Double value, String title) {
        OverallStatsItem item = new OverallStatsItem();
        item.icon = icon;
        item.title = title;
        item.value = value;
        return item;
    }
}
