// Part of the stand-in for the app's backend: the figures several calls compute from the Store
// (a user's workouts, totals, points, milestones, units and formats).
package server;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Calc {
    /** Milestones are reached at these total miles. */
    static final int[] MILESTONES = {10, 25, 50, 100, 250, 500, 1000};
    static final double METERS_PER_MILE = 1609.344;
    /** Steps in a mile, for step counter and Google Fit totals. */
    static final double STEPS_PER_MILE = 2000;

    /** The user's workouts that are not deleted, newest first. */
    public static List<JsonObject> workouts(Store store, String guid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : store.where("workouts", "guid", guid)) {
            if (!w.has("deleted")) {
                out.add(w);
            }
        }
        out.sort(Comparator.comparing((JsonObject w) -> Store.s(w, "log_date")).thenComparing(w -> Store.d(w, "logID")).reversed());
        return out;
    }

    /** The workouts dated from..to (inclusive) of the given types (null: all). */
    public static List<JsonObject> between(List<JsonObject> workouts, LocalDate from, LocalDate to, List<String> types) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : workouts) {
            LocalDate day = LocalDate.parse(Store.s(w, "log_date"));
            if (!day.isBefore(from) && !day.isAfter(to) && (types == null || types.contains(Store.s(w, "woid")))) {
                out.add(w);
            }
        }
        return out;
    }

    public static double miles(List<JsonObject> workouts) {
        double sum = 0;
        for (JsonObject w : workouts) {
            sum += Store.d(w, "miles");
        }
        return sum;
    }

    public static double seconds(List<JsonObject> workouts) {
        double sum = 0;
        for (JsonObject w : workouts) {
            sum += Store.d(w, "time");
        }
        return sum;
    }

    /** The miles of the workouts of these types. */
    public static double miles(List<JsonObject> workouts, String... types) {
        return miles(between(workouts, LocalDate.MIN, LocalDate.MAX, java.util.Arrays.asList(types)));
    }

    /** runMiles (runs and races), walkMiles, bikeMiles and swimMiles of the workouts, times unit. */
    public static void kindMiles(JsonObject into, List<JsonObject> workouts, double unit) {
        into.addProperty("runMiles", miles(workouts, "41", "52") * unit);
        into.addProperty("walkMiles", miles(workouts, "45") * unit);
        into.addProperty("bikeMiles", miles(workouts, "43") * unit);
        into.addProperty("swimMiles", miles(workouts, "34") * unit);
    }

    /** One point per minute of activity. */
    public static long points(List<JsonObject> workouts) {
        return Math.round(seconds(workouts) / 60);
    }

    /** Miles walked by steps (step counter and Google Fit days) from..to. */
    public static double stepMiles(Store store, String guid, LocalDate from, LocalDate to) {
        double steps = 0;
        for (JsonObject day : store.where("steps", "guid", guid)) {
            LocalDate d = LocalDate.parse(Store.s(day, "date"));
            if (!d.isBefore(from) && !d.isAfter(to)) {
                steps += Store.d(day, "steps");
            }
        }
        return steps / STEPS_PER_MILE;
    }

    /** The workout type id that matches the athlete type. */
    public static String primaryType(JsonObject user) {
        switch (Store.s(user, "athleteType")) {
            case "Walker": return "45";
            case "Cyclist": return "43";
            case "Swimmer": return "34";
            default: return "41";
        }
    }

    public static JsonObject type(Store store, String woid) {
        JsonObject t = store.find("workoutTypes", "ID", woid);
        return t != null ? t : store.find("workoutTypes", "ID", "41");
    }

    public static String verb(Store store, JsonObject user) {
        return Store.s(type(store, primaryType(user)), "verb");
    }

    public static boolean metric(JsonObject user) {
        return Store.s(user, "displayUnits").equals("Kilometers");
    }

    /** Miles to the user's display units: 1, or km per mile. */
    public static double unit(JsonObject user) {
        return metric(user) ? METERS_PER_MILE / 1000 : 1;
    }

    /** Miles shown in the user's units, e.g. "5.47 km" or "3.40 mi". */
    public static String dist(JsonObject user, double miles) {
        return metric(user) ? String.format(Locale.US, "%.2f km", miles * METERS_PER_MILE / 1000)
                : String.format(Locale.US, "%.2f mi", miles);
    }

    /** h:mm:ss, or m:ss under an hour. */
    public static String hms(double seconds) {
        long s = Math.round(seconds);
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }

    /** Pace per km or per mile in the user's units, "" without distance. */
    public static String pace(JsonObject user, double miles, double seconds) {
        if (miles <= 0) {
            return "";
        }
        double units = metric(user) ? miles * METERS_PER_MILE / 1000 : miles;
        return hms(seconds / units) + (metric(user) ? " /km" : " /mi");
    }

    public static LocalDate weekStart(LocalDate day) {
        return day.with(DayOfWeek.MONDAY);
    }

    /** The highest milestone reached at that total, 0 for none. */
    public static int milestoneFor(double miles) {
        int reached = 0;
        for (int m : MILESTONES) {
            if (miles >= m) {
                reached = m;
            }
        }
        return reached;
    }

    public static int nextMilestone(double miles) {
        for (int m : MILESTONES) {
            if (miles < m) {
                return m;
            }
        }
        return MILESTONES[MILESTONES.length - 1];
    }

    public static String milestoneImage(int miles) {
        return "images/milestone_" + miles + ".png";
    }

    /** After a user's workouts change: records each milestone newly reached, with a notification. */
    public static void checkMilestones(Store store, String guid) {
        double total = miles(workouts(store, guid));
        for (int m : MILESTONES) {
            if (total >= m && milestone(store, guid, m) == null) {
                JsonObject ms = new JsonObject();
                ms.addProperty("milestoneID", store.newId());
                ms.addProperty("guid", guid);
                ms.addProperty("miles", m);
                ms.addProperty("date", Store.today().toString());
                store.add("milestones", ms);
                // The app shows the title before the message.
                SocialCalls.notify(store, guid, guid, "milestone", Store.s(store.user(guid), "First"), "reached the " + m + " mile milestone!", Store.s(ms, "milestoneID"));
            }
        }
    }

    private static JsonObject milestone(Store store, String guid, int miles) {
        for (JsonObject ms : store.where("milestones", "guid", guid)) {
            if (Store.d(ms, "miles") == miles) {
                return ms;
            }
        }
        return null;
    }
}
