/*
 * Describes the challenge types available for setup, each with its goal types and workout types.
 * These classes can be filled two ways: Gson maps the types list and the fields by name or by
 * their ID annotations, while the JSONObject constructors read the same keys with opt getters and
 * recurse into nested arrays. Challenge reuses Type, GoalType and WorkoutType through those
 * JSONObject constructors. Defaults of empty strings and empty lists mean objects built without
 * those keys hold empty values rather than null.
 */
package com.melvato.movecoachlib.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChallengeSpec {
    private static final String TAG = ChallengeSpec.class.getSimpleName();

    @SerializedName("types")
    public List<Type> types = new ArrayList<>();

    @Override
    public String toString() {
        return "ChallengeSpec{" +
                "types=" + types +
                '}';
    }

    /**
     * Static nested class, so Gson and Challenge can create instances without an enclosing
     * ChallengeSpec.
     */
    public static class Type {
        @SerializedName("ID")
        public String id = "";
        public String name = "";
        public String description = "";

        public boolean allowDistance;
        public boolean allowWorkouts;
        public boolean allowPoints;
        public boolean requiresEndDate;
        public int minDuration;
        public String durationMessage = "";
        public String rules = "";
        public boolean showTimer;
        public boolean showPosition;
        public String detailDescription = "";
        public boolean requiresAmount;
        public boolean trophyOnly;

        public List<GoalType> goalTypes = new ArrayList<>();
        public List<WorkoutType> workoutTypes = new ArrayList<>();

        /**
         * Gson uses this constructor, so keys missing from the JSON keep the empty-string and
         * empty-list defaults.
         */
        public Type() {
        }

        /**
         * Reads each scalar with an opt getter, so absent keys give an empty string, 0 or false.
         */
        public Type(JSONObject object) {
            id = object.optString("ID");
            name = object.optString("name");
            description = object.optString("description");
            allowDistance = object.optBoolean("allowDistance");
            allowWorkouts = object.optBoolean("allowWorkouts");
            allowPoints = object.optBoolean("allowPoints");
            requiresEndDate = object.optBoolean("requiresEndDate");
            minDuration = object.optInt("minDuration");
            durationMessage = object.optString("durationMessage");
            rules = object.optString("rules");
            showTimer = object.optBoolean("showTimer");
            showPosition = object.optBoolean("showPosition");
            trophyOnly = object.optBoolean("trophyOnly");
            detailDescription = object.optString("detailDescription");
            requiresAmount = object.optBoolean("requiresAmount");

            // Entered only when the key exists; each element goes through GoalType's constructor,
            // which keeps its defaults for a null element.
            if (object.has("goalTypes")) {
                JSONArray array = object.optJSONArray("goalTypes");
                for (int i = 0; i < array.length(); i++) {
                    goalTypes.add(new GoalType(array.optJSONObject(i)));
                }
            }

            // Same pattern for workoutTypes, appending to the list created by the field
            // initializer.
            if (object.has("workoutTypes")) {
                JSONArray array = object.optJSONArray("workoutTypes");
                for (int i = 0; i < array.length(); i++) {
                    workoutTypes.add(new WorkoutType(array.optJSONObject(i)));
                }
            }
        }

        @Override
        public String toString() {
            // Nested goal and workout types print through their own toString methods.
            return "Type{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", description='" + description + '\'' +
                    ", allowDistance=" + allowDistance +
                    ", allowWorkouts=" + allowWorkouts +
                    ", allowPoints=" + allowPoints +
                    ", requiresEndDate=" + requiresEndDate +
                    ", minDuration=" + minDuration +
                    ", durationMessage='" + durationMessage + '\'' +
                    ", rules='" + rules + '\'' +
                    ", showTimer=" + showTimer +
                    ", showPosition=" + showPosition +
                    ", detailDescription='" + detailDescription + '\'' +
                    ", requiresAmount=" + requiresAmount +
                    ", trophyOnly=" + trophyOnly +
                    ", goalTypes=" + goalTypes +
                    ", workoutTypes=" + workoutTypes +
                    '}';
        }

        /**
         * Describes one goal kind; Challenge builds these from a goal's type object, which may be
         * absent.
         */
        public static class GoalType {
            @SerializedName("ID")
            public String id = "";
            public String name = "";

            // allowed goal
            public int maximum;
            public int minimum;
            public boolean allowDecimal;
            public boolean requiresDistanceUnit;

            public static final String TYPE_DISTANCE = "Distance";
            public static final String TYPE_POINTS = "Points";
            public static final String TYPE_WORKOUTS = "Workouts";

            public GoalType() {
            }

            public GoalType(JSONObject object) {
                // A null object, as Challenge passes when its goal has no type, leaves every field
                // at its default.
                if (object == null) {
                    return;
                }
                id = object.optString("ID");
                name = object.optString("name");
                // optInt leaves both bounds at 0 when the keys are absent.
                maximum = object.optInt("maximum");
                minimum = object.optInt("minimum");
                allowDecimal = object.optBoolean("allowDecimal");
                requiresDistanceUnit = object.optBoolean("requiresDistanceUnit");
            }

            @Override
            public String toString() {
                return "GoalType{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", maximum=" + maximum +
                        ", minimum=" + minimum +
                        ", allowDecimal=" + allowDecimal +
                        ", requiresDistanceUnit=" + requiresDistanceUnit +
                        '}';
            }
        }

        /**
         * Workout kind with its own allow flags; Challenge collects these from its selectedTypes
         * array.
         */
        public static class WorkoutType {
            @SerializedName("ID")
            public String id = "";
            public String name = "";

            public boolean allowDistance;
            public boolean allowWorkouts;
            public boolean allowPoints;

            public WorkoutType() {
            }

            public WorkoutType(JSONObject object) {
                id = object.optString("ID");
                name = object.optString("name");
                allowDistance = object.optBoolean("allowDistance");
                allowWorkouts = object.optBoolean("allowWorkouts");
                allowPoints = object.optBoolean("allowPoints");
            }

            @Override
            public String toString() {
                return "WorkoutType{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", allowDistance=" + allowDistance +
                        ", allowWorkouts=" + allowWorkouts +
                        ", allowPoints=" + allowPoints +
                        '}';
            }
        }
    }
}
