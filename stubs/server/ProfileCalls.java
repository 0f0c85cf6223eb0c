// Part of the stand-in for the app's backend: log in, event data, the user's profile, full profile
// and stats, coach messages, coach, subscription, usage and the profile picture.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import static server.StubServer.LEGACY;
import static server.StubServer.OPEN;
import static server.StubServer.USER;
import static server.StubServer.Reply;

public class ProfileCalls {
    static final DateTimeFormatter PRETTY = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US);
    private static final String[] MESSAGE_TYPES = {"message", "customUrl", "recalc", "fitness", "goal", "milestone"};

    static void register(StubServer s) {
        s.route("POST", "movecoachapi/v3/user/login", OPEN, ProfileCalls::login);
        s.route("GET", "movecoachapi/v3/user/event", LEGACY, r -> {
            if (r.server.maintenance()) {
                JsonObject o = new JsonObject();
                o.addProperty("status", "offline");
                o.addProperty("code", 0);
                o.addProperty("message", "We are doing some maintenance. Please try again soon.");
                return Reply.json(o);
            }
            JsonObject urls = new JsonObject();
            urls.addProperty("eventUrl", r.server.baseUrl());
            urls.addProperty("apiUrl", r.server.baseUrl());
            return Reply.legacy(urls);
        });
        s.route("GET", "movecoachapi/v3/user/profile", LEGACY, r -> Reply.legacy(profile(r, r.user)));
        s.route("PUT", "movecoachapi/v3/user/profile", LEGACY, r -> {
            String show = r.f("showprofile");
            if (show != null) {
                if (!show.equals("Public") && !show.equals("Private")) {
                    return Reply.legacyError(400, "showprofile must be Public or Private");
                }
                r.user.addProperty("showprofile", show);
            }
            return Reply.legacy(profile(r, r.user));
        });
        s.route("GET", "movecoachapi/v3/user/fullprofile", LEGACY, r -> Reply.legacy(fullProfile(r, r.user)));
        s.route("GET", "movecoachapi/v3/user/fullprofile/{guid}", LEGACY, r -> {
            JsonObject u = r.store.user(r.p("guid"));
            return u == null ? Reply.legacyError(404, "No such user") : Reply.legacy(fullProfile(r, u));
        });
        s.route("GET", "movecoachapi/v3/user/fullstats/points/1", LEGACY, r -> Reply.legacy(fullStats(r.store, r.user, r.user)));
        s.route("GET", "movecoachapi/v3/user/fullstats/{guid}/points/1", LEGACY, r -> {
            JsonObject u = r.store.user(r.p("guid"));
            if (u == null) {
                return Reply.legacyError(404, "No such user");
            }
            return visible(r.store, r.user, u) ? Reply.legacy(fullStats(r.store, r.user, u)) : Reply.legacyError(403, "This profile is private");
        });
        s.route("GET", "movecoachapi/v3/user/messages", LEGACY, r -> {
            JsonObject out = new JsonObject();
            for (String type : MESSAGE_TYPES) {
                JsonObject m = openMessage(r.store, r.guid(), type);
                JsonObject section = new JsonObject();
                section.addProperty("showmessage", m != null);
                if (m != null) {
                    JsonObject details = m.getAsJsonObject("details").deepCopy();
                    details.addProperty("messageID", Long.parseLong(Store.s(m, "messageID")));
                    if (type.equals("message")) {
                        JsonObject coach = r.store.obj("coach");
                        details.addProperty("coach", Store.s(coach, "fullName"));
                        details.addProperty("coachImage", r.server.baseUrl() + Store.s(coach, "image"));
                        details.addProperty("eventLogo", r.server.baseUrl() + Store.s(details, "eventLogo"));
                        details.addProperty("coachCredential", Store.s(coach, "credential"));
                        details.addProperty("buttonDestinationWeb", r.server.baseUrl() + "movecoachapi/v3/user/team?messageID=" + Store.s(m, "messageID") + "&athleteID=" + r.guid());
                    } else if (type.equals("customUrl")) {
                        details.addProperty("url", r.server.baseUrl() + Store.s(details, "url"));
                    }
                    section.add("details", details);
                }
                out.add(type, section);
            }
            return Reply.legacy(out);
        });
        s.route("GET", "movecoachapi/v3/user/messages/fitness", LEGACY, r -> {
            JsonObject m = openMessage(r.store, r.guid(), "fitness");
            JsonObject section = new JsonObject();
            section.addProperty("showmessage", m != null);
            if (m != null) {
                section.add("details", m.get("details"));
            }
            JsonObject out = new JsonObject();
            out.add("fitness", section);
            return Reply.legacy(out);
        });
        s.route("PUT", "movecoachapi/v3/user/messages/message/{id}", USER, r -> acknowledge(r.store.find("messages", "messageID", r.p("id")), r));
        s.route("PUT", "movecoachapi/v3/user/messages/{type}", USER, r -> acknowledge(openMessage(r.store, r.guid(), r.p("type")), r));
        s.route("GET", "movecoachapi/v3/workout/recalc/decline", LEGACY, r -> declineFitness(r, null));
        s.route("GET", "movecoachapi/v3/workout/recalc/{vo2Id}/decline", LEGACY, r -> declineFitness(r, r.p("vo2Id")));
        // The team-select button of a generic message: GET <buttonDestinationWeb>&groupId=<team id>.
        s.route("GET", "movecoachapi/v3/user/team", OPEN, r -> {
            JsonObject u = r.store.user(r.f("athleteID"));
            JsonObject team = r.store.find("teams", "id", r.f("groupId"));
            if (u == null || team == null) {
                return Reply.legacyError(404, "No such user or team");
            }
            u.addProperty("team", r.f("groupId"));
            u.addProperty("office", Store.s(team, "office"));
            acknowledge(r.store.find("messages", "messageID", r.f("messageID")), r);
            return Reply.legacy(new JsonObject());
        });
        s.route("GET", "coach", USER, r -> {
            JsonObject coach = r.store.obj("coach");
            JsonObject out = new JsonObject();
            out.addProperty("name", Store.s(coach, "fullName"));
            out.addProperty("image", r.server.baseUrl() + Store.s(coach, "image"));
            return Reply.dto(out);
        });
        // No one pays here: the user's own subscription data (a trial), else the store's "none".
        s.route("GET", "subscription", USER, r -> Reply.dto(r.user.has("subscription") ? r.user.get("subscription") : r.store.obj("subscription")));
        s.route("POST", "usage", LEGACY, r -> {
            JsonObject use = new JsonObject();
            use.addProperty("guid", r.guid());
            use.addProperty("action", r.f("action"));
            use.addProperty("source", r.f("source"));
            use.addProperty("time", Store.nowSeconds());
            r.store.add("usage", use);
            return Reply.legacy(use);
        });
        s.route("POST", "mobilePhoto.php", LEGACY, r -> {
            byte[] photo = r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (photo == null || photo.length == 0) {
                return Reply.legacyError(400, "No picture received");
            }
            String id = storeImage(r.store, r.guid(), photo);
            r.user.addProperty("Image", "images/" + id);
            JsonObject out = new JsonObject();
            out.addProperty("picpath", "images/" + id);
            out.addProperty("url", r.server.baseUrl() + "images/" + id);
            return Reply.legacy(out);
        });
        s.route("GET", "images/{id}", OPEN, r -> {
            JsonObject img = r.store.find("images", "id", r.p("id"));
            if (img == null) {
                return r.p("id").matches("\\w+\\.png") ? new Reply(200, "image/png", placeholder(r.p("id"))) : new Reply(404, "text/plain", "No such image");
            }
            byte[] data = Base64.getDecoder().decode(Store.s(img, "data"));
            return new Reply(200, data.length > 1 && data[1] == 'P' ? "image/png" : "image/jpeg", data);
        });
    }

    private static Reply login(Req r) {
        String token = r.store.login(String.valueOf(r.f("username")).trim(), String.valueOf(r.f("password")));
        if (token == null) {
            return Reply.legacyError(1, "The user name or password is not right.");
        }
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("guid", Store.s(r.store.userForToken(token), "guid"));
        return Reply.legacy(out);
    }

    /**
     * A seed image (u101.png, challenge_1.png, milestone_10.png, company.png...) as a plain PNG of one
     * colour per kind: users blue, challenges orange, milestones yellow, the company and its groups grey.
     */
    static byte[] placeholder(String name) throws IOException {
        int rgb = name.matches("u\\d+\\.png") ? 0x1e88e5 : name.startsWith("challenge_") ? 0xfb8c00 : name.startsWith("milestone_") ? 0xfdd835 : 0x546e7a;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            img.setRGB(i % 64, i / 64, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Stores the image bytes and returns the new image id. */
    static String storeImage(Store store, String guid, byte[] data) {
        JsonObject img = new JsonObject();
        img.addProperty("id", store.newId());
        img.addProperty("guid", guid);
        img.addProperty("data", Base64.getEncoder().encodeToString(data));
        store.add("images", img);
        return Store.s(img, "id");
    }

    /** The flat profile of user/profile; the coach image is a full URL, as the app loads it. */
    static JsonObject profile(Req r, JsonObject u) {
        Store store = r.store;
        JsonObject coach = store.obj("coach");
        JsonObject p = new JsonObject();
        for (String key : new String[]{"guid", "Email", "First", "Last", "City", "Country", "Gender", "DOB", "Image", "displayUnits", "athleteType", "showprofile"}) {
            p.addProperty(key, Store.s(u, key));
        }
        p.addProperty("uid", Store.s(u, "guid"));
        p.addProperty("fbUser", "0");
        p.addProperty("fbId", "");
        p.addProperty("fbToken", "");
        p.addProperty("coachName", Store.s(coach, "name"));
        p.addProperty("coachFullName", Store.s(coach, "fullName"));
        p.addProperty("coachImage", r.server.baseUrl() + Store.s(coach, "image"));
        JsonObject goal = goalRace(store, Store.s(u, "guid"));
        p.addProperty("goalRaceId", Store.s(goal, "id"));
        p.addProperty("goalRaceName", Store.s(goal, "name"));
        p.addProperty("goalRaceDate", Store.s(goal, "date"));
        p.addProperty("goalRaceDistance", Store.s(goal, "distance"));
        p.addProperty("goalRaceDistanceId", Store.s(goal, "distanceId"));
        p.addProperty("goalRaceOtherDist", Store.s(goal, "otherDist"));
        p.addProperty("goalRaceOtherDistUnit", Store.s(goal, "otherDistUnit"));
        return p;
    }

    /** The user's goal race that is still ahead, or null. */
    static JsonObject goalRace(Store store, String guid) {
        for (JsonObject race : store.where("races", "guid", guid)) {
            if (Store.b(race, "goal") && !LocalDate.parse(Store.s(race, "date")).isBefore(Store.today())) {
                return race;
            }
        }
        return null;
    }

    /** "following", "pending" or "notfollowing": how the viewer follows the user. */
    static String followState(Store store, String viewer, String guid) {
        JsonObject edge = SocialCalls.edge(store, viewer, guid);
        return edge == null ? "notfollowing" : Store.s(edge, "state");
    }

    /** A private profile shows in full to its owner and its followers only. */
    static boolean visible(Store store, JsonObject viewer, JsonObject u) {
        return viewer == u || !Store.s(u, "showprofile").equals("Private")
                || followState(store, Store.s(viewer, "guid"), Store.s(u, "guid")).equals("following");
    }

    static JsonObject section(com.google.gson.JsonElement response) {
        JsonObject o = new JsonObject();
        o.add("response", response);
        return o;
    }

    static JsonObject fullProfile(Req r, JsonObject u) {
        Store store = r.store;
        JsonObject viewer = r.user;
        String guid = Store.s(u, "guid");
        JsonObject coach = store.obj("coach");
        JsonObject p = new JsonObject();
        for (String key : new String[]{"First", "Last", "Image", "displayUnits", "athleteType", "activeSince", "showprofile", "Email"}) {
            p.addProperty(key, Store.s(u, key));
        }
        if (viewer != u) {
            p.addProperty("follow", followState(store, Store.s(viewer, "guid"), guid));
        }
        p.addProperty("uid", guid);
        p.addProperty("Location", Store.s(u, "City") + ", " + Store.s(u, "Country"));
        p.addProperty("serviceSynced", store.find("stepSync", "guid", guid) != null ? "Android step counter" : "");
        p.addProperty("registrationSource", "app");
        p.addProperty("coachName", Store.s(coach, "name"));
        p.addProperty("coachImage", r.server.baseUrl() + Store.s(coach, "image"));
        p.addProperty("coachFullName", Store.s(coach, "fullName"));
        JsonObject paceBased = new JsonObject();
        paceBased.addProperty("Vo2", Store.s(u, "Vo2"));
        p.add("paceBased", paceBased);
        JsonObject out = new JsonObject();
        out.add("profile", section(p));
        if (!visible(store, viewer, u)) {
            return out;
        }
        List<JsonObject> workouts = Calc.workouts(store, guid);

        // In the athlete's own units, as the app labels them with the profile's displayUnits.
        JsonObject stats = periods(store, Calc.unit(u), u, workouts);
        stats.addProperty("athlete_verb", Calc.verb(store, u));
        out.add("stats", section(stats));

        JsonArray awards = new JsonArray();
        for (JsonObject ms : store.where("milestones", "guid", guid)) {
            JsonObject a = new JsonObject();
            a.addProperty("date", Store.s(ms, "date"));
            a.addProperty("image", Calc.milestoneImage((int) Store.d(ms, "miles")));
            a.addProperty("name", (int) Store.d(ms, "miles") + " miles");
            awards.add(a);
        }
        out.add("awards", section(awards));

        JsonObject races = WorkoutCalls.raceLists(store, u);
        JsonObject goals = new JsonObject();
        goals.add("goalRace", races.get("goalRace"));
        goals.add("pastRace", races.get("pastRace"));
        out.add("goals", goals);

        JsonArray teams = new JsonArray();
        JsonObject team = store.find("teams", "id", Store.s(u, "team"));
        if (team != null) {
            double miles = 0;
            for (JsonObject member : store.where("users", "team", Store.s(team, "id"))) {
                miles += Calc.miles(Calc.workouts(store, Store.s(member, "guid")));
            }
            JsonObject t = new JsonObject();
            t.addProperty("name", Store.s(team, "name"));
            t.addProperty("image", Store.s(team, "Image"));
            t.addProperty("miles", miles);
            t.addProperty("km", miles * Calc.METERS_PER_MILE / 1000);
            teams.add(t);
        }
        out.add("teams", section(teams));

        JsonArray recent = new JsonArray();
        for (JsonObject w : workouts.subList(0, Math.min(10, workouts.size()))) {
            JsonObject b = new JsonObject();
            b.addProperty("logID", Integer.parseInt(Store.s(w, "logID")));
            b.addProperty("wo_type", Store.s(w, "woid"));
            b.addProperty("WoTypeName", Store.s(Calc.type(store, Store.s(w, "woid")), "name"));
            b.addProperty("source", Store.s(w, "source"));
            b.addProperty("time", (int) Store.d(w, "time"));
            b.addProperty("timeFormatted", Calc.hms(Store.d(w, "time")));
            b.addProperty("miles", Store.d(w, "miles"));
            b.addProperty("log_date", Store.s(w, "log_date"));
            b.addProperty("log_date_pretty", LocalDate.parse(Store.s(w, "log_date")).format(PRETTY));
            recent.add(b);
        }
        out.add("workouts", section(recent));

        out.add("personalBests", section(personalBests(store, guid)));
        // No "subscriptions" section: the user has no paid subscription, which its absence says.
        return out;
    }

    /** The fastest time per race distance from the user's past races. */
    static JsonArray personalBests(Store store, String guid) {
        JsonObject best = new JsonObject();
        for (JsonObject race : store.where("races", "guid", guid)) {
            JsonObject had = best.getAsJsonObject(Store.s(race, "distance"));
            if (Store.d(race, "time") > 0 && (had == null || Store.d(race, "time") < Store.d(had, "time"))) {
                best.add(Store.s(race, "distance"), race);
            }
        }
        JsonArray out = new JsonArray();
        for (String distance : best.keySet()) {
            JsonObject race = best.getAsJsonObject(distance);
            JsonObject pb = new JsonObject();
            pb.addProperty("distanceName", distance);
            pb.addProperty("raceDate", Store.s(race, "date"));
            pb.addProperty("raceDateFormat", LocalDate.parse(Store.s(race, "date")).format(PRETTY));
            pb.addProperty("raceTime", Calc.hms(Store.d(race, "time")));
            pb.addProperty("raceName", Store.s(race, "name"));
            out.add(pb);
        }
        return out;
    }

    /** weekly and monthly {current, past}: distance (in the given unit) of the athlete's own type, of other types, and the workout count. */
    static JsonObject periods(Store store, double unit, JsonObject u, List<JsonObject> workouts) {
        LocalDate today = Store.today();
        LocalDate week = Calc.weekStart(today);
        LocalDate month = today.withDayOfMonth(1);
        JsonObject weekly = new JsonObject();
        weekly.add("current", period(unit, u, workouts, week, week.plusDays(6)));
        weekly.add("past", period(unit, u, workouts, week.minusDays(7), week.minusDays(1)));
        JsonObject monthly = new JsonObject();
        monthly.add("current", period(unit, u, workouts, month, month.plusMonths(1).minusDays(1)));
        monthly.add("past", period(unit, u, workouts, month.minusMonths(1), month.minusDays(1)));
        JsonObject out = new JsonObject();
        out.add("weekly", weekly);
        out.add("monthly", monthly);
        return out;
    }

    private static JsonObject period(double unit, JsonObject u, List<JsonObject> workouts, LocalDate from, LocalDate to) {
        List<JsonObject> all = Calc.between(workouts, from, to, null);
        double own = Calc.miles(all, Calc.primaryType(u));
        JsonObject o = new JsonObject();
        o.addProperty("athleteTypeMiles", own * unit);
        o.addProperty("athleteOtherTypeMiles", (Calc.miles(all) - own) * unit);
        o.addProperty("workout", all.size());
        return o;
    }

    /** The user's stats; distances in the viewer's units, as the app labels them. */
    static JsonObject fullStats(Store store, JsonObject viewer, JsonObject u) {
        String guid = Store.s(u, "guid");
        double unit = Calc.unit(viewer);
        List<JsonObject> workouts = Calc.workouts(store, guid);
        JsonObject person = new JsonObject();
        person.addProperty("workouts", workouts.size());
        Calc.kindMiles(person, workouts, unit);
        person.addProperty("steppedMiles", Calc.stepMiles(store, guid, LocalDate.MIN, LocalDate.MAX) * unit);
        person.addProperty("milestones", store.where("milestones", "guid", guid).size());
        double total = Calc.miles(workouts);
        person.addProperty("totalDistance", total * unit);
        person.addProperty("tPoints", Calc.points(workouts));

        JsonObject workoutStats = periods(store, unit, u, workouts);
        workoutStats.addProperty("athleteType", Store.s(u, "athleteType"));
        workoutStats.addProperty("athleteVerb", Calc.verb(store, u));

        JsonObject company = new JsonObject();
        company.addProperty("personal", LeaderboardCalls.challengeMiles(store, guid) * unit);
        company.addProperty("total", LeaderboardCalls.groupMiles(store, store.where("users", null, null)) * unit);

        JsonObject schedule = new JsonObject();
        int reached = Calc.milestoneFor(total);
        int next = Calc.nextMilestone(total);
        schedule.addProperty("currentMilestone", reached == 0 ? "" : Calc.milestoneImage(reached));
        schedule.addProperty("nextMilestone", Calc.milestoneImage(next));
        schedule.addProperty("distanceToNext", Calc.dist(viewer, Math.max(0, next - total)));

        JsonObject out = new JsonObject();
        out.add("personStats", person);
        out.add("workoutStats", workoutStats);
        out.add("companyStats", company);
        out.add("milestoneSchedule", schedule);
        return out;
    }

    /** The user's first message of that type not yet acknowledged, or null. */
    static JsonObject openMessage(Store store, String guid, String type) {
        for (JsonObject m : store.where("messages", "guid", guid)) {
            if (Store.s(m, "type").equals(type) && !Store.b(m, "acknowledged")) {
                return m;
            }
        }
        return null;
    }

    private static Reply acknowledge(JsonObject m, Req r) {
        if (m == null || (r.user != null && !Store.s(m, "guid").equals(r.guid()))) {
            return Reply.dtoError("No such message");
        }
        m.addProperty("acknowledged", true);
        return Reply.dto(null);
    }

    /** Declines the new fitness level: clears the fitness and recalc messages (of that vo2 id when given). */
    private static Reply declineFitness(Req r, String vo2Id) {
        int declined = 0;
        for (String type : new String[]{"fitness", "recalc"}) {
            JsonObject m = openMessage(r.store, r.guid(), type);
            if (m != null && (vo2Id == null || Store.s(m.getAsJsonObject("details"), "vo2_id").equals(vo2Id))) {
                m.addProperty("acknowledged", true);
                declined++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("declined", declined);
        return Reply.legacy(out);
    }
}
