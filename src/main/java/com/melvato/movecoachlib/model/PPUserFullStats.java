/*
 * Turns an org.json stats object into up to four optional sections: person totals, workout totals
 * by week and month, company totals and a milestone schedule. Each section is built only when its
 * key is present, and the nested classes read their own fields with opt calls that fall back to 0
 * or an empty string. A section key holding a non-object value throws JSONException, which is
 * caught and logged, so that section and any after it stay null. Callers must therefore null-check
 * every section field.
 */
package com.melvato.movecoachlib.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PPUserFullStats {
    public static final String TAG = "PPUserFullStats";

    /**
     * Top-level keys; each maps to an object handled by the matching nested class.
     */
    private static final String PERSON_STATS = "personStats";
    private static final String WORKOUT_STATS = "workoutStats";
    private static final String COMPANY_STATS = "companyStats";
    private static final String MILESTONE_SCHEDULE = "milestoneSchedule";

    public PersonStats personStats;
    public WorkoutStats workoutStats;
    public CompanyStats companyStats;
    public MilestoneSchedule milestoneSchedule;

    /**
     * obj must not be null. The four sections share one try block, so they are read in this order
     * and a failure stops all later ones.
     */
    public PPUserFullStats(JSONObject obj) {

        try {
            if (obj.has(PERSON_STATS)) {
                personStats = new PersonStats(obj.getJSONObject(PERSON_STATS));
            }

            if (obj.has(WORKOUT_STATS)) {
                workoutStats = new WorkoutStats(obj.getJSONObject(WORKOUT_STATS));
            }

            if (obj.has(COMPANY_STATS)) {
                companyStats = new CompanyStats(obj.getJSONObject(COMPANY_STATS));
            }

            if (obj.has(MILESTONE_SCHEDULE)) {
                milestoneSchedule = new MilestoneSchedule(obj.getJSONObject(MILESTONE_SCHEDULE));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Only logs, so the constructor still completes with the sections read so far.
            Log.e(TAG, "Error parsing PPUserFullStats: " + e.getMessage());
        }

    }

    /**
     * Lifetime totals for one person; every field is 0 when its key is absent or not numeric.
     */
    public static class PersonStats {

        private static final String POINTS = "tPoints";
        private static final String TOTAL_DISTANCE = "totalDistance";
        private static final String MILESTONES = "milestones";
        private static final String LBS = "lbs";
        private static final String STEPPED_MILES = "steppedMiles";
        private static final String BIKE_MILES = "bikeMiles";
        private static final String SWIM_MILES = "swimMiles";
        private static final String RUN_MILES = "runMiles";
        private static final String WALK_MILES = "walkMiles";
        private static final String WORKOUTS = "workouts";

        public int workouts;
        public double walkMiles;
        public double runMiles;
        public double swimMiles;
        public double bikeMiles;
        public double steppedMiles;
        public double lbs;
        public double milestones;
        public double totalDistance;
        public double points;

        public PersonStats(JSONObject obj) {
            workouts = obj.optInt(WORKOUTS);
            walkMiles = obj.optDouble(WALK_MILES, 0);
            runMiles = obj.optDouble(RUN_MILES, 0);
            swimMiles = obj.optDouble(SWIM_MILES, 0);
            bikeMiles = obj.optDouble(BIKE_MILES, 0);
            steppedMiles = obj.optDouble(STEPPED_MILES, 0);
            lbs = obj.optDouble(LBS, 0);
            // milestones is a double but is read with optInt, so a fractional value is cut down:
            // 2.7 is stored as 2.0.
            milestones = obj.optInt(MILESTONES);
            totalDistance = obj.optDouble(TOTAL_DISTANCE, 0);
            points = obj.optDouble(POINTS, 0);
        }
    }

    /**
     * Workout totals; athleteType and athleteVerb become empty strings when absent, and weekly or
     * monthly stay null when missing.
     */
    public static class WorkoutStats {

        private static final String ATHLETE_VERB = "athleteVerb";
        private static final String ATHLETE_TYPE = "athleteType";
        private static final String WEEKLY = "weekly";
        private static final String MONTHLY = "monthly";

        public String athleteType;
        public String athleteVerb;
        public Weekly weekly;
        public Monthly monthly;

        public WorkoutStats(JSONObject obj) {
            athleteType = obj.optString(ATHLETE_TYPE);
            athleteVerb = obj.optString(ATHLETE_VERB);

            // If weekly holds a non-object value, weekly stays null and monthly is still read.
            try {
                if (obj.optJSONObject(WEEKLY) != null) {
                    weekly = new Weekly(obj.getJSONObject(WEEKLY));
                }

                // Unlike weekly, monthly is checked with has, so a non-object value throws here
                // and is caught, leaving monthly null.
                if (obj.has(MONTHLY)) {
                    monthly = new Monthly(obj.getJSONObject(MONTHLY));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * The current and past periods of a week; either stays null when its key is absent.
         */
        public static class Weekly {

            private static final String CURRENT = "current";
            private static final String PAST = "past";

            public Current current;
            public Past past;

            public Weekly(JSONObject obj) {

                // A non-object current value stops past from being read.
                try {
                    if (obj.has(CURRENT)) {
                        current = new Current(obj.getJSONObject(CURRENT));
                    }
                    if (obj.has(PAST)) {
                        past = new Past(obj.getJSONObject(PAST));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * Weekly.Current and Weekly.Past read the same three keys, and both are separate types
             * from the Monthly classes with the same names.
             */
            public static class Current {
                private static final String ATHLETE_TYPE_MILES = "athleteTypeMiles";
                private static final String ATHLETE_OTHER_TYPE_MILES = "athleteOtherTypeMiles";
                private static final String WORKOUT = "workout";

                public double atheleteTypeMiles;
                public double athleteOtherTypeMiles;
                public int workout;

                public Current(JSONObject obj) {
                    atheleteTypeMiles = obj.optDouble(ATHLETE_TYPE_MILES, 0);
                    athleteOtherTypeMiles = obj.optDouble(ATHLETE_OTHER_TYPE_MILES, 0);
                    // The workout count is an int here, and a missing or non-numeric value gives
                    // 0.
                    workout = obj.optInt(WORKOUT);
                }
            }

            public static class Past {
                private static final String ATHLETE_TYPE_MILES = "athleteTypeMiles";
                private static final String ATHLETE_OTHER_TYPE_MILES = "athleteOtherTypeMiles";
                private static final String WORKOUT = "workout";

                public double atheleteTypeMiles;
                public double athleteOtherTypeMiles;
                public int workout;

                public Past(JSONObject obj) {
                    atheleteTypeMiles = obj.optDouble(ATHLETE_TYPE_MILES, 0);
                    athleteOtherTypeMiles = obj.optDouble(ATHLETE_OTHER_TYPE_MILES, 0);
                    workout = obj.optInt(WORKOUT);
                }
            }
        }

        /**
         * Same layout as Weekly, and both periods share one try, so a non-object current also
         * leaves past unread.
         */
        public static class Monthly {

            private static final String CURRENT = "current";
            private static final String PAST = "past";

            public Current current;
            public Past past;

            public Monthly(JSONObject obj) {
                try {
                    if (obj.has(CURRENT)) {
                        current = new Current(obj.getJSONObject(CURRENT));
                    }
                    if (obj.has(PAST)) {
                        past = new Past(obj.getJSONObject(PAST));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * Same keys and defaults as Weekly.Current; only the enclosing type differs.
             */
            public static class Current {
                private static final String ATHLETE_TYPE_MILES = "athleteTypeMiles";
                private static final String ATHLETE_OTHER_TYPE_MILES = "athleteOtherTypeMiles";
                private static final String WORKOUT = "workout";

                public double atheleteTypeMiles;
                public double athleteOtherTypeMiles;
                public int workout;

                public Current(JSONObject obj) {
                    atheleteTypeMiles = obj.optDouble(ATHLETE_TYPE_MILES, 0);
                    athleteOtherTypeMiles = obj.optDouble(ATHLETE_OTHER_TYPE_MILES, 0);
                    workout = obj.optInt(WORKOUT);
                }
            }

            public static class Past {
                private static final String ATHLETE_TYPE_MILES = "athleteTypeMiles";
                private static final String ATHLETE_OTHER_TYPE_MILES = "athleteOtherTypeMiles";
                private static final String WORKOUT = "workout";

                public double atheleteTypeMiles;
                public double athleteOtherTypeMiles;
                public int workout;

                public Past(JSONObject obj) {
                    atheleteTypeMiles = obj.optDouble(ATHLETE_TYPE_MILES, 0);
                    athleteOtherTypeMiles = obj.optDouble(ATHLETE_OTHER_TYPE_MILES, 0);
                    workout = obj.optInt(WORKOUT);
                }
            }
        }
    }

    /**
     * Company totals; both numbers are 0 when absent or not numeric.
     */
    public static class CompanyStats {
        private static final String PERSONAL = "personal";
        private static final String TOTAL = "total";

        public double personal;
        public double total;

        public CompanyStats(JSONObject obj) {
            personal = obj.optDouble(PERSONAL, 0);
            total = obj.optDouble(TOTAL, 0);
        }
    }
}
