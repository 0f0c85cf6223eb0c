/*
 * Builds an athlete's profile model from one combined JSON response in which each section
 * (profile, stats, awards, goals, subscriptions, teams, workouts, personal bests) is its own key,
 * all but goals wrapping their payload in a "response" member. The static factory reads the
 * sections in a fixed order, each behind null checks, so a missing section only leaves its fields
 * at their initial values. Nested value classes hold the list entries. A private subscription
 * object parsed with Gson backs the premium and trial getters, which turn yyyy-MM-dd strings into
 * seconds since the epoch. Parsing workouts also writes the first workout's date to shared
 * preferences.
 */
package com.melvato.movecoachlib.model;

import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.util.MeasureUtils;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Full profile of an athlete, compiled from the profile, stats, awards, goals, subscriptions,
 * teams, workouts and personal bests sections of the service response.
 */
public class PPUserFullProfile {

    /**
     * One award entry from the awards response, with all three values kept as the strings the
     * service sends.
     */
    public static class Award {
        public String date = "";
        public String image = "";
        public String name = "";
    }

    /**
     * Fields shared by the upcoming goal race and finished races; date is the value getGoalDate
     * parses as yyyy-MM-dd, while dateFormatted is stored as sent.
     */
    public static class Race {
        public String id = "";
        public String name = "";
        public String distance = "";
        public String date = "";
        public String dateFormatted = "";
    }

    /**
     * Filled only from the first element of the goals section's goalRace array; the extra fields
     * are kept as text.
     */
    public static class GoalRace extends Race {
        public String targetText = "";
        public String targetState = "";
        public String countDown = "";
    }

    /**
     * One finished race from the goals section's pastRace array; time is read as an integer, while
     * timeFormatted and pace arrive as ready-made text.
     */
    public static class PastRace extends Race {
        public int time = 0;
        public String timeFormatted = "";
        public String goal = "";
        public double vo2 = 0;
        public String pace = "";
        public String medalUrl = "";
    }

    /**
     * A team entry carrying both the miles and the km values sent by the service; neither is
     * computed from the other here.
     */
    public static class Team {
        public String name = "";
        public String image = "";
        public double miles = 0;
        public double km = 0;
    }

    /**
     * A short summary of one logged workout; meters is converted from the service's miles at parse
     * time, and no miles value is kept.
     */
    public static class WorkoutBrief {
        public String id = "";
        public String workoutType = "";
        public String workoutTypeName = "";
        public int time = 0;
        public String timeFormatted = "";
        public double meters = 0;
        public String date = "";
        public String dateFormatted = "";
        public String source= "";

        public WorkoutBrief() {}

        // Time per kilometer, or 0 when no distance is known
        public double pace() {
            // Guards the division, since a zero distance would otherwise give infinity, or NaN
            // when time is also 0.
            if (meters != 0) {
                // The int time is promoted to double before dividing, so nothing is truncated: a
                // time of 1500 over 5000 meters gives 0.3 per meter, times 1000 is 300 per
                // kilometre.
                return time / meters * 1000;
            }
            return 0;
        }

    }

    public String firstName = "";
    public String lastName = "";
    public String image = "";        // Athlete photo image file name
    public String displayUnits = ""; // Miles|Kilometers
    public String athleteType = "";
    public String activeSince = "";
    public String athleteVerb = "";
    public String email = "";
    public String deviceSync = "";
    public String registrationSource = "";
    /**
     * Unlike most string fields, location and vvo2 start as null and stay null when the profile
     * section, or for vvo2 its paceBased object, is absent.
     */
    public String location;
    public String vvo2;
    public String coachName = "";
    public String coachImage = "";
    public String coachFullName = "";

    /**
     * Weekly and monthly totals, each split into a current and a past period; miles of the
     * athlete's own type and of other types are kept apart, and workout counts are stored as
     * strings here.
     */
    public double weeklyCurrentMiles = 0.0;
    public double weeklyCurrentOtherMiles = 0.0;
    public String weeklyCurrentWorkouts = "";

    public double weeklyPastMiles = 0.0;
    public double weeklyPastOtherMiles = 0.0;
    public String weeklyPastWorkouts = "";

    public double monthlyCurrentMiles = 0.0;
    public double monthlyCurrentOtherMiles = 0.0;
    public String monthlyCurrentWorkouts = "";

    public double monthlyPastMiles = 0.0;
    public double monthlyPastOtherMiles = 0.0;
    public String monthlyPastWorkouts = "";

    public String showprofile = "";
    /**
     * Stays null unless the goals section has a non-empty goalRace array; getGoalName and
     * getGoalDate check for this.
     */
    public GoalRace goal = null;
    public ArrayList<Award> awards = new ArrayList<>();
    public ArrayList<Team> teams = new ArrayList<>();
    public ArrayList<PastRace> pastRaces = new ArrayList<>();
    public ArrayList<WorkoutBrief> workouts = new ArrayList<>();

    public String follow = "";
    public String athleteId = "";  // This is the ID of this athlete

    public ArrayList<PersonalBest> personalBests = new ArrayList<>();

    public PPUserFullProfile() {

    }

    /**
     * profileJson itself must not be null, because its sections are read without a check. The
     * local obj is reused for every section, so each block fetches its own section before testing
     * it.
     */
    public static PPUserFullProfile newInstance(SafeJsonObject profileJson) {
        PPUserFullProfile o = new PPUserFullProfile();

        SafeJsonObject obj = profileJson.getSafeJsonObject("profile");
        SafeJsonObject obj2;
        if (obj != null) {
            SafeJsonObject profileResponse = obj.getSafeJsonObject("response");
            if (profileResponse != null) {
                o.firstName = profileResponse.getString("First");
                o.lastName = profileResponse.getString("Last");
                o.image = profileResponse.getString("Image");
                o.displayUnits = profileResponse.getString("displayUnits");
                o.athleteType = profileResponse.getString("athleteType");
                o.activeSince = profileResponse.getString("activeSince");
                o.showprofile = profileResponse.getString("showprofile");
                // From here on explicit fallback values are supplied, while the earlier reads rely
                // on whatever the one-argument getString gives.
                o.follow = profileResponse.getString("follow", "notAllowed");
                o.athleteId = profileResponse.getString("uid", "-1");
                o.location = profileResponse.getString("Location", "");
                o.email = profileResponse.getString("Email", "");
                o.deviceSync = profileResponse.getString("serviceSynced", "");
                o.registrationSource = profileResponse.getString("registrationSource", "");
                o.coachName = profileResponse.getString("coachName", "");
                o.coachImage = profileResponse.getString("coachImage", "");
                o.coachFullName = profileResponse.getString("coachFullName", "");
                // obj is reassigned to the paceBased object, and vvo2 is set only when that object
                // exists.
                obj = profileResponse.getSafeJsonObject("paceBased");
                if (obj != null) {
                    o.vvo2 = obj.getString("Vo2", "");
                }
            }
        }


        // Stats are read even when the profile section was missing; each period block below runs
        // only if its nested object is present.
        obj = profileJson.getSafeJsonObject("stats");
        SafeJsonObject statsResponse = obj == null ? null : obj.getSafeJsonObject("response");
        if (statsResponse != null) {
            o.athleteVerb = statsResponse.getString("athlete_verb");
            obj = statsResponse.getSafeJsonObject("weekly");
            if (obj != null) {
                obj2 = obj.getSafeJsonObject("current");
                if (obj2 != null) {
                    o.weeklyCurrentMiles = obj2.getDouble("athleteTypeMiles");
                    o.weeklyCurrentOtherMiles = obj2.getDouble("athleteOtherTypeMiles");
                    o.weeklyCurrentWorkouts = obj2.getString("workout");
                }

                obj2 = obj.getSafeJsonObject("past");
                if (obj2 != null) {
                    o.weeklyPastMiles = obj2.getDouble("athleteTypeMiles");
                    o.weeklyPastOtherMiles = obj2.getDouble("athleteOtherTypeMiles");
                    o.weeklyPastWorkouts = obj2.getString("workout");
                }
            }

            obj = statsResponse.getSafeJsonObject("monthly");
            if (obj != null) {
                obj2 = obj.getSafeJsonObject("current");
                if (obj2 != null) {
                    o.monthlyCurrentMiles = obj2.getDouble("athleteTypeMiles");
                    o.monthlyCurrentOtherMiles = obj2.getDouble("athleteOtherTypeMiles");
                    o.monthlyCurrentWorkouts = obj2.getString("workout");
                }

                obj2 = obj.getSafeJsonObject("past");
                if (obj2 != null) {
                    o.monthlyPastMiles = obj2.getDouble("athleteTypeMiles");
                    o.monthlyPastOtherMiles = obj2.getDouble("athleteOtherTypeMiles");
                    o.monthlyPastWorkouts = obj2.getString("workout");
                }
            }
        }

        // Awards
        JsonArray ja;
        SafeJsonObject sjo;
        obj = profileJson.getSafeJsonObject("awards");
        if (obj != null) {
            ja = obj.getJsonArray("response");
            if (ja != null) {
                // Each element must be a JSON object; Gson's getAsJsonObject throws
                // IllegalStateException otherwise, which ends the whole parse.
                for (JsonElement je : ja) {
                    sjo = new SafeJsonObject(je.getAsJsonObject());
                    Award t = new Award();
                    t.date = sjo.getString("date");
                    t.image = sjo.getString("image");
                    t.name = sjo.getString("name");
                    o.awards.add(t);
                }
            }
        }

        // Goals
        obj = profileJson.getSafeJsonObject("goals");
        if (obj != null) {
            ja = obj.getJsonArray("goalRace");
            // Only the first goal race is used, and any further entries in the array are ignored.
            if (ja != null && ja.size() > 0) {
                sjo = new SafeJsonObject(ja.get(0).getAsJsonObject());
                GoalRace t = new GoalRace();
                t.id = sjo.getString("id");
                t.targetText = sjo.getString("targetText");
                t.targetState = sjo.getString("targetState");
                t.countDown = sjo.getString("countDown");
                t.name = sjo.getString("name");
                t.distance = sjo.getString("distance");
                t.date = sjo.getString("date");
                t.dateFormatted = sjo.getString("dateFormatted");
                o.goal = t;
            }

            ja = obj.getJsonArray("pastRace");
            if (ja != null) {
                for (JsonElement je : ja) {
                    sjo = new SafeJsonObject(je.getAsJsonObject());
                    PastRace t = new PastRace();
                    t.id = sjo.getString("id");
                    t.name = sjo.getString("name");
                    t.distance = sjo.getString("distance");
                    t.date = sjo.getString("date");
                    t.dateFormatted = sjo.getString("dateFormatted");
                    // The numeric time is kept apart from timeFormatted, so code can compute with
                    // it without parsing the display text.
                    t.time = sjo.getInt("time");
                    t.timeFormatted = sjo.getString("timeFormatted");
                    t.goal = sjo.getString("goal");
                    t.vo2 = sjo.getDouble("vo2");
                    t.pace = sjo.getString("pace");
                    t.medalUrl = sjo.getString("medalUrl");
                    o.pastRaces.add(t);
                }
            }
        }

        obj = profileJson.getSafeJsonObject("subscriptions");
        if (obj != null) {
            JsonObject jsonObject = obj.getJsonObject("response");
            if (jsonObject != null) {
                // Gson maps the response onto UserSubscription by field name; the result feeds
                // getSubscription, getPremiumUser and the date getters below.
                o.subscription = new Gson().fromJson(jsonObject, UserSubscription.class);
            }
        }

        // Teams
        obj = profileJson.getSafeJsonObject("teams");
        if (obj != null) {
            ja = obj.getJsonArray("response");
            if (ja != null) {
                for (JsonElement je : ja) {
                    sjo = new SafeJsonObject(je.getAsJsonObject());
                    Team t = new Team();
                    t.name = sjo.getString("name");
                    t.image = sjo.getString("image");
                    t.miles = sjo.getDouble("miles");
                    t.km = sjo.getDouble("km");
                    o.teams.add(t);
                }
            }
        }

        // Workouts
        obj = profileJson.getSafeJsonObject("workouts");
        if (obj != null) {
            ja = obj.getJsonArray("response");
            if (ja != null) {
                for (JsonElement je : ja) {
                    sjo = new SafeJsonObject(je.getAsJsonObject());
                    WorkoutBrief t = new WorkoutBrief();
                    t.id = sjo.getString("logID");
                    t.workoutType = sjo.getString("wo_type");
                    t.workoutTypeName = sjo.getString("WoTypeName");
                    t.source = sjo.getString("source");
                    t.time = sjo.getInt("time");
                    t.timeFormatted = sjo.getString("timeFormatted");
                    // Distance arrives as miles and is stored only in meters, which pace() relies
                    // on for its per-kilometre result.
                    t.meters = sjo.getDouble("miles") * MeasureUtils.METERS_PER_MILE;
                    t.date = sjo.getString("log_date");
                    t.dateFormatted = sjo.getString("log_date_pretty");
                    o.workouts.add(t);
                    // The size is 1 right after the first add, so only the first workout in the
                    // array writes its date to shared preferences, and it does so on every call
                    // that has workouts.
                    if (o.workouts.size() == 1) {
                        // Set the last activity date
                        SharedPrefs.lastActivityDate(t.date);
                    }
                }
            }
        }

        // Personal Bests
        obj = profileJson.getSafeJsonObject("personalBests");
        if (obj != null) {
            ja = obj.getJsonArray("response");
            if (ja != null) {
                for (JsonElement je : ja) {
                    sjo = new SafeJsonObject(je.getAsJsonObject());
                    PersonalBest t = new PersonalBest();
                    t.distanceName = sjo.getString("distanceName");
                    t.raceDate = sjo.getString("raceDate");
                    t.raceDateFormat = sjo.getString("raceDateFormat");
                    t.raceTime = sjo.getString("raceTime");
                    t.raceName = sjo.getString("raceName");
                    o.personalBests.add(t);
                }
            }
        }

        return o;
    }

    public String getFullName() {
        // Joins the names with two spaces, so an empty last name still leaves the trailing spaces.
        return firstName + "  " + lastName;
    }

    /**
     * Set only by newInstance from the subscriptions section; while null, every subscription
     * getter falls back to null, false or 0.
     */
    private UserSubscription subscription;

    public String getSubscription() {
        // Returns null both when there is no subscription and when it has no billing details.
        if (subscription == null || subscription.billing == null) {
            return null;
        }
        return subscription.billing.subscriptionName;
    }

    public long getFreeTrialEndDate() {
        // A negative freeDaysRemaining means no trial and gives 0, but zero remaining days still
        // goes on to the end date.
        if (subscription == null || subscription.premium == null || subscription.premium.freeDaysRemaining < 0) {
            return 0L;
        }
        // The trial end is taken to be the premium end date and is written back onto the
        // subscription object on every call.
        subscription.premium.freeTrialEndDate = subscription.premium.endDate;
        final long convertToTimestamp = convertToTimestamp(subscription.premium.freeTrialEndDate);
        return convertToTimestamp;
    }

    /**
     * Parses a yyyy-MM-dd string in the device's default time zone and returns whole seconds since
     * the epoch for local midnight of that day; null or unparseable text gives 0.
     */
    private long convertToTimestamp(String time) {
        try {
            // A new formatter per call shares no formatter state between calls. It is lenient by
            // default, so out-of-range fields roll over instead of failing, and parse reads from
            // the start of the text, ignoring anything after the date.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            if (time != null) {
                date = formatter.parse(time);
            }
            if (date != null) {
                // Converts milliseconds to seconds; integer division drops any remainder.
                return date.getTime() / 1000L;
            }
        } catch (ParseException e) {
            // The parse error is only printed, so the caller sees 0, the same as for null input.
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Seconds since the epoch for the premium end date, or 0 when there is no premium data or the
     * date does not parse.
     */
    public long getPremiumEndDate() {
        if (subscription == null || subscription.premium == null) {
            return 0L;
        }
        return convertToTimestamp(subscription.premium.endDate);
    }

    public String getGoalName() {
        return goal == null ? null : goal.name;
    }

    /**
     * True only when the Gson-parsed premium flag is set; no end date is compared.
     */
    public boolean getPremiumUser() {
        return subscription != null
                && subscription.premium != null
                && (subscription.premium.isValidPremiumUser);
    }

    /**
     * Gives the goal race date in seconds, or 0 when there is no goal or its date does not parse.
     */
    public long getGoalDate() {
        if (goal == null) {
            return 0L;
        }
        return convertToTimestamp(goal.date);
    }

    /**
     * Case-sensitive exact match, so Miles, an empty value or any other spelling means non-metric.
     */
    public boolean useMetric() {
        return displayUnits.equals("Kilometers");
    }
}
