/*
 * Describes the JSON payload of one day's page as plain public fields, each bound to its JSON key
 * through @SerializedName so Gson can fill the tree from a single response. The root holds the
 * assignment, the day's activity, graph data, display flags, leaderboard and an array of
 * milestones, and each nested class mirrors one sub-object of that payload. No type here has
 * methods, so any logic lives with the callers that read these fields.
 */
package com.melvato.movecoachlib.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TodayPageData {

    /**
     * The day's recorded activity: points is a JSON number, distance is a nested label/value pair,
     * and time stays a string as sent.
     */
    public class Activity
    {
        public class Distance
        {
            @SerializedName("label")
            public String label;

            @SerializedName("value")
            public String value;

        }

        @SerializedName("points")
        public int points;

        @SerializedName("distance")
        public Distance distance;

        @SerializedName("time")
        public String time;
    }

    public class Assignment
    {
        public class Workout {
            @SerializedName("assignment")
            public String assignment;

            @SerializedName("video")
            public String video;

            @SerializedName("warmUp")
            public String warmUp;

            @SerializedName("coolDown")
            public String coolDown;
        }

        @SerializedName("name")
        public String name;

        @SerializedName("workout")
        public Workout workout;

        @SerializedName("workoutDisplay")
        public String workoutDisplay;


    }
    /**
     * The three sub-objects carry different value types: Rank.rank and Office.value are strings,
     * while Contribution.value is a double, so a contribution must arrive as a JSON number.
     */
    public class Leaderboard
    {
        public class Rank
        {
            @SerializedName("label")
            public String label;

            @SerializedName("rank")
            public String rank;
        }
        public class Office
        {
            @SerializedName("label")
            public String label;

            @SerializedName("value")
            public String value;
        }

        public class Contribution
        {
            @SerializedName("label")
            public String label;

            @SerializedName("value")
            public double value;
        }
        @SerializedName("rank")
        public Rank rank;

        @SerializedName("contribution")
        public Contribution contribution;

        @SerializedName("office")
        public Office office;

        @SerializedName("label")
        public String label;

    }
    public class MilestoneData
    {
        /**
         * Filled from the JSON key currentMilestone; the field name differs from the key, so
         * renaming the field must leave the annotation value unchanged.
         */
        @SerializedName("currentMilestone")
        public String currentMilestoneImageUrl;

        @SerializedName("currentMilestoneVerb")
        public String currentMilestoneVerb;

        @SerializedName("nextMilestone")
        public String nextMilestone;

        @SerializedName("distanceToNext")
        public String distanceToNext;
    }

    /**
     * The data list holds GraphData entries, each with its own startDate, endDate and x-label
     * formats, while yLabel, yLabelDesc and unitLong apply to the whole graph.
     */
    public class ActivityGraphData
    {
        public class GraphData
        {
            public class GraphValue
            {
                @SerializedName("name")
                public String name;

                /**
                 * value and displayValue are both doubles read from separate keys, so the two can
                 * differ for the same entry.
                 */
                @SerializedName("value")
                public double value;
                @SerializedName("displayValue")
                public double displayValue;
            }

            @SerializedName("values")
            public ArrayList<GraphValue> graphValues;

            @SerializedName("startDate")
            public String startDate;

            @SerializedName("endDate")
            public String endDate;

            @SerializedName("xLabelLong")
            public String xLabelLongFormat;

            @SerializedName("xLabelShort")
            public String xLabelShortFormat;
        }

        @SerializedName("yLabel")
        public String yAxisLabel;

        /**
         * Read from yLabelDesc, not from a key named after the field.
         */
        @SerializedName("yLabelDesc")
        public String yAxisUnit;

        @SerializedName("unitLong")
        public String unitLongFormat;

        @SerializedName("displayOrder")
        public ArrayList<String> xAxisDisplayOrder;

        @SerializedName("data")
        public ArrayList<GraphData> data;

    }

    /**
     * Each flag is held as an int, not a boolean, so the JSON carries numbers and readers compare
     * them numerically; completedFlag here is a separate key from the root's completed.
     */
    public class PageFlags
    {
            @SerializedName("showTimeFlag")
            public int showTime;

            @SerializedName("showMilesFlag")
            public int showMiles;

            @SerializedName("showPointsFlag")
            public int showPoints;

            @SerializedName("showLeaderBoardFlag")
            public int showLeaderboard;

            @SerializedName("showLbMilesAddedFlag")
            public int showLbMilesAdded;

            @SerializedName("showLbRank")
            public int showLbRank;

            @SerializedName("showLbOfficePos")
            public int showLbOfficePos;

            @SerializedName("showNewGoalFlag")
            public int showNewGoal;

            @SerializedName("normalizedMilesActive")
            public int normalizedMilesActive;

            @SerializedName("normalized")
            public int normalized;

            @SerializedName("dailyActivity")
            public int dailyActivity;

            @SerializedName("completedFlag")
            public int completed;

            @SerializedName("gpsFlag")
            public int gpsFlag;

    }
    @SerializedName("noGoalMessage")
    public String noGoalMessage;

    @SerializedName("assignment")
    public Assignment assignment;

    @SerializedName("activity")
    public Activity activity;

    /**
     * Read from the root key completed as a long, separate from PageFlags.completed, which comes
     * from completedFlag.
     */
    @SerializedName("completed")
    public long completed;

    @SerializedName("activityGraph")
    public ActivityGraphData activityGraphData;

    @SerializedName("flags")
    public PageFlags pageFlags;

    @SerializedName("leaderboard")
    public Leaderboard leaderboard;

    /**
     * A JSON array under milestoneList, held as a Java array rather than the ArrayList used by the
     * graph data.
     */
    @SerializedName("milestoneList")
    public MilestoneData milestoneDataList[];

}
