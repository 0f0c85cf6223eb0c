// Part of the stand-in for the app's backend: the web pages the app opens in its WebViews
// (RuncoachAPI), as plain HTML built from the Store. Pages name their user by athleteID; a page
// that changes data posts its form back to itself and then calls the app's bridge App.closeWebView().
package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import static server.StubServer.OPEN;
import static server.StubServer.Reply;

public class Pages {

    static void register(StubServer s) {
        s.route("GET", "plusplus/landingPage.php", OPEN, r -> page("Log in",
                "<form id='login' method='post' action='/movecoachapi/v3/user/login' onsubmit='return logIn(this)'>"
                        + "<p>E-mail <input name='username' type='email'></p><p>Password <input name='password' type='password'></p>"
                        + "<p id='error'></p><button type='submit'>Log in</button></form>"
                        + "<div id='mStep1' hidden><p><img id='photo' alt='' hidden> <button type='button' onclick='App.setProfilePic(token)'>Add a profile photo</button></p>"
                        + "<p><button type='button' onclick='App.launchFitbitAuth(token)'>Connect Fitbit</button></p>"
                        + "<p id='stepCounter' hidden><button type='button' onclick='useStepCounter()'>Use this phone's step counter</button></p>"
                        + "<p id='googleFit' hidden><button type='button' onclick='useGoogleFit()'>Use Google Fit</button> "
                        + "<a href='#' onclick='App.onClickedGoogleFitMarketLink();return false;'>Get Google Fit</a></p>"
                        + "<p><button type='button' onclick='App.loginFromWebview(token)'>Continue</button></p></div>"
                        + "<script>var token='';\n"
                        + "function showStep(step){document.getElementById('error').textContent='';"
                        + "document.getElementById('login').hidden=step!='login';document.getElementById('mStep1').hidden=step!='mStep1';"
                        + "if(step=='mStep1'){document.getElementById('stepCounter').hidden=!App.hasStepSensor();"
                        + "document.getElementById('googleFit').hidden=!App.doesSupportGoogleFit();}}\n"
                        + "function logIn(f){fetch(f.action,{method:'POST',body:new URLSearchParams(new FormData(f))})"
                        + ".then(function(r){return r.json();}).then(function(j){if(j.status=='success'){token=j.response.token;showStep('mStep1');}"
                        + "else{document.getElementById('error').textContent=j.message;}});return false;}\n"
                        + "function onSetProfilePicComplete(url){var p=document.getElementById('photo');p.src='/'+url;p.hidden=false;}\n"
                        + "function turnOn(path,then){fetch('/'+path,{method:'PUT',headers:{Authorization:'Bearer '+token}})"
                        + ".then(function(r){if(r.ok){then();}});}\n"
                        + "function useStepCounter(){turnOn('android/sync',function(){App.onSyncStepCounter();});}\n"
                        + "function useGoogleFit(){turnOn('googlefit/sync',function(){App.onGoogleFitSyncEnabled();});}</script>"));
        s.route("GET", "plusplus/trainingPlusPlusAddEditWorkout.php", OPEN, r -> workoutForm(r, ""));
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
                return workoutForm(r, "Enter the date, the distance and the time (h:mm:ss).");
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
                    + "</p><p>Profile: " + Store.s(u, "showprofile") + "</p>"
                    + form(r, "accountSettings.php", select("Units", "displayUnits", Store.s(u, "displayUnits"), "Miles", "Kilometers")));
        });
        s.route("POST", "plusplus/accountSettings.php", OPEN, r -> setAndSave(r, "displayUnits"));
        s.route("GET", "plusplus/scheduleSettings.php", OPEN, r -> {
            JsonObject u = user(r);
            JsonObject goal = u == null ? null : ProfileCalls.goalRace(r.store, Store.s(u, "guid"));
            return u == null ? noUser() : page("Schedule and history", form(r, "scheduleSettings.php", select("Athlete type", "athleteType",
                    Store.s(u, "athleteType"), "Runner", "Walker", "Cyclist", "Swimmer", "Other")) + "<p>Goal race: "
                    + (goal == null ? "none" : esc(Store.s(goal, "name")) + ", " + Store.s(goal, "date")) + "</p>");
        });
        s.route("POST", "plusplus/scheduleSettings.php", OPEN, r -> setAndSave(r, "athleteType"));
        s.route("GET", "plusplus/syncDevice.php", OPEN, r -> {
            JsonObject u = user(r);
            if (u == null) {
                return noUser();
            }
            String guid = Store.s(u, "guid");
            return page("Sync a device", form(r, "syncDevice.php", "<p>Fitbit: " + (DeviceCalls.active(r.store, "fitbit", guid) ? "connected" : "not connected") + "</p><p><label><input type='checkbox' name='stepCounter' value='1'"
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
        // The new fitness level of the page's v02id (FitnessLevelDialog, RecalcMessageDialog); Update applies it and answers its message.
        s.route("GET", "plusplus/recalculatePopup.php", OPEN, r -> {
            JsonObject u = user(r);
            if (u == null) {
                return noUser();
            }
            JsonObject m = fitnessMessage(r, u);
            return page("Your schedule", m == null ? "<p>Your schedule is up to date.</p>"
                    : form(r, "recalculatePopup.php", "<p>" + esc(Store.s(m.getAsJsonObject("details"), "message")) + "</p>"
                    + "<input type='hidden' name='v02id' value='" + esc(Store.s(m.getAsJsonObject("details"), "vo2_id")) + "'>"
                    + "<button type='submit'>Update my schedule</button>"));
        });
        s.route("POST", "plusplus/recalculatePopup.php", OPEN, r -> {
            JsonObject u = user(r);
            if (u == null) {
                return noUser();
            }
            JsonObject m = fitnessMessage(r, u);
            if (m == null) {
                return page("Your schedule", "<p>Your schedule is up to date.</p>");
            }
            u.addProperty("Vo2", Store.s(m.getAsJsonObject("details"), "vo2"));
            m.addProperty("acknowledged", true);
            return saved();
        });
        // Restart: the user's schedule moves so that its first workout falls on the chosen day.
        s.route("GET", "plusplus/restartSchedule.php", OPEN, r -> restartForm(r, ""));
        s.route("POST", "plusplus/restartSchedule.php", OPEN, r -> {
            JsonObject u = user(r);
            if (u == null) {
                return noUser();
            }
            LocalDate start;
            try {
                start = LocalDate.parse(r.f("date"));
            } catch (RuntimeException e) {
                return restartForm(r, "Enter the day to start again on.");
            }
            List<JsonObject> plans = r.store.where("schedule", "guid", Store.s(u, "guid"));
            String first = plans.stream().map(p -> Store.s(p, "date")).min(String::compareTo).orElse(null);
            for (JsonObject plan : plans) {
                long day = ChronoUnit.DAYS.between(LocalDate.parse(first), LocalDate.parse(Store.s(plan, "date")));
                plan.addProperty("date", start.plusDays(day).toString());
            }
            return saved();
        });
        // Inactivity periods are kept in the list "inactivity" as {guid, start, end}.
        s.route("GET", "plusplus/inactivityPopup.php", OPEN, r -> inactivityForm(r, ""));
        s.route("POST", "plusplus/inactivityPopup.php", OPEN, r -> {
            JsonObject u = user(r);
            if (u == null) {
                return noUser();
            }
            try {
                LocalDate.parse(r.f("start"));
                LocalDate.parse(r.f("end"));
            } catch (RuntimeException e) {
                return inactivityForm(r, "Enter the first and the last day of the period.");
            }
            JsonObject period = new JsonObject();
            period.addProperty("guid", Store.s(u, "guid"));
            period.addProperty("start", r.f("start"));
            period.addProperty("end", r.f("end"));
            r.store.add("inactivity", period);
            return saved();
        });
        s.route("GET", "plusplus/pointsInfo.php", OPEN, r -> page("Points", "<p>You earn one point for each minute of activity you log.</p>"));
        s.route("GET", "blog", OPEN, r -> page("Blog", "<p>" + esc(Store.s(r.store.obj("company"), "challengeName")) + " news will appear here.</p>"));
        s.route("GET", "fitbitLogin.php", OPEN, r -> {
            JsonObject u = r.store.userForToken(r.f("token"));
            if (u == null) {
                return noUser();
            }
            // Fitbit's own sign-in is not had here: the connection is recorded at once and the browser sent back to the app.
            DeviceCalls.setActive(r.store, "fitbit", Store.s(u, "guid"), true);
            String back = esc(r.f("returnScheme")) + "://launch";
            return Reply.html("<!DOCTYPE html><html><head><meta http-equiv='refresh' content='0;url=" + back + "'><title>Fitbit</title></head>"
                    + "<body><h1>Fitbit</h1><p>Fitbit is connected.</p><p><a href='" + back + "'>Back to the app</a></p></body></html>");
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

    /** The user's open recalc or fitness message of the page's v02id (the open recalc message when none is given). */
    private static JsonObject fitnessMessage(Req r, JsonObject u) {
        for (String type : new String[]{"recalc", "fitness"}) {
            JsonObject m = ProfileCalls.openMessage(r.store, Store.s(u, "guid"), type);
            String id = r.f("v02id") == null ? "" : r.f("v02id");
            if (m != null && (id.isEmpty() || Store.s(m.getAsJsonObject("details"), "vo2_id").equals(id))) {
                return m;
            }
        }
        return null;
    }

    /** Stores the posted field in the user and closes the page. */
    private static Reply setAndSave(Req r, String field) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        u.addProperty(field, r.f(field));
        return saved();
    }

    private static String select(String label, String name, String value, String... options) {
        StringBuilder out = new StringBuilder("<p>" + label + " <select name='" + name + "'>");
        for (String o : options) {
            out.append("<option value='").append(o).append(o.equals(value) ? "' selected>" : "'>").append(o).append("</option>");
        }
        return out + "</select></p>";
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

    /** The day the user's schedule starts again on; after a message, if any. */
    private static Reply restartForm(Req r, String message) {
        return user(r) == null ? noUser()
                : page("Restart schedule", message(message) + form(r, "restartSchedule.php", input("Start again on", "date", "date", Store.today().toString())));
    }

    /** The user's inactivity periods and a new one's first and last day; after a message, if any. */
    private static Reply inactivityForm(Req r, String message) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        StringBuilder periods = new StringBuilder("<ul>");
        for (JsonObject p : r.store.where("inactivity", "guid", Store.s(u, "guid"))) {
            periods.append("<li>").append(Store.s(p, "start")).append(" to ").append(Store.s(p, "end")).append("</li>");
        }
        String today = Store.today().toString();
        return page("Inactivity period", message(message) + periods + "</ul>" + form(r, "inactivityPopup.php",
                input("From", "start", "date", today) + input("To", "end", "date", today)));
    }

    private static String message(String message) {
        return message.isEmpty() ? "" : "<p>" + message + "</p>";
    }

    /** Date, type, distance (in the user's units) and time of a new workout, or of the workout id; after a message, if any. */
    private static Reply workoutForm(Req r, String message) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        JsonObject w = r.store.find("workouts", "logID", r.f("id"));
        boolean metric = Calc.metric(u);
        String type = r.f("type") != null ? r.f("type") : w != null ? Store.s(w, "woid") : Calc.primaryType(u);
        if (r.f("activity") != null) {
            for (JsonObject t : r.store.where("workoutTypes", "activity", r.f("activity"))) {
                type = Store.s(t, "ID");
            }
        }
        StringBuilder types = new StringBuilder("<p>Type <select name='type'>");
        for (JsonObject t : r.store.where("workoutTypes", null, null)) {
            types.append("<option value='").append(Store.s(t, "ID")).append(Store.s(t, "ID").equals(type) ? "' selected>" : "'>")
                    .append(esc(Store.s(t, "name"))).append("</option>");
        }
        String date = w != null ? Store.s(w, "log_date") : r.f("date") == null || r.f("date").isEmpty() ? Store.today().toString() : r.f("date");
        String distance = w == null ? "" : String.format(java.util.Locale.US, "%.2f", Store.d(w, "miles") * Calc.unit(u));
        return page(w == null ? "Add a workout" : "Edit workout", message(message) + form(r, "trainingPlusPlusAddEditWorkout.php",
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
            if (id != null && !id.isEmpty() && (Store.s(own, "id").equals(id) || Store.s(own, "logID").equals(id))) {
                race = own;
            }
        }
        if (race == null && goal) {
            race = ProfileCalls.goalRace(r.store, Store.s(u, "guid"));
        }
        String name = goal ? "goalPopup.php" : "racePopup.php";
        return page(goal ? "Goal race" : "Race", message(message) + form(r, name, "<input type='hidden' name='id' value='" + Store.s(race, "id") + "'>"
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
