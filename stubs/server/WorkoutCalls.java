// Part of the stand-in for the app's backend: completed workouts (upload, update, read, photo,
// delete), the training schedule by day, weekly summaries, races and the today page.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Locale;

import static server.StubServer.LEGACY;
import static server.StubServer.USER;
import static server.StubServer.Reply;

public class WorkoutCalls {

    static void register(StubServer s) {
        s.route("POST", "movecoachapi/v3/workout/new", LEGACY, r -> {
            JsonObject w = saveWorkout(r.store, r.guid(), null, r.f("logDate"), r.f("woid"), r.f("miles"), r.f("time"));
            copy(r, w, "notes", "rating", "logGps", "logInt");
            w.addProperty("source", "app");
            return Reply.legacy(logId(w));
        });
        // A race run from the schedule: {id} is the scheduled race's logID.
        s.route("PUT", "movecoachapi/v3/race/update/{id}", LEGACY, r -> {
            JsonObject plan = r.store.find("schedule", "logID", r.p("id"));
            plan = plan != null && Store.s(plan, "guid").equals(r.guid()) ? plan : null;
            JsonObject w = r.store.find("workouts", "scheduleID", r.p("id"));
            w = w == null ? null : own(r, Store.s(w, "logID"));
            String date = plan != null ? Store.s(plan, "date") : Store.today().toString();
            w = saveWorkout(r.store, r.guid(), w, date, "52", r.f("totalDistance"), r.f("RaceSecs"));
            copy(r, w, "notes", "rating", "logGps", "logInt");
            w.addProperty("scheduleID", r.p("id"));
            w.addProperty("source", "app");
            for (JsonObject race : r.store.where("races", "guid", r.guid())) {
                if (Store.s(race, "date").equals(date)) {
                    race.addProperty("time", Store.d(w, "time"));
                    race.addProperty("logID", Store.s(w, "logID"));
                }
            }
            return Reply.legacy(logId(w));
        });
        s.route("PUT", "movecoachapi/v3/workout/update/{id}", LEGACY, r -> {
            JsonObject w = own(r, r.p("id"));
            if (w == null) {
                return Reply.legacyError(404, "No such workout");
            }
            saveWorkout(r.store, r.guid(), w, r.f("logDate"), r.f("woid"), r.f("miles"), r.f("time"));
            copy(r, w, "notes", "rating", "privateNotes");
            return Reply.legacy(logId(w));
        });
        s.route("GET", "movecoachapi/v3/workout/{id}/gps/splits", LEGACY, r -> {
            JsonObject w = r.store.find("workouts", "logID", r.p("id"));
            if (w == null || w.has("deleted")) {
                return Reply.legacyError(404, "No such workout");
            }
            if (!ProfileCalls.visible(r.store, r.user, r.store.user(Store.s(w, "guid")))) {
                return Reply.legacyError(403, "This profile is private");
            }
            return Reply.legacy(summary(r, w));
        });
        s.route("POST", "movecoachapi/v3/workout/image", USER, r -> {
            JsonObject w = own(r, r.f("workoutid"));
            byte[] photo = r.files.get("photo");
            if (w == null || photo == null || photo.length == 0) {
                return Reply.legacyError(404, "No such workout or no photo");
            }
            String id = ProfileCalls.storeImage(r.store, r.guid(), photo);
            w.addProperty("imageId", id);
            JsonObject out = new JsonObject();
            out.addProperty("message", "success");
            out.addProperty("picpath", r.server.baseUrl() + "images/" + id);
            out.addProperty("imageId", id);
            return Reply.legacy(out);
        });
        s.route("DELETE", "movecoachapi/v3/workout/image/{id}", USER, r -> {
            JsonObject img = r.store.find("images", "id", r.p("id"));
            if (img == null || !Store.s(img, "guid").equals(r.guid())) {
                return Reply.legacyError(404, "No such image");
            }
            r.store.remove("images", img);
            for (JsonObject w : r.store.where("workouts", "imageId", r.p("id"))) {
                w.remove("imageId");
            }
            return Reply.legacy(new JsonObject());
        });
        s.route("DELETE", "workout/{id}", USER, r -> {
            JsonObject w = own(r, r.p("id"));
            if (w == null) {
                return Reply.dtoError("No such workout");
            }
            w.addProperty("deleted", Store.nowSeconds());
            return Reply.dto(null);
        });
        s.route("GET", "movecoachapi/v3/workout/deletelist/{since}", LEGACY, r -> {
            long since = Long.parseLong(r.p("since"));
            JsonArray ids = new JsonArray();
            for (JsonObject w : r.store.where("workouts", "guid", r.guid())) {
                if (w.has("deleted") && w.get("deleted").getAsLong() >= since) {
                    ids.add(Long.parseLong(Store.s(w, "logID")));
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("lastQuery", Store.nowSeconds());
            out.add("deletedIDs", ids);
            return Reply.legacy(out);
        });
        s.route("GET", "movecoachapi/v3/workout/list/{start}/{end}", LEGACY, r -> {
            LocalDate from = LocalDate.parse(r.p("start"));
            LocalDate to = LocalDate.parse(r.p("end"));
            if (ChronoUnit.DAYS.between(from, to) > 400) {
                return Reply.legacyError(400, "The range is too long");
            }
            List<JsonObject> workouts = Calc.workouts(r.store, r.guid());
            JsonObject days = new JsonObject();
            for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                JsonObject plan = plan(r.store, r.guid(), day);
                List<JsonObject> done = Calc.between(workouts, day, day, null);
                JsonObject entry = new JsonObject();
                if (plan != null) {
                    entry.add("assign", assignment(r.store, plan, day, done));
                }
                JsonArray complete = new JsonArray();
                for (JsonObject w : done) {
                    complete.add(completed(r, w, plan));
                }
                entry.add("complete", complete);
                days.add(day.toString(), entry);
            }
            return Reply.legacy(days);
        });
        // Weekly totals keyed by the Sunday that ends each Monday-Sunday week.
        s.route("GET", "workout/summary/{start}/{end}", USER, r -> {
            List<JsonObject> workouts = Calc.workouts(r.store, r.guid());
            JsonObject summaries = new JsonObject();
            for (LocalDate week = Calc.weekStart(LocalDate.parse(r.p("start"))); !week.isAfter(LocalDate.parse(r.p("end"))); week = week.plusWeeks(1)) {
                List<JsonObject> done = Calc.between(workouts, week, week.plusDays(6), null);
                summaries.addProperty(week.plusDays(6).toString(), done.size() + (done.size() == 1 ? " workout, " : " workouts, ")
                        + Calc.dist(r.user, Calc.miles(done)) + ", " + Calc.hms(Calc.seconds(done)));
            }
            JsonObject out = new JsonObject();
            out.add("summaries", summaries);
            return Reply.dto(out);
        });
        s.route("GET", "movecoachapi/v3/race/list", LEGACY, r -> {
            JsonObject out = raceLists(r.store, r.user);
            out.addProperty("status", "success");
            out.addProperty("code", 0);
            return Reply.json(out);
        });
        s.route("GET", "mobile/today", USER, r -> Reply.dto(today(r)));
    }

    /** Creates (w null) or updates a workout; null values leave the field as it was. */
    static JsonObject saveWorkout(Store store, String guid, JsonObject w, String date, String woid, String miles, String time) {
        if (w == null) {
            w = new JsonObject();
            w.addProperty("logID", store.newId());
            w.addProperty("guid", guid);
            w.addProperty("notes", "");
            w.addProperty("rating", 0);
            w.addProperty("logGps", "");
            w.addProperty("logInt", "");
            store.add("workouts", w);
        }
        if (date != null || !w.has("log_date")) {
            w.addProperty("log_date", date == null || date.length() < 10 ? Store.today().toString() : date.substring(0, 10));
        }
        if (woid != null) {
            w.addProperty("woid", woid);
        }
        if (miles != null) {
            w.addProperty("miles", Double.parseDouble(miles));
        }
        if (time != null) {
            w.addProperty("time", Math.round(Double.parseDouble(time)));
        }
        Calc.checkMilestones(store, guid);
        return w;
    }

    private static void copy(Req r, JsonObject w, String... keys) {
        for (String key : keys) {
            if (r.f(key) != null) {
                w.addProperty(key, r.f(key));
            }
        }
    }

    private static JsonObject logId(JsonObject w) {
        JsonObject out = new JsonObject();
        out.addProperty("logID", Long.parseLong(Store.s(w, "logID")));
        return out;
    }

    /** The caller's own workout of that id, not deleted, or null. */
    private static JsonObject own(Req r, String id) {
        JsonObject w = r.store.find("workouts", "logID", id);
        return w == null || w.has("deleted") || !Store.s(w, "guid").equals(r.guid()) ? null : w;
    }

    private static String imageUrl(Req r, JsonObject w) {
        return w.has("imageId") ? r.server.baseUrl() + "images/" + Store.s(w, "imageId") : "";
    }

    /** A workout as workout/{id}/gps/splits answers it. */
    static JsonObject summary(Req r, JsonObject w) {
        JsonObject owner = r.store.user(Store.s(w, "guid"));
        JsonObject o = new JsonObject();
        o.addProperty("logID", Store.s(w, "logID"));
        o.addProperty("athleteid", Store.s(w, "guid"));
        o.addProperty("woid", Store.s(w, "woid"));
        o.addProperty("wo_type", Store.s(Calc.type(r.store, Store.s(w, "woid")), "name"));
        for (String key : new String[]{"log_date", "miles", "time", "source", "notes", "rating", "logGps", "logInt", "imageId"}) {
            o.addProperty(key, Store.s(w, key));
        }
        o.addProperty("privateNotes", owner == r.user ? Store.s(w, "privateNotes") : "");
        o.addProperty("imageUrl", imageUrl(r, w));
        o.addProperty("mileagePoints", Math.round(Store.d(w, "time") / 60));
        o.addProperty("verb_post_disp", Store.s(Calc.type(r.store, Store.s(w, "woid")), "verb"));
        return o;
    }

    /** The user's scheduled workout of that day, or null. */
    static JsonObject plan(Store store, String guid, LocalDate day) {
        for (JsonObject p : store.where("schedule", "guid", guid)) {
            if (Store.s(p, "date").equals(day.toString())) {
                return p;
            }
        }
        return null;
    }

    /** The plan as the list's "assign"; gpsFlag says what the day allows: race, go (today), edit (a workout of its type done), log (past) or hide. */
    private static JsonObject assignment(Store store, JsonObject plan, LocalDate day, List<JsonObject> done) {
        JsonObject a = plan.deepCopy();
        a.remove("guid");
        a.remove("date");
        String type = Store.s(plan, "wo_type");
        a.addProperty("WoTypeName", Store.s(Calc.type(store, type), "name"));
        a.addProperty("raceName", "");
        String flag = type.equals("52") ? "race" : done.stream().anyMatch(w -> Store.s(w, "woid").equals(type)) ? "edit" : day.equals(Store.today()) ? "gps" : day.isBefore(Store.today()) ? "log" : "hide";
        a.addProperty("gpsFlag", flag);
        return a;
    }

    /** A stored workout as the list's "complete" item. */
    private static JsonObject completed(Req r, JsonObject w, JsonObject plan) {
        JsonObject type = Calc.type(r.store, Store.s(w, "woid"));
        JsonObject o = new JsonObject();
        o.addProperty("logID", Long.parseLong(Store.s(w, "logID")));
        o.addProperty("wo_type", Store.s(w, "woid"));
        o.addProperty("WoTypeName", Store.s(type, "name"));
        for (String key : new String[]{"log_date", "miles", "time", "rating", "notes", "logGps", "logInt", "source"}) {
            o.addProperty(key, Store.s(w, key));
        }
        o.addProperty("completedWorkout", plan != null && Store.s(plan, "wo_type").equals(Store.s(w, "woid")) ? "1" : "0");
        JsonObject message = new JsonObject();
        message.addProperty("audio", "You " + Store.s(type, "verb") + " " + Calc.dist(r.user, Store.d(w, "miles"))
                + " in " + Calc.hms(Store.d(w, "time")) + ".");
        o.add("workoutMessage", message);
        return o;
    }

    /** goalRace, futureRace and pastRace of the race list (and of the full profile's goals). */
    static JsonObject raceLists(Store store, JsonObject u) {
        String guid = Store.s(u, "guid");
        JsonObject goal = ProfileCalls.goalRace(store, guid);
        JsonArray goals = new JsonArray();
        JsonArray future = new JsonArray();
        JsonArray past = new JsonArray();
        LocalDate today = Store.today();
        for (JsonObject race : store.where("races", "guid", guid)) {
            LocalDate date = LocalDate.parse(Store.s(race, "date"));
            JsonObject o = new JsonObject();
            for (String key : new String[]{"id", "name", "distance", "date"}) {
                o.addProperty(key, Store.s(race, key));
            }
            o.addProperty("dateFormatted", date.format(ProfileCalls.PRETTY));
            double miles = Store.d(race, "miles");
            double time = Store.d(race, "time");
            o.addProperty("timeFormatted", time > 0 ? Calc.hms(time) : "");
            o.addProperty("pace", time > 0 ? Calc.pace(u, miles, time) : "");
            o.addProperty("vo2", time > 0 ? String.format(Locale.US, "%.1f", vdot(miles, time)) : "");
            o.addProperty("medalUrl", "");
            if (race == goal) {
                // On track when the last four weeks hold at least twice the race distance.
                double recent = Calc.miles(Calc.between(Calc.workouts(store, guid), today.minusDays(28), today, null));
                o.addProperty("countDown", String.valueOf(ChronoUnit.DAYS.between(today, date)));
                o.addProperty("targetText", recent >= 2 * miles ? "On track" : "Keep training");
                o.addProperty("targetState", recent >= 2 * miles ? "#2e7d32" : "#f9a825");
                goals.add(o);
            } else if (date.isBefore(today)) {
                o.addProperty("time", (int) time);
                o.addProperty("goal", Store.b(race, "goal") ? "1" : "0");
                past.add(o);
            } else {
                future.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("goalRace", goals);
        out.add("futureRace", future);
        out.add("pastRace", past);
        return out;
    }

    /** Daniels' VDOT: the VO2 a race of those miles in those seconds shows. */
    static double vdot(double miles, double seconds) {
        double minutes = seconds / 60;
        double v = miles * Calc.METERS_PER_MILE / minutes;
        double vo2 = -4.60 + 0.182258 * v + 0.000104 * v * v;
        double share = 0.8 + 0.1894393 * Math.exp(-0.012778 * minutes) + 0.2989558 * Math.exp(-0.1932605 * minutes);
        return vo2 / share;
    }

    /** The today page: today's plan or workout, this week's activity against last week's, the challenge standing and milestones. */
    private static JsonObject today(Req r) {
        Store store = r.store;
        JsonObject u = r.user;
        LocalDate today = Store.today();
        List<JsonObject> workouts = Calc.workouts(store, r.guid());
        List<JsonObject> done = Calc.between(workouts, today, today, null);
        JsonObject plan = plan(store, r.guid(), today);
        if (plan != null) {
            // The same rule as the calendar's: only a workout of the plan's type completes it.
            done.removeIf(w -> !Store.s(w, "woid").equals(Store.s(plan, "wo_type")));
        }
        JsonObject out = new JsonObject();
        out.addProperty("noGoalMessage", "Set a goal race and your coach will build your training plan.");

        JsonObject assignment = new JsonObject();
        JsonObject work = new JsonObject();
        if (plan != null) {
            JsonObject app = plan.getAsJsonObject("workoutApp");
            assignment.addProperty("name", Store.s(plan, "wo_detail_disp"));
            assignment.addProperty("workoutDisplay", Store.s(plan, "wo_detail_disp_text"));
            work.addProperty("assignment", Store.s(app, "assignment"));
            work.addProperty("warmUp", Store.s(app, "warmUp"));
            work.addProperty("coolDown", Store.s(app, "coolDown"));
            work.addProperty("video", Store.s(plan, "videoUrl"));
        } else {
            assignment.addProperty("name", done.isEmpty() ? "Rest day" : Store.s(Calc.type(store, Store.s(done.get(0), "woid")), "name"));
            assignment.addProperty("workoutDisplay", done.isEmpty() ? "No workout is scheduled today." : "");
        }
        assignment.add("workout", work);
        out.add("assignment", assignment);
        out.addProperty("completed", done.isEmpty() ? 0 : Long.parseLong(Store.s(done.get(0), "logID")));

        LocalDate week = Calc.weekStart(today);
        List<JsonObject> thisWeek = Calc.between(workouts, week, week.plusDays(6), null);
        JsonObject activity = new JsonObject();
        activity.addProperty("points", Calc.points(thisWeek));
        JsonObject distance = new JsonObject();
        distance.addProperty("label", "Distance this week");
        distance.addProperty("value", Calc.dist(u, Calc.miles(thisWeek)));
        activity.add("distance", distance);
        activity.addProperty("time", Calc.hms(Calc.seconds(thisWeek)));
        out.add("activity", activity);

        boolean metric = Calc.metric(u);
        double unit = metric ? Calc.METERS_PER_MILE / 1000 : 1;
        JsonObject graph = new JsonObject();
        graph.addProperty("yLabel", "Distance");
        graph.addProperty("yLabelDesc", metric ? "km" : "mi");
        graph.addProperty("unitLong", metric ? "kilometers" : "miles");
        JsonArray order = new JsonArray();
        order.add("Last week");
        order.add("This week");
        graph.add("displayOrder", order);
        JsonArray data = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate day = week.plusDays(i);
            JsonArray values = new JsonArray();
            for (LocalDate d : new LocalDate[]{day.minusWeeks(1), day}) {
                double value = Calc.miles(Calc.between(workouts, d, d, null)) * unit;
                JsonObject v = new JsonObject();
                v.addProperty("name", d.equals(day) ? "This week" : "Last week");
                v.addProperty("value", value);
                v.addProperty("displayValue", Math.round(value * 100) / 100.0);
                values.add(v);
            }
            JsonObject category = new JsonObject();
            category.add("values", values);
            category.addProperty("startDate", day.minusWeeks(1).toString());
            category.addProperty("endDate", day.toString());
            category.addProperty("xLabelLong", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
            category.addProperty("xLabelShort", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US));
            data.add(category);
        }
        graph.add("data", data);
        out.add("activityGraph", graph);

        JsonObject flags = new JsonObject();
        for (String flag : new String[]{"showTimeFlag", "showMilesFlag", "showPointsFlag", "showLeaderBoardFlag", "showLbMilesAddedFlag", "showLbRank", "showLbOfficePos", "dailyActivity"}) {
            flags.addProperty(flag, 1);
        }
        flags.addProperty("showNewGoalFlag", ProfileCalls.goalRace(store, r.guid()) == null ? 1 : 0);
        flags.addProperty("normalizedMilesActive", 0);
        flags.addProperty("normalized", 0);
        flags.addProperty("completedFlag", done.isEmpty() ? 0 : 1);
        // Go: 1 starts today's planned workout, 2 logs one (nothing planned or the plan is done), 0 on a race day.
        flags.addProperty("gpsFlag", plan == null || !done.isEmpty() ? 2 : Store.s(plan, "wo_type").equals("52") ? 0 : 1);
        out.add("flags", flags);

        JsonObject company = store.obj("company");
        List<String> people = LeaderboardCalls.ranked(store, store.where("users", null, null));
        JsonObject office = store.find("offices", "id", Store.s(u, "office"));
        List<String> offices = LeaderboardCalls.rankedGroups(store, "offices", "office");
        JsonObject board = new JsonObject();
        board.addProperty("label", Store.s(company, "challengeName"));
        JsonObject rank = new JsonObject();
        rank.addProperty("label", "Your rank");
        rank.addProperty("rank", (people.indexOf(r.guid()) + 1) + " of " + people.size());
        board.add("rank", rank);
        JsonObject contribution = new JsonObject();
        contribution.addProperty("label", "Your distance (" + (metric ? "km" : "mi") + ")");
        contribution.addProperty("value", Math.round(LeaderboardCalls.challengeMiles(store, r.guid()) * unit * 100) / 100.0);
        board.add("contribution", contribution);
        JsonObject officePos = new JsonObject();
        officePos.addProperty("label", Store.s(office, "name") + " position");
        officePos.addProperty("value", (offices.indexOf(Store.s(office, "id")) + 1) + " of " + offices.size());
        board.add("office", officePos);
        out.add("leaderboard", board);

        double total = Calc.miles(workouts);
        int reached = Calc.milestoneFor(total);
        JsonObject milestone = new JsonObject();
        milestone.addProperty("currentMilestone", reached == 0 ? "" : r.server.baseUrl() + Calc.milestoneImage(reached));
        milestone.addProperty("currentMilestoneVerb", "to go to " + Calc.nextMilestone(total) + " miles");
        milestone.addProperty("nextMilestone", r.server.baseUrl() + Calc.milestoneImage(Calc.nextMilestone(total)));
        milestone.addProperty("distanceToNext", Calc.dist(u, Math.max(0, Calc.nextMilestone(total) - total)));
        JsonArray milestones = new JsonArray();
        milestones.add(milestone);
        out.add("milestoneList", milestones);
        return out;
    }
}
