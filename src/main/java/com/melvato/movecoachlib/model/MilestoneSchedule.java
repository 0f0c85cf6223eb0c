/*
 * Holds a milestone progress snapshot of three strings: the current and next milestone image URIs
 * and the distance to the next milestone. It can be built from values, from a JSON object, or as
 * all null. The JSON constructor reads each key separately, so one missing key nulls only that
 * field. isCurrentMilestoneOnly reads that null pattern to report when no further milestone
 * exists.
 */
package com.melvato.movecoachlib.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MilestoneSchedule {

    /**
     * JSON keys read by the JSON constructor.
     */
    public static final String CURRENT_MILESTONE_KEY = "currentMilestone";
    public static final String NEXT_MILESTONE_KEY = "nextMilestone";
    public static final String DISTANCE_TO_NEXT_KEY = "distanceToNext";

    private String currentMilestoneImageURI;
    private String nextMilestoneImageURI;
    private String distanceToNext;

    public MilestoneSchedule(String crntMilestoneImageURI, String nxtMilestoneImageURI,
                             String distToNext) {
        currentMilestoneImageURI = crntMilestoneImageURI;
        nextMilestoneImageURI = nxtMilestoneImageURI;
        distanceToNext = distToNext;
    }

    /**
     * Each key sits in its own try, so a missing key nulls only that field instead of skipping the
     * rest; getString also turns a non-string value such as a number into its text.
     */
    public MilestoneSchedule(JSONObject jsonObject) {
        try {
            currentMilestoneImageURI = jsonObject.getString(CURRENT_MILESTONE_KEY);
        } catch (JSONException e) {
            currentMilestoneImageURI = null;
        }
        try {
            nextMilestoneImageURI = jsonObject.getString(NEXT_MILESTONE_KEY);
        } catch (JSONException e) {
            nextMilestoneImageURI = null;
        }
        try {
            distanceToNext = jsonObject.getString(DISTANCE_TO_NEXT_KEY);
        } catch (JSONException e) {
            distanceToNext = null;
        }
    }

    /**
     * All-null state, which isCurrentMilestoneOnly reports as true.
     */
    public MilestoneSchedule() {
        currentMilestoneImageURI = null;
        nextMilestoneImageURI = null;
        distanceToNext = null;
    }

    public String getCurrentMilestoneImageURI() {
        return currentMilestoneImageURI;
    }

    public void setCurrentMilestoneImageURI(String currentMilestoneImageURI) {
        this.currentMilestoneImageURI = currentMilestoneImageURI;
    }

    public String getNextMilestoneImageURI() {
        return nextMilestoneImageURI;
    }

    public void setNextMilestoneImageURI(String nextMilestoneImageURI) {
        this.nextMilestoneImageURI = nextMilestoneImageURI;
    }

    public String getDistanceToNext() {
        return distanceToNext;
    }

    public void setDistanceToNext(String distanceToNext) {
        this.distanceToNext = distanceToNext;
    }

    /**
     *
     * @return Whether this represents having only a current milestone achieved, but no future milestones.
     */
    public boolean isCurrentMilestoneOnly() {
        // Only the two next fields are checked, not the current URI, so an all-null schedule also
        // counts; JSON with only currentMilestone gives true, while adding distanceToNext gives
        // false.
        return distanceToNext == null && nextMilestoneImageURI == null;
    }

    @Override
    public String toString() {
        return "MilestoneSchedule{" +
                "currentMilestoneImageURI='" + currentMilestoneImageURI + '\'' +
                ", nextMilestoneImageURI='" + nextMilestoneImageURI + '\'' +
                ", distanceToNext='" + distanceToNext + '\'' +
                '}';
    }
}
