// Part of the stand-in for the app's backend: the web pages the app opens in its WebViews
// (RuncoachAPI), as plain HTML built from the Store. Pages name their user by athleteID; a page
// that changes data posts its form back to itself and then calls the app's bridge App.closeWebView().
package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

import static server.StubServer.OPEN;
import static server.StubServer.Reply;

public class Pages {

    static void register(StubServer s) {
        s.route("GET", "plusplus/landingPage.php", OPEN, r -> page("Log in",
                "<form id='login' method='post' action='/movecoachapi/v3/user/login' onsubmit='return logIn(this)'>"
                        + "<p>E-mail <input name='username' type='email'></p><p>Password <input name='password' type='password'></p>"
                        + "<p id='error'></p><button type='submit'>Log in</button></form>"
                        + "<script>function showStep(step){document.getElementById('error').textContent='';}\n"
                        + "function logIn(f){fetch(f.action,{method:'POST',body:new URLSearchParams(new FormData(f))})"
                        + ".then(function(r){return r.json();}).then(function(j){if(j.status=='success'){App.loginFromWebview(j.response.token);}"
                        + "else{document.getElementById('error').textContent=j.message;}});return false;}</script>"));
        s.route("GET", "plusplus/trainingPlusPlusAddEditWorkout.php", OPEN, Pages::workoutForm);
        s.route("POST", "plusplus/trainingPlusPlusAddEditWorkout.php", OPEN, r -> {
            JsonObject u = user(r);
            if (u == null) {
                return noUser();
            }
            JsonObject w = r.store.find("workouts", "logID", r.f("id"));
            if (w != null && (w.has("deleted") || !Store.s(w, "guid").equals(Store.s(u, "guid")))) {
                return page("Workout", "<p>No such workout.</p>");
            }
            double miles;
            long time;
            try {
                miles = Double.parseDouble(r.f("distance")) / (Calc.metric(u) ? Calc.METERS_PER_MILE / 1000 : 1);
                time = seconds(r.f("time"));
                LocalDate.parse(r.f("date"));
            } catch (RuntimeException e) {
                return page("Workout", "<p>Enter the date, the distance and the time (h:mm:ss).</p>");
            }
            w = WorkoutCalls.saveWorkout(r.store, Store.s(u, "guid"), w, r.f("date"), r.f("type"), String.valueOf(miles), String.valueOf(time));
            w.addProperty("notes", r.f("notes"));
            if (!w.has("source")) {
                w.addProperty("source", "web");
            }
            return saved();
        });
        s.route("GET", "plusplus/goalPopup.php", OPEN, r -> raceForm(r, r.f("goalID"), true, ""));
        s.route("POST", "plusplus/goalPopup.php", OPEN, r -> saveRace(r, true));
        s.route("GET", "plusplus/racePopup.php", OPEN, r -> raceForm(r, r.f("raceID"), false, ""));
        s.route("POST", "plusplus/racePopup.php", OPEN, r -> saveRace(r, false));
        s.route("GET", "plusplus/fullSchedule.php", OPEN, r -> {
            JsonObject u = user(r);
            if (u == null) {
                return noUser();
            }
            StringBuilder rows = new StringBuilder("<table>");
            for (JsonObject plan : r.store.where("schedule", "guid", Store.s(u, "guid"))) {
                rows.append("<tr><td>").append(Store.s(plan, "date")).append("</td><td>").append(esc(Store.s(plan, "wo_detail_disp")))
                        .append("</td><td>").append(esc(Store.s(plan, "wo_detail_disp_text"))).append("</td></tr>");
            }
            return page("Full schedule", rows + "</table>");
        });
        s.route("GET", "plusplus/achievements.php", OPEN, r -> {
            JsonObject u = user(r);
            if (u == null) {
                return noUser();
            }
            StringBuilder list = new StringBuilder("<ul>");
            for (JsonObject ms : r.store.where("milestones", "guid", Store.s(u, "guid"))) {
                list.append("<li><img src='/").append(Calc.milestoneImage((int) Store.d(ms, "miles"))).append("'> ")
                        .append((int) Store.d(ms, "miles")).append(" miles, ").append(Store.s(ms, "date")).append("</li>");
            }
            return page("Milestones", list + "</ul><p>Next: " + Calc.nextMilestone(Calc.miles(Calc.workouts(r.store, Store.s(u, "guid")))) + " miles</p>");
        });
        s.route("GET", "plusplus/accountSettings.php", OPEN, r -> {
            JsonObject u = user(r);
            return u == null ? noUser() : page("Account settings", "<p>" + esc(r.store.fullName(u)) + "</p><p>" + esc(Store.s(u, "Email"))
                    + "</p><p>Units: " + Store.s(u, "displayUnits") + "</p><p>Profile: " + Store.s(u, "showprofile") + "</p>");
        });
        s.route("GET", "plusplus/scheduleSettings.php", OPEN, r -> {
            JsonObject u = user(r);
            JsonObject goal = u == null ? null : ProfileCalls.goalRace(r.store, Store.s(u, "guid"));
            return u == null ? noUser() : page("Schedule and history", "<p>Athlete type: " + Store.s(u, "athleteType") + "</p><p>Goal race: "
                    + (goal == null ? "none" : esc(Store.s(goal, "name")) + ", " + Store.s(goal, "date")) + "</p>");
        });
        s.route("GET", "plusplus/syncDevice.php", OPEN, r -> {
            JsonObject u = user(r);
            if (u == null) {
                return noUser();
            }
            String guid = Store.s(u, "guid");
            return page("Sync a device", form(r, "syncDevice.php", "<p><label><input type='checkbox' name='stepCounter' value='1'"
                    + (DeviceCalls.active(r.store, "stepSync", guid) ? " checked" : "") + "> Phone step counter</label></p>"
                    + "<p><label><input type='checkbox' name='googleFit' value='1'" + (DeviceCalls.active(r.store, "googleFit", guid) ? " checked" : "")
                    + "> Google Fit</label></p><button type='submit'>Save</button>"));
        });
        s.route("POST", "plusplus/syncDevice.php", OPEN, r -> {
            JsonObject u = user(r);
            if (u == null) {
                return noUser();
            }
            DeviceCalls.setActive(r.store, "stepSync", Store.s(u, "guid"), "1".equals(r.f("stepCounter")));
            DeviceCalls.setActive(r.store, "googleFit", Store.s(u, "guid"), "1".equals(r.f("googleFit")));
            return Reply.html("<html><body><p>Saved.</p><script>"
                    + ("1".equals(r.f("stepCounter")) ? "App.onSyncStepCounter();" : "")
                    + ("1".equals(r.f("googleFit")) ? "App.onGoogleFitSyncEnabled();" : "") + "</script></body></html>");
        });
        for (String name : new String[]{"recalculatePopup.php", "restartSchedule.php", "inactivityPopup.php"}) {
            s.route("GET", "plusplus/" + name, OPEN, r -> {
                JsonObject u = user(r);
                if (u == null) {
                    return noUser();
                }
                JsonObject m = ProfileCalls.openMessage(r.store, Store.s(u, "guid"), "recalc");
                return page("Your schedule", m == null ? "<p>Your schedule is up to date.</p>"
                        : "<p>" + esc(Store.s(m.getAsJsonObject("details"), "message")) + "</p>");
            });
        }
        s.route("GET", "plusplus/pointsInfo.php", OPEN, r -> page("Points", "<p>You earn one point for each minute of activity you log.</p>"));
        s.route("GET", "blog", OPEN, r -> page("Blog", "<p>" + esc(Store.s(r.store.obj("company"), "challengeName")) + " news will appear here.</p>"));
        s.route("GET", "fitbitLogin.php", OPEN, r -> {
            JsonObject u = r.store.userForToken(r.f("token"));
            return u == null ? noUser() : page("Fitbit", "<p><a href='" + esc(r.f("returnScheme")) + "://launch'>Back to the app</a></p>");
        });
    }

    private static JsonObject user(Req r) {
        return r.store.user(r.f("athleteID"));
    }

    private static Reply noUser() {
        return new Reply(404, "text/html", "<html><body><p>No such athlete.</p></body></html>");
    }

    static Reply page(String title, String body) {
        return Reply.html("<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width'><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }

    /** A form posting back to the page (with athleteID) that the app's Save runs through saveWebView(). */
    private static String form(Req r, String name, String fields) {
        return "<form method='post' action='/plusplus/" + name + "?athleteID=" + esc(r.f("athleteID")) + "'>" + fields + "</form>"
                + "<script>function saveWebView(){document.forms[0].submit();}</script>";
    }

    private static Reply saved() {
        return Reply.html("<html><body><p>Saved.</p><script>App.closeWebView();</script></body></html>");
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    /** Seconds from h:mm:ss, mm:ss or minutes. */
    static long seconds(String time) {
        long total = 0;
        String[] parts = time.trim().split(":");
        for (String part : parts) {
            total = total * 60 + Long.parseLong(part.trim());
        }
        return parts.length == 1 ? total * 60 : total;
    }

    private static String input(String label, String name, String type, String value) {
        return "<p>" + label + " <input name='" + name + "' type='" + type + (type.equals("number") ? "' step='any" : "") + "' value='" + esc(value) + "'></p>";
    }

    /** Date, type, distance (in the user's units) and time of a new workout, or of the workout id. */
    private static Reply workoutForm(Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        JsonObject w = r.store.find("workouts", "logID", r.f("id"));
        boolean metric = Calc.metric(u);
        String type = w != null ? Store.s(w, "woid") : Calc.primaryType(u);
        for (JsonObject t : r.store.where("workoutTypes", "activity", r.f("activity"))) {
            type = Store.s(t, "ID");
        }
        StringBuilder types = new StringBuilder("<p>Type <select name='type'>");
        for (JsonObject t : r.store.where("workoutTypes", null, null)) {
            types.append("<option value='").append(Store.s(t, "ID")).append(Store.s(t, "ID").equals(type) ? "' selected>" : "'>")
                    .append(esc(Store.s(t, "name"))).append("</option>");
        }
        String date = w != null ? Store.s(w, "log_date") : r.f("date") == null || r.f("date").isEmpty() ? Store.today().toString() : r.f("date");
        String distance = w == null ? "" : String.format(java.util.Locale.US, "%.2f", Store.d(w, "miles") * Calc.unit(u));
        return page(w == null ? "Add a workout" : "Edit workout", form(r, "trainingPlusPlusAddEditWorkout.php",
                "<input type='hidden' name='id' value='" + (w == null ? "" : Store.s(w, "logID")) + "'>"
                        + input("Date", "date", "date", date) + types + "</select></p>"
                        + input("Distance (" + (metric ? "km" : "mi") + ")", "distance", "number", distance)
                        + input("Time (h:mm:ss)", "time", "text", w == null ? "" : Calc.hms(Store.d(w, "time")))
                        + input("Notes", "notes", "text", Store.s(w, "notes"))));
    }

    /** The goal race (goal) or another race: name, date, distance and, for a race run, its time; after a message, if any. */
    private static Reply raceForm(Req r, String id, boolean goal, String message) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        JsonObject race = null;
        for (JsonObject own : r.store.where("races", "guid", Store.s(u, "guid"))) {
            // A race run is also named by its workout's logID (calendar and recent workouts).
            if (Store.s(own, "id").equals(id) || Store.s(own, "logID").equals(id)) {
                race = own;
            }
        }
        if (race == null && goal) {
            race = ProfileCalls.goalRace(r.store, Store.s(u, "guid"));
        }
        String name = goal ? "goalPopup.php" : "racePopup.php";
        return page(goal ? "Goal race" : "Race", (message.isEmpty() ? "" : "<p>" + message + "</p>") + form(r, name, "<input type='hidden' name='id' value='" + Store.s(race, "id") + "'>"
                + input("Name", "name", "text", Store.s(race, "name")) + input("Date", "date", "date", Store.s(race, "date"))
                + input("Distance", "distance", "text", Store.s(race, "distance")) + input("Miles", "miles", "number", Store.s(race, "miles"))
                + (goal ? "" : input("Time (h:mm:ss)", "time", "text", race == null || Store.d(race, "time") == 0 ? "" : Calc.hms(Store.d(race, "time"))))));
    }

    private static Reply saveRace(Req r, boolean goal) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        String guid = Store.s(u, "guid");
        String time = r.f("time") == null ? "" : r.f("time").trim();
        try {
            LocalDate.parse(r.f("date"));
            Double.parseDouble(r.f("miles"));
            seconds(time.isEmpty() ? "0" : time);
        } catch (RuntimeException e) {
            return raceForm(r, r.f("id"), goal, "Enter the date, the distance in miles and the time (h:mm:ss).");
        }
        JsonObject race = r.store.find("races", "id", r.f("id"));
        if (race == null || !Store.s(race, "guid").equals(guid)) {
            race = new JsonObject();
            race.addProperty("id", r.store.newId());
            race.addProperty("guid", guid);
            r.store.add("races", race);
        }
        if (goal) {
            List<JsonObject> races = r.store.where("races", "guid", guid);
            for (JsonObject other : races) {
                other.remove("goal");
            }
            race.addProperty("goal", true);
        }
        race.addProperty("name", r.f("name"));
        race.addProperty("date", LocalDate.parse(r.f("date")).toString());
        race.addProperty("distance", r.f("distance"));
        race.addProperty("miles", Double.parseDouble(r.f("miles")));
        if (!time.isEmpty()) {
            race.addProperty("time", seconds(time));
        }
        return saved();
    }
}
