// Part of the stand-in for the app's backend: the company challenge's leaderboards (company,
// sub-companies, one sub-company, office, exec team) and latest achievements, computed from the
// users, their groups and their workouts since the challenge's start.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.StubServer.LEGACY;
import static server.StubServer.Reply;

/**
 * Ranking rules: people and groups rank by distance (or by points for the *Pts lists), highest
 * first; a user is active with any workout in the challenge; distances go out in the viewer's
 * units, as the app labels them; a group's goal is the company goal shared by head count.
 */
public class LeaderboardCalls {

    static void register(StubServer s) {
        s.route("GET", "movecoachapi/v3/leaderboard", LEGACY, r -> {
            JsonObject company = r.store.obj("company");
            List<JsonObject> all = r.store.where("users", null, null);
            JsonObject meta = meta(r, all, Store.s(company, "Image"), 1);
            meta.addProperty("event_code", Store.s(company, "event_code"));
            meta.addProperty("createChallenge", (int) Store.d(company, "createChallenge"));
            JsonObject boards = new JsonObject();
            boards.add("company", entry(Store.s(company, "Image"), Store.s(company, "name"), all.size(), Store.s(company, "id")));
            boards.add("subcompany", entry(Store.s(company, "Image"), Store.s(company, "name") + " divisions", all.size(), Store.s(company, "id")));
            addGroup(r, boards, "office", "offices", "office");
            addGroup(r, boards, "subcomp", "subcompanies", "subcompany");
            addGroup(r, boards, "exec", "execs", "exec");
            JsonObject out = new JsonObject();
            out.add("challengeMeta", meta);
            out.add("leadboards", boards);
            return Reply.legacy(out);
        });
        s.route("GET", "movecoachapi/v3/leaderboard/company/points/1", LEGACY, r -> Reply.legacy(groupsBoard(r, "offices", "office")));
        s.route("GET", "movecoachapi/v3/leaderboard/subcompany/points/1", LEGACY, r -> Reply.legacy(groupsBoard(r, "subcompanies", "subcompany")));
        s.route("GET", "movecoachapi/v3/leaderboard/office/points/1/{id}", LEGACY, r -> peopleBoard(r, "offices", "office", r.p("id"), false));
        s.route("GET", "movecoachapi/v3/leaderboard/subcomp/{id}/points/1", LEGACY, r -> peopleBoard(r, "subcompanies", "subcompany", r.p("id"), true));
        s.route("GET", "movecoachapi/v3/leaderboard/exec/points/1/{id}", LEGACY, r -> peopleBoard(r, "execs", "exec", r.p("id"), false));
        s.route("GET", "movecoachapi/v3/leaderboard/achievements/company", LEGACY, r -> achievements(r, null, null, null));
        s.route("GET", "movecoachapi/v3/leaderboard/achievements/subcompany", LEGACY, r -> achievements(r, null, "subcompany", null));
        s.route("GET", "movecoachapi/v3/leaderboard/achievements/office/{id}", LEGACY, r -> achievements(r, "offices", "office", r.p("id")));
        s.route("GET", "movecoachapi/v3/leaderboard/achievements/exec/{id}", LEGACY, r -> achievements(r, "execs", "exec", r.p("id")));
        s.route("GET", "movecoachapi/v3/leaderboard/achievements/subcomp/{id}", LEGACY, r -> achievements(r, "subcompanies", "subcompany", r.p("id")));
    }

    static LocalDate start(Store store) {
        return LocalDate.parse(Store.s(store.obj("company"), "start"));
    }

    /** The user's workouts since the challenge's start. */
    static List<JsonObject> challengeWorkouts(Store store, String guid) {
        return Calc.between(Calc.workouts(store, guid), start(store), LocalDate.MAX, null);
    }

    static double challengeMiles(Store store, String guid) {
        return Calc.miles(challengeWorkouts(store, guid));
    }

    /** The guids of these users by challenge distance, highest first. */
    static List<String> ranked(Store store, List<JsonObject> users) {
        List<String> guids = new ArrayList<>();
        users.forEach(u -> guids.add(Store.s(u, "guid")));
        guids.sort(Comparator.comparingDouble((String g) -> challengeMiles(store, g)).reversed());
        return guids;
    }

    /** The ids of a group list (offices, ...) by their members' challenge distance, highest first. */
    static List<String> rankedGroups(Store store, String list, String key) {
        List<String> ids = new ArrayList<>();
        store.where(list, null, null).forEach(g -> ids.add(Store.s(g, "id")));
        ids.sort(Comparator.comparingDouble((String id) -> groupMiles(store, store.where("users", key, id))).reversed());
        return ids;
    }

    static double groupMiles(Store store, List<JsonObject> members) {
        double miles = 0;
        for (JsonObject u : members) {
            miles += challengeMiles(store, Store.s(u, "guid"));
        }
        return miles;
    }

    private static JsonObject entry(String image, String name, int participants, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("Image", image);
        o.addProperty("name", name);
        o.addProperty("participants", participants);
        o.addProperty("id", id);
        return o;
    }

    private static void addGroup(Req r, JsonObject boards, String board, String list, String key) {
        JsonObject g = r.store.find(list, "id", Store.s(r.user, key));
        if (g != null) {
            boards.add(board, entry(Store.s(g, "Image"), Store.s(g, "name"), r.store.where("users", key, Store.s(g, "id")).size(), Store.s(g, "id")));
        }
    }

    /** Header figures for these members: the goal is the company goal times their share of all users. */
    private static JsonObject meta(Req r, List<JsonObject> members, String image, double share) {
        double unit = Calc.unit(r.user);
        double goal = Store.d(r.store.obj("company"), "goalDist") * share;
        double achieved = groupMiles(r.store, members);
        JsonObject meta = new JsonObject();
        meta.addProperty("showThermometer", (int) Store.d(r.store.obj("company"), "showThermometer"));
        meta.addProperty("challengeName", Store.s(r.store.obj("company"), "challengeName"));
        meta.addProperty("percentComplete", Math.round(achieved / goal * 1000) / 10.0);
        meta.addProperty("goalDist", String.valueOf(Math.round(goal * unit)));
        meta.addProperty("goalDistanceAchieved", Math.round(achieved * unit));
        meta.addProperty("Image", image);
        meta.addProperty("normalized", 0);
        meta.addProperty("showPoints", 1);
        meta.addProperty("normalizedMilesActive", 0);
        return meta;
    }

    private static JsonObject stats(Req r, List<JsonObject> members) {
        double unit = Calc.unit(r.user);
        List<JsonObject> all = new ArrayList<>();
        int active = 0;
        double steps = 0;
        int milestones = 0;
        for (JsonObject u : members) {
            List<JsonObject> w = challengeWorkouts(r.store, Store.s(u, "guid"));
            all.addAll(w);
            active += w.isEmpty() ? 0 : 1;
            steps += Calc.stepMiles(r.store, Store.s(u, "guid"), start(r.store), LocalDate.MAX);
            for (JsonObject ms : r.store.where("milestones", "guid", Store.s(u, "guid"))) {
                milestones += LocalDate.parse(Store.s(ms, "date")).isBefore(start(r.store)) ? 0 : 1;
            }
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("tActive", active);
        stats.addProperty("tMiles", Calc.miles(all) * unit);
        stats.addProperty("stepMiles", steps * unit);
        Calc.kindMiles(stats, all, unit);
        stats.addProperty("tWorkouts", all.size());
        stats.addProperty("milestones", milestones);
        stats.addProperty("tPoints", Calc.points(all));
        return stats;
    }

    /** A row of a group ranking. */
    private static JsonObject groupRow(Req r, JsonObject g, List<JsonObject> members) {
        double unit = Calc.unit(r.user);
        double miles = 0;
        long points = 0;
        int active = 0;
        for (JsonObject u : members) {
            List<JsonObject> w = challengeWorkouts(r.store, Store.s(u, "guid"));
            miles += Calc.miles(w);
            points += Calc.points(w);
            active += w.isEmpty() ? 0 : 1;
        }
        JsonObject row = new JsonObject();
        row.addProperty("points", points);
        row.addProperty("totalMiles", miles * unit);
        row.addProperty("activeUsers", active);
        row.addProperty("totalUsers", members.size());
        row.addProperty("distPerActive", active == 0 ? 0 : miles * unit / active);
        row.addProperty("distPerTotal", members.isEmpty() ? 0 : miles * unit / members.size());
        row.addProperty("normalizedPoints", members.isEmpty() ? 0 : (double) points / members.size());
        row.addProperty("normalizedPointsActive", active == 0 ? 0 : (double) points / active);
        row.addProperty("Image", Store.s(g, "Image"));
        row.addProperty("name", Store.s(g, "name"));
        row.addProperty("id", Store.s(g, "id"));
        return row;
    }

    /** The rows sorted by a number field, highest first. */
    private static JsonArray sorted(List<JsonObject> rows, String field) {
        rows.sort(Comparator.comparingDouble((JsonObject o) -> Store.d(o, field)).reversed());
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    private static List<JsonObject> rows(Req r, String list, String key) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : r.store.where(list, null, null)) {
            rows.add(groupRow(r, g, r.store.where("users", key, Store.s(g, "id"))));
        }
        return rows;
    }

    /** Company (offices) or sub-companies board: group rankings, exec teams, top movers, milestones. */
    private static JsonObject groupsBoard(Req r, String list, String key) {
        List<JsonObject> all = r.store.where("users", null, null);
        JsonObject out = new JsonObject();
        out.add("challengeMeta", meta(r, all, Store.s(r.store.obj("company"), "Image"), 1));
        out.add("stats", stats(r, all));
        out.add("offices", sorted(rows(r, list, key), "totalMiles"));
        out.add("officesPts", sorted(rows(r, list, key), "points"));
        out.add("execs", sorted(rows(r, "execs", "exec"), "totalMiles"));
        out.add("execsPts", sorted(rows(r, "execs", "exec"), "points"));
        out.add("topMovers", sorted(inGroups(r, movers(r, all), list, key), "athleteMiles"));
        out.add("topMoversPts", sorted(inGroups(r, movers(r, all), list, key), "points"));
        out.add("milestones", milestones(r, all));
        return out;
    }

    /** The rows name each person's group of this board (office or sub-company) as their office and team, which their taps open. */
    private static List<JsonObject> inGroups(Req r, List<JsonObject> rows, String list, String key) {
        for (JsonObject row : rows) {
            JsonObject g = r.store.find(list, "id", Store.s(r.store.user(Store.s(row, "guid")), key));
            row.addProperty("officeID", Store.s(g, "id"));
            row.addProperty("officeName", Store.s(g, "name"));
            row.addProperty("team", Store.s(g, "name"));
        }
        return rows;
    }

    /** Office, sub-company or exec team board: the group, its people ranked, top movers and milestones. */
    private static Reply peopleBoard(Req r, String list, String key, String id, boolean milestonesRequired) {
        JsonObject g = r.store.find(list, "id", id);
        if (g == null) {
            return Reply.legacyError(404, "No such group");
        }
        List<JsonObject> members = r.store.where("users", key, id);
        JsonObject out = new JsonObject();
        out.add("challengeMeta", meta(r, members, Store.s(g, "Image"), (double) members.size() / r.store.list("users").size()));
        out.add("groups", groups(g));
        out.add("stats", stats(r, members));
        List<JsonObject> people = new ArrayList<>();
        for (JsonObject u : members) {
            JsonObject row = person(r, u);
            JsonObject goal = ProfileCalls.goalRace(r.store, Store.s(u, "guid"));
            row.addProperty("athleteType", Store.s(u, "athleteType"));
            row.addProperty("goal", goal == null ? "" : Store.s(goal, "name"));
            people.add(row);
        }
        out.add("individualResults", sorted(people, "athleteMiles"));
        out.add("individualResultsPts", sorted(new ArrayList<>(people), "points"));
        out.add("topMovers", sorted(movers(r, members), "athleteMiles"));
        out.add("topMoversPts", sorted(movers(r, members), "points"));
        JsonObject milestones = milestones(r, members);
        if (milestonesRequired || milestones.size() > 0) {
            out.add("milestones", milestones);
        }
        return Reply.legacy(out);
    }

    /** The board's group as its one-item "groups" list: image, name and id. */
    private static JsonArray groups(JsonObject g) {
        JsonObject group = new JsonObject();
        group.addProperty("Image", Store.s(g, "Image"));
        group.addProperty("name", Store.s(g, "name"));
        group.addProperty("id", Store.s(g, "id"));
        JsonArray groups = new JsonArray();
        groups.add(group);
        return groups;
    }

    /** A person's challenge figures with their names, image and groups. */
    private static JsonObject person(Req r, JsonObject u) {
        List<JsonObject> w = challengeWorkouts(r.store, Store.s(u, "guid"));
        JsonObject row = names(r, u);
        row.addProperty("athleteMiles", Calc.miles(w) * Calc.unit(r.user));
        row.addProperty("points", Calc.points(w));
        return row;
    }

    private static JsonObject names(Req r, JsonObject u) {
        JsonObject office = r.store.find("offices", "id", Store.s(u, "office"));
        JsonObject exec = r.store.find("execs", "id", Store.s(u, "exec"));
        JsonObject row = new JsonObject();
        row.addProperty("guid", Store.s(u, "guid"));
        row.addProperty("fname", Store.s(u, "First"));
        row.addProperty("lname", Store.s(u, "Last"));
        row.addProperty("Image", Store.s(u, "Image"));
        row.addProperty("officeName", Store.s(office, "name"));
        row.addProperty("officeID", Store.s(u, "office"));
        row.addProperty("execTeamID", Store.s(u, "exec"));
        row.addProperty("execName", Store.s(exec, "name"));
        row.addProperty("team", Store.s(r.store.find("teams", "id", Store.s(u, "team")), "name"));
        return row;
    }

    /** Top movers: the members with workouts in the last seven days, by those figures. */
    private static List<JsonObject> movers(Req r, List<JsonObject> members) {
        List<JsonObject> out = new ArrayList<>();
        LocalDate today = Store.today();
        for (JsonObject u : members) {
            List<JsonObject> week = Calc.between(Calc.workouts(r.store, Store.s(u, "guid")), today.minusDays(6), today, null);
            if (!week.isEmpty()) {
                JsonObject row = names(r, u);
                row.addProperty("athleteMiles", Calc.miles(week) * Calc.unit(r.user));
                row.addProperty("points", Calc.points(week));
                out.add(row);
            }
        }
        return out;
    }

    /** The members' milestones since the challenge's start, keyed by milestone id. */
    private static JsonObject milestones(Req r, List<JsonObject> members) {
        JsonObject out = new JsonObject();
        for (JsonObject u : members) {
            for (JsonObject ms : r.store.where("milestones", "guid", Store.s(u, "guid"))) {
                if (!LocalDate.parse(Store.s(ms, "date")).isBefore(start(r.store))) {
                    JsonObject row = names(r, u);
                    row.addProperty("date", LocalDate.parse(Store.s(ms, "date")).format(ProfileCalls.PRETTY));
                    row.addProperty("milestone", Calc.milestoneImage((int) Store.d(ms, "miles")));
                    row.addProperty("milestoneID", Store.s(ms, "milestoneID"));
                    row.add("hi5", SocialCalls.hi5(r.store, r.guid(), "milestone", Store.s(ms, "milestoneID"), false));
                    out.add(Store.s(ms, "milestoneID"), row);
                }
            }
        }
        return out;
    }

    /** Race results and milestones of the group's members (all users when list is null), newest first. */
    private static Reply achievements(Req r, String list, String key, String id) {
        JsonObject g = list == null ? null : r.store.find(list, "id", id);
        if (list != null && g == null) {
            return Reply.legacyError(404, "No such group");
        }
        List<JsonObject> members = list == null ? r.store.where("users", null, null) : r.store.where("users", key, id);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject u : members) {
            String guid = Store.s(u, "guid");
            for (JsonObject ms : r.store.where("milestones", "guid", guid)) {
                JsonObject a = names(r, u);
                int miles = (int) Store.d(ms, "miles");
                a.addProperty("type", "milestone");
                a.addProperty("typeID", Store.s(ms, "milestoneID"));
                a.addProperty("milestone", Calc.milestoneImage(miles));
                a.addProperty("date", LocalDate.parse(Store.s(ms, "date")).format(ProfileCalls.PRETTY));
                a.addProperty("dateRaw", Store.s(ms, "date") + " 12:00:00");
                a.addProperty("achievementText", Store.s(u, "First") + " reached the " + miles + " mile milestone");
                a.add("hi5", SocialCalls.hi5(r.store, r.guid(), "milestone", Store.s(ms, "milestoneID"), false));
                items.add(a);
            }
            for (JsonObject race : r.store.where("races", "guid", guid)) {
                if (Store.d(race, "time") > 0) {
                    JsonObject a = names(r, u);
                    a.addProperty("type", "race");
                    a.addProperty("typeID", Store.s(race, "id"));
                    a.addProperty("raceName", Store.s(race, "name"));
                    a.addProperty("milestone", "");
                    a.addProperty("date", LocalDate.parse(Store.s(race, "date")).format(ProfileCalls.PRETTY));
                    a.addProperty("dateRaw", Store.s(race, "date"));
                    a.addProperty("achievementText", Store.s(u, "First") + " finished " + Store.s(race, "name") + " in " + Calc.hms(Store.d(race, "time")));
                    a.add("hi5", SocialCalls.hi5(r.store, r.guid(), "race", Store.s(race, "id"), false));
                    items.add(a);
                }
            }
        }
        if ("subcompany".equals(key)) {
            inGroups(r, items, "subcompanies", key);
        }
        items.sort(Comparator.comparing((JsonObject a) -> Store.s(a, "dateRaw")).reversed());
        JsonArray achievements = new JsonArray();
        items.forEach(achievements::add);
        JsonObject meta = new JsonObject();
        meta.addProperty("challengeName", Store.s(r.store.obj("company"), "challengeName"));
        JsonObject out = new JsonObject();
        out.add("challengeMeta", meta);
        if (g != null) {
            out.add("groups", groups(g));
        }
        out.add("achievements", achievements);
        return Reply.legacy(out);
    }
}
