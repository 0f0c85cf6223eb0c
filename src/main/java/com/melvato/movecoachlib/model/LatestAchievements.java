/*
 * Collects a challenge's title, group images and names, and its achievements sorted by type. The
 * constructor reads challengeMeta, then the first element of groups, then the achievements array.
 * Each achievement whose type is race or milestone, in any letter case, is handed to the matching
 * achievement class together with the isSubComp and hasExecs flags. Getters return the stored
 * lists and strings directly.
 */
package com.melvato.movecoachlib.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LatestAchievements {
    public static final String JSON_ACHIEVEMENTS_KEY = "achievements";
    public static final String JSON_TYPE_KEY = "type";
    private static final String TAG = "LatestAchievements";

    private List<RaceAchievement> raceAchievements = new ArrayList<>();
    private List<MilestoneAchievement> milestoneAchievements = new ArrayList<>();
    private String title;
    private String officeImageUrl;
    private String officeName;
    private String execImageUrl;
    private String execName;
    private boolean isSubComp;
    private boolean hasExecs;

    public LatestAchievements(JSONObject latestAchievements, boolean isSubComp, boolean hasExecs) {
        JSONArray latestAchievementArray;
        JSONObject meta = latestAchievements.optJSONObject("challengeMeta");
        // The two flags are stored only when challengeMeta is present. Without it they stay false,
        // and false is what every achievement built below receives.
        if(meta != null) {
            this.title = meta.optString("challengeName");
            this.isSubComp = isSubComp;
            this.hasExecs = hasExecs;
        }

        latestAchievementArray = latestAchievements.optJSONArray("groups");
        if(latestAchievementArray != null) {
            // Only the first group is read. Its Image and name values fill both the exec fields
            // and the office fields, so each pair always holds the same values.
            JSONObject groups = latestAchievementArray.optJSONObject(0);
            if(groups != null) {
                execImageUrl = groups.optString("Image");
                execName = groups.optString("name");
                officeImageUrl = groups.optString("Image");
                officeName = groups.optString("name");
            }
        }

        latestAchievementArray = latestAchievements.optJSONArray(JSON_ACHIEVEMENTS_KEY);
        if(latestAchievementArray != null) {
            for(int i = 0; i < latestAchievementArray.length(); i++) {
                JSONObject achievement = latestAchievementArray.optJSONObject(i);
                if(achievement != null) {
                    // Achievements of any other type, or array slots that are not objects, are
                    // skipped. The two checks are separate ifs, but one type string can match only
                    // one of them.
                    if (achievement.optString(JSON_TYPE_KEY).equalsIgnoreCase("race")) {
                        raceAchievements.add(new RaceAchievement(achievement, this.isSubComp, this.hasExecs));
                    }
                    if (achievement.optString(JSON_TYPE_KEY).equalsIgnoreCase("milestone")) {
                        milestoneAchievements.add(new MilestoneAchievement(achievement, this.isSubComp, this.hasExecs));
                    }
                }
            }
        }
    }

    public List<RaceAchievement> getRaceAchievements() {
        return raceAchievements;
    }

    public List<MilestoneAchievement> getMilestoneAchievements() {
        return milestoneAchievements;
    }

    public String getTitle() {
        return title;
    }

    public String getExecImageUrl() {
        return execImageUrl;
    }

    public String getOfficeImageUrl() {
        return officeImageUrl;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getExecName() {
        return execName;
    }
}
