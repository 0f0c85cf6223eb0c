/*
 * Parses the challenge leaderboard summary JSON: challenge metadata, plus up to five optional
 * leaderboards (company, office, exec, subcomp, subcompany). Each leaderboard that holds a JSON
 * object becomes a Leaderboard tagged with its LeaderboardType, and the others stay null. A
 * missing required metadata key aborts parsing, leaving the rest of the fields at their defaults.
 */
package com.melvato.movecoachlib.model;

import com.melvato.movecoachlib.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PPLeaderboardData {
    private static final String TAG = PPLeaderboardData.class.getSimpleName();

    public String challengeName = "";
    public String imageUrl = "";
    public String eventCode = "";
    public double goalDist = 0;
    public double percentComplete = 0;
    public double goalDistAcheived = 0;

    public boolean showCreateChallenges = false;

    public Leaderboard company = null;
    public Leaderboard office = null;
    public Leaderboard exec = null;
    public Leaderboard subcomp = null;
    public Leaderboard subcompany = null;

    public enum LeaderboardType {
        COMPANY,
        OFFICE,
        EXEC,
        SUBCOMP,
        SUBCOMPANY
    }

    public PPLeaderboardData(JSONObject data) {

        try {
            JSONObject challengeMeta = data.getJSONObject("challengeMeta");
            challengeName = challengeMeta.getString("challengeName");
            imageUrl = challengeMeta.getString("Image");
            eventCode = challengeMeta.getString("event_code");
            goalDist = challengeMeta.getDouble("goalDist");
            percentComplete = challengeMeta.getDouble("percentComplete");
            goalDistAcheived = challengeMeta.getDouble("goalDistanceAchieved");
            // Only the integer 1 shows the create-challenge option; any other number hides it.
            showCreateChallenges = challengeMeta.getInt("createChallenge") == 1 ? true : false;

            // The container key is spelled "leadboards" here, so the response must use that exact
            // spelling.
            JSONObject leaderboards = data.getJSONObject("leadboards");

            // has() alone is not enough, because a key holding JSON null or a non-object makes
            // optJSONObject return null, which leaves this leaderboard null.
            if (leaderboards.has("company") && leaderboards.optJSONObject("company") != null) {
                Log.i(TAG, "company");
                JSONObject companyData = leaderboards.optJSONObject("company");
                company = new Leaderboard(companyData);
                company.leaderboardType = LeaderboardType.COMPANY;
            }

            if (leaderboards.has("office") && leaderboards.optJSONObject("office") != null) {
                Log.i(TAG, "office");
                JSONObject officeData = leaderboards.optJSONObject("office");
                office = new Leaderboard(officeData);
                office.leaderboardType = LeaderboardType.OFFICE;
            }

            if (leaderboards.has("exec") && leaderboards.optJSONObject("exec") != null) {
                Log.i(TAG, "exec");
                JSONObject execData = leaderboards.optJSONObject("exec");
                exec = new Leaderboard(execData);
                exec.leaderboardType = LeaderboardType.EXEC;
            }

            if (leaderboards.has("subcomp") && leaderboards.optJSONObject("subcomp") != null) {
                Log.i(TAG, "subcomp");
                JSONObject subcompData = leaderboards.optJSONObject("subcomp");
                subcomp = new Leaderboard(subcompData);
                subcomp.leaderboardType = LeaderboardType.SUBCOMP;
            }

            if (leaderboards.has("subcompany") && leaderboards.optJSONObject("subcompany") != null) {
                Log.i(TAG, "subcompany");
                JSONObject subCompanyData = leaderboards.optJSONObject("subcompany");
                subcompany = new Leaderboard(subCompanyData);
                subcompany.leaderboardType = LeaderboardType.SUBCOMPANY;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            android.util.Log.e(TAG, "Unable to parse json for leaderboard data!!");
        }
    }

    /**
     * Non-static inner class, so it needs an enclosing PPLeaderboardData instance to be created;
     * the outer constructor supplies that.
     */
    public class Leaderboard {
        public String imageUrl = "";
        public String name = "";
        public String id;
        public int participants = 0;

        /**
         * Defaults to COMPANY; the outer constructor overwrites it right after construction with
         * the type of the slot being filled.
         */
        public LeaderboardType leaderboardType = LeaderboardType.COMPANY;

        /**
         * Uses the opt getters throughout, so missing fields become "" or 0 and this constructor
         * never throws JSONException.
         */
        public Leaderboard(JSONObject data) {
            imageUrl = data.optString("Image");
            name = data.optString("name");
            participants = data.optInt("participants");
            id = data.optString("id");
        }
    }

    public PPLeaderboardData() {

    }
}
