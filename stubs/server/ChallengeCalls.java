// Part of the stand-in for the app's backend: challenges (types, create, read, list, join,
// decline, quit, open invites, cancel, invite people) and e-mail invitations.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import static server.StubServer.USER;
import static server.StubServer.Reply;

/**
 * A challenge holds its participants ({guid, status pending|joined|declined|quit, joined, invited,
 * inviter}); start and end are epoch seconds. Standings come from each joined participant's
 * workouts of the allowed types dated within the challenge, counted by the goal type (distance in
 * the challenge's unit, workouts, or points).
 */
public class ChallengeCalls {
    private static final String[] STATUS = {"", "unstarted", "active", "completed", "disbanded"};
    private static final String[] PARTICIPANT_STATUS = {"", "pending", "joined", "declined", "quit"};

    static void register(StubServer s) {
        s.route("GET", "challenge/types", USER, r -> {
            JsonArray types = new JsonArray();
            for (JsonObject t : r.store.where("challengeTypes", null, null)) {
                types.add(type(r.store, t));
            }
            JsonObject out = new JsonObject();
            out.add("types", types);
            return Reply.dto(out);
        });
        s.route("POST", "challenge", USER, ChallengeCalls::create);
        s.route("GET", "challenges", USER, r -> {
            settle(r.store);
            JsonObject lists = new JsonObject();
            for (String list : new String[]{"Active", "Pending", "Completed", "Unstarted"}) {
                lists.add(list, new JsonArray());
            }
            for (JsonObject c : r.store.where("challenges", null, null)) {
                JsonObject p = participant(c, r.guid());
                String status = status(c);
                String list = p == null || status.equals("disbanded") ? null
                        : Store.s(p, "status").equals("pending") ? (open(c) ? "Pending" : null)
                        : !Store.s(p, "status").equals("joined") ? null
                        : status.equals("active") ? "Active" : status.equals("completed") ? "Completed" : "Unstarted";
                if (list != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("ID", Store.s(c, "ID"));
                    item.addProperty("name", Store.s(c, "name"));
                    item.addProperty("Image", image(r, c));
                    item.addProperty("participants", count(c, "joined"));
                    item.addProperty("totalParticipants", c.getAsJsonArray("participants").size());
                    lists.getAsJsonArray(list).add(item);
                }
            }
            JsonObject out = new JsonObject();
            out.add("challenges", lists);
            return Reply.dto(out);
        });
        s.route("GET", "challenge/{id}", USER, r -> {
            JsonObject c = r.store.find("challenges", "ID", r.p("id"));
            if (c == null || participant(c, r.guid()) == null && !Store.b(c, "openInvite")) {
                return Reply.dtoError("No such challenge");
            }
            return Reply.dto(challenge(r, c));
        });
        s.route("DELETE", "challenge/{id}", USER, r -> {
            JsonObject c = mine(r);
            if (c == null) {
                return Reply.refused(403);
            }
            c.addProperty("disbanded", true);
            return Reply.dto(null);
        });
        s.route("PUT", "challenge/{id}", USER, r -> {
            JsonObject c = mine(r);
            if (c == null || r.f("openInvite") == null) {
                return Reply.refused(403);
            }
            c.addProperty("openInvite", "1".equals(r.f("openInvite")));
            return Reply.dto(null);
        });
        s.route("PUT", "challenge/{id}/join", USER, r -> setStatus(r, "joined"));
        s.route("PUT", "challenge/{id}/decline", USER, r -> setStatus(r, "declined"));
        s.route("PUT", "challenge/{id}/quit", USER, r -> setStatus(r, "quit"));
        s.route("GET", "challenge/{id}/participants/possible", USER, ChallengeCalls::possible);
        // The ids come as one path value, joined with "/".
        s.route("POST", "challenge/{id}/participants/{ids}", USER, r -> {
            JsonObject c = r.store.find("challenges", "ID", r.p("id"));
            JsonObject me = c == null ? null : participant(c, r.guid());
            boolean mayInvite = me != null && (Store.s(c, "owner").equals(r.guid()) || Store.b(c, "openInvite") && Store.s(me, "status").equals("joined"));
            if (!mayInvite || !open(c)) {
                return Reply.dtoError("You can't invite people to this challenge");
            }
            for (String guid : r.p("ids").split("[/,]")) {
                if (r.store.user(guid) != null) {
                    invite(r, c, guid);
                }
            }
            return Reply.dto(null);
        });
        s.route("GET", "invite/validations", USER, r -> {
            JsonObject out = new JsonObject();
            out.addProperty("rule", Store.s(r.store.obj("company"), "domains"));
            return Reply.dto(out);
        });
        s.route("POST", "invite", USER, r -> {
            String email = String.valueOf(r.f("email")).trim().toLowerCase();
            String domain = email.substring(email.indexOf('@') + 1);
            boolean allowed = email.indexOf('@') > 0 && ("|" + Store.s(r.store.obj("company"), "domains") + "|").contains("|" + domain + "|");
            if (!allowed) {
                return Reply.dtoError("Only addresses at " + Store.s(r.store.obj("company"), "domains").replace("|", " or ") + " can be invited");
            }
            JsonObject c = r.store.find("challenges", "ID", r.f("challengeID"));
            JsonObject u = r.store.find("users", "Email", email);
            if (c != null && u != null) {
                invite(r, c, Store.s(u, "guid"));
            }
            JsonObject inv = new JsonObject();
            inv.addProperty("email", email);
            inv.addProperty("challengeID", r.f("challengeID"));
            inv.addProperty("by", r.guid());
            inv.addProperty("date", Store.nowSeconds());
            r.store.add("invites", inv);
            return Reply.dto(null);
        });
    }

    /** A catalogue type with its goal types and workout types. */
    private static JsonObject type(Store store, JsonObject t) {
        JsonObject o = t.deepCopy();
        JsonArray goals = new JsonArray();
        for (JsonObject g : store.where("goalTypes", null, null)) {
            if (Store.b(t, "allow" + Store.s(g, "name"))) {
                goals.add(g);
            }
        }
        o.add("goalTypes", goals);
        JsonArray types = new JsonArray();
        for (JsonObject w : store.where("workoutTypes", null, null)) {
            if (!Store.s(w, "ID").equals("52")) {
                boolean distance = !Store.s(w, "activity").matches("crosstrain|class");
                JsonObject wt = new JsonObject();
                wt.addProperty("ID", Store.s(w, "ID"));
                wt.addProperty("name", Store.s(w, "name"));
                wt.addProperty("allowDistance", distance);
                wt.addProperty("allowWorkouts", true);
                wt.addProperty("allowPoints", true);
                types.add(wt);
            }
        }
        o.add("workoutTypes", types);
        return o;
    }

    private static Reply create(Req r) {
        JsonObject in = r.json;
        JsonObject type = in == null ? null : r.store.find("challengeTypes", "ID", Store.s(in, "typeID"));
        JsonObject goal = in == null ? null : r.store.find("goalTypes", "ID", Store.s(in, "goalTypeID"));
        if (type == null || goal == null || Store.s(in, "name").trim().isEmpty() || Store.s(in, "start").isEmpty()
                || !in.has("allowedTypes") || in.getAsJsonArray("allowedTypes").size() == 0) {
            return Reply.dtoError("The challenge needs a name, a type, a goal, a start and workout types");
        }
        if (Store.b(type, "requiresEndDate") && Store.s(in, "end").isEmpty() || Store.b(type, "requiresAmount") && Store.d(in, "amount") <= 0) {
            return Reply.dtoError("This type of challenge needs " + (Store.s(in, "end").isEmpty() ? "an end date" : "an amount"));
        }
        long offset = (long) Store.d(in, "offset");
        long start = LocalDate.parse(Store.s(in, "start")).atStartOfDay(ZoneOffset.UTC).toEpochSecond() - offset;
        long end = in.has("end") ? LocalDate.parse(Store.s(in, "end")).plusDays(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond() - offset - 1 : 0;
        if (end != 0 && end < start) {
            return Reply.dtoError("The end date is before the start date");
        }
        JsonObject c = new JsonObject();
        c.addProperty("ID", r.store.newId());
        c.addProperty("name", Store.s(in, "name").trim());
        c.addProperty("typeID", (int) Store.d(in, "typeID"));
        c.addProperty("goalTypeID", (int) Store.d(in, "goalTypeID"));
        c.addProperty("amount", Store.d(in, "amount"));
        c.addProperty("distanceUnit", Store.s(in, "distanceUnit").isEmpty() ? "miles" : Store.s(in, "distanceUnit"));
        c.add("allowedTypes", in.get("allowedTypes"));
        c.addProperty("start", start);
        c.addProperty("end", end);
        c.addProperty("created", Store.nowSeconds());
        c.addProperty("openInvite", Store.b(in, "openInvite"));
        c.addProperty("owner", r.guid());
        c.addProperty("disbanded", false);
        JsonArray participants = new JsonArray();
        JsonObject p = new JsonObject();
        p.addProperty("guid", r.guid());
        p.addProperty("status", "joined");
        p.addProperty("joined", Store.nowSeconds());
        participants.add(p);
        c.add("participants", participants);
        r.store.add("challenges", c);
        return Reply.dto(null);
    }

    /** Adds the user as a pending participant, unless already in. */
    private static void invite(Req r, JsonObject c, String guid) {
        JsonObject p = participant(c, guid);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("guid", guid);
            c.getAsJsonArray("participants").add(p);
        } else if (!Store.s(p, "status").equals("declined") && !Store.s(p, "status").equals("quit")) {
            return;
        }
        p.addProperty("status", "pending");
        p.addProperty("inviter", r.guid());
        p.addProperty("invited", Store.nowSeconds());
    }

    /** The challenge of the path id if the caller created it and it is not cancelled. */
    private static JsonObject mine(Req r) {
        JsonObject c = r.store.find("challenges", "ID", r.p("id"));
        return c != null && Store.s(c, "owner").equals(r.guid()) && !Store.b(c, "disbanded") ? c : null;
    }

    /** join (invited, or any user of an open-invite challenge), decline (invited) or quit (joined, not the creator). */
    private static Reply setStatus(Req r, String to) {
        JsonObject c = r.store.find("challenges", "ID", r.p("id"));
        JsonObject p = c == null ? null : participant(c, r.guid());
        String from = Store.s(p, "status");
        boolean allowed = c != null && open(c) && (to.equals("joined") ? from.equals("pending") || Store.b(c, "openInvite") && !from.equals("joined")
                : to.equals("declined") ? from.equals("pending") : from.equals("joined") && !Store.s(c, "owner").equals(r.guid()));
        if (!allowed) {
            return Reply.refused(409);
        }
        if (p == null) {
            p = new JsonObject();
            p.addProperty("guid", r.guid());
            c.getAsJsonArray("participants").add(p);
        }
        p.addProperty("status", to);
        if (to.equals("joined")) {
            p.addProperty("joined", Store.nowSeconds());
        }
        return Reply.dto(null);
    }

    static JsonObject participant(JsonObject c, String guid) {
        for (JsonElement e : c.getAsJsonArray("participants")) {
            if (Store.s(e.getAsJsonObject(), "guid").equals(guid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int count(JsonObject c, String status) {
        int n = 0;
        for (JsonElement e : c.getAsJsonArray("participants")) {
            n += Store.s(e.getAsJsonObject(), "status").equals(status) ? 1 : 0;
        }
        return n;
    }

    /** unstarted, active, completed or disbanded. */
    static String status(JsonObject c) {
        long now = Store.nowSeconds();
        return Store.b(c, "disbanded") ? "disbanded" : now < Store.d(c, "start") ? "unstarted"
                : Store.d(c, "end") > 0 && now > Store.d(c, "end") ? "completed" : "active";
    }

    /** Not ended nor cancelled. */
    static boolean open(JsonObject c) {
        return status(c).equals("unstarted") || status(c).equals("active");
    }

    static String image(Req r, JsonObject c) {
        return r.server.baseUrl() + "images/challenge_" + Store.s(c, "typeID") + ".png";
    }

    private static LocalDate day(double epochSeconds) {
        return Instant.ofEpochSecond((long) epochSeconds).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    /** The participant's total by the challenge's goal type: distance in its unit, workouts or points. */
    static double value(Store store, JsonObject c, String guid) {
        List<String> types = new ArrayList<>();
        c.getAsJsonArray("allowedTypes").forEach(t -> types.add(t.getAsString()));
        LocalDate to = Store.d(c, "end") > 0 ? day(Store.d(c, "end")) : LocalDate.MAX;
        List<JsonObject> done = Calc.between(Calc.workouts(store, guid), day(Store.d(c, "start")), to, types);
        switch (Store.s(store.find("goalTypes", "ID", Store.s(c, "goalTypeID")), "name")) {
            case "Workouts": return done.size();
            case "Points": return Calc.points(done);
            default: return Calc.miles(done) * (Store.s(c, "distanceUnit").equals("kms") ? Calc.METERS_PER_MILE / 1000 : 1);
        }
    }

    private static String unitLabel(Store store, JsonObject c) {
        switch (Store.s(store.find("goalTypes", "ID", Store.s(c, "goalTypeID")), "name")) {
            case "Workouts": return "no";
            case "Points": return "pts";
            default: return Store.s(c, "distanceUnit").equals("kms") ? "km" : "mi";
        }
    }

    /** The joined participants' guids ordered by value, highest first. */
    static List<String> standings(Store store, JsonObject c) {
        List<String> joined = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("participants")) {
            if (Store.s(e.getAsJsonObject(), "status").equals("joined")) {
                joined.add(Store.s(e.getAsJsonObject(), "guid"));
            }
        }
        joined.sort((a, b) -> Double.compare(value(store, c, b), value(store, c, a)));
        return joined;
    }

    /** Winners: the leader of a race for the most (if they have anything), or everyone at the amount when the type needs one. */
    private static boolean winner(Store store, JsonObject c, String guid, List<String> standings) {
        if (!status(c).equals("completed") && !(Store.d(c, "amount") > 0 && value(store, c, guid) >= Store.d(c, "amount"))) {
            return false;
        }
        return Store.d(c, "amount") > 0 ? value(store, c, guid) >= Store.d(c, "amount") : value(store, c, guid) > 0 && !standings.isEmpty() && standings.get(0).equals(guid);
    }

    /** Tells the joined participants of each challenge that has ended: challengeCompletion to winners, challengeEnded to the rest. */
    static void settle(Store store) {
        for (JsonObject c : store.where("challenges", null, null)) {
            if (status(c).equals("completed") && !c.has("settled")) {
                c.addProperty("settled", true);
                List<String> standings = standings(store, c);
                for (String guid : standings) {
                    boolean won = winner(store, c, guid, standings);
                    SocialCalls.notify(store, guid, Store.s(c, "owner"), won ? "challengeCompletion" : "challengeEnded", Store.s(c, "name"),
                            won ? "You won the challenge" : "has ended.", Store.s(c, "ID"));
                }
            }
        }
    }

    private static JsonObject challenge(Req r, JsonObject c) {
        Store store = r.store;
        JsonObject type = store.find("challengeTypes", "ID", Store.s(c, "typeID"));
        String status = status(c);
        List<String> standings = standings(store, c);
        JsonObject o = new JsonObject();
        o.addProperty("ID", Store.s(c, "ID"));
        o.addProperty("name", Store.s(c, "name"));
        o.addProperty("created", (long) Store.d(c, "created"));
        o.addProperty("start", (long) Store.d(c, "start"));
        o.addProperty("end", (long) Store.d(c, "end"));
        o.addProperty("duration", Store.d(c, "end") > 0 ? Math.round((Store.d(c, "end") - Store.d(c, "start")) / 86400) + " days" : "");
        o.add("status", idName(java.util.Arrays.asList(STATUS).indexOf(status), status));
        double mine = value(store, c, r.guid());
        JsonObject goal = new JsonObject();
        goal.add("type", store.find("goalTypes", "ID", Store.s(c, "goalTypeID")));
        goal.addProperty("amount", Store.d(c, "amount"));
        goal.addProperty("unit", Store.s(c, "distanceUnit"));
        goal.addProperty("label", unitLabel(store, c));
        goal.addProperty("remaining", Math.max(0, Store.d(c, "amount") - mine));
        o.add("goal", goal);
        JsonObject fullType = type(store, type);
        o.add("type", fullType);
        JsonArray selected = new JsonArray();
        for (JsonElement wt : fullType.getAsJsonArray("workoutTypes")) {
            for (JsonElement allowed : c.getAsJsonArray("allowedTypes")) {
                if (allowed.getAsString().equals(Store.s(wt.getAsJsonObject(), "ID"))) {
                    selected.add(wt);
                }
            }
        }
        o.add("selectedTypes", selected);
        o.addProperty("openInvite", Store.b(c, "openInvite"));
        o.addProperty("participants", count(c, "joined"));
        o.addProperty("totalParticipants", c.getAsJsonArray("participants").size());
        JsonArray list = new JsonArray();
        // In standing order, the participants not (or no longer) in the standings after them.
        List<JsonElement> ordered = new ArrayList<>();
        c.getAsJsonArray("participants").forEach(ordered::add);
        ordered.sort(java.util.Comparator.comparingInt(e -> standings.contains(Store.s(e.getAsJsonObject(), "guid"))
                ? standings.indexOf(Store.s(e.getAsJsonObject(), "guid")) : standings.size()));
        for (JsonElement e : ordered) {
            JsonObject p = participant(r, c, e.getAsJsonObject(), standings);
            list.add(p);
            if (Store.s(e.getAsJsonObject(), "guid").equals(r.guid())) {
                o.add("self", p);
            }
            if (Store.s(e.getAsJsonObject(), "guid").equals(Store.s(c, "owner"))) {
                o.add("owner", p);
            }
        }
        if (!o.has("self")) {
            JsonObject visitor = new JsonObject();
            visitor.addProperty("guid", r.guid());
            o.add("self", participant(r, c, visitor, standings));
        }
        o.add("participantList", list);
        return o;
    }

    private static JsonObject idName(Object id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", String.valueOf(id));
        o.addProperty("name", name);
        return o;
    }

    private static JsonObject participant(Req r, JsonObject c, JsonObject p, List<String> standings) {
        String guid = Store.s(p, "guid");
        JsonObject u = r.store.user(guid);
        double value = value(r.store, c, guid);
        JsonObject o = new JsonObject();
        o.addProperty("ID", guid);
        o.addProperty("guid", guid);
        o.addProperty("name", r.store.fullName(u));
        o.addProperty("imageUrl", r.server.baseUrl() + Store.s(u, "Image"));
        o.addProperty("isOwner", guid.equals(Store.s(c, "owner")));
        String status = Store.s(p, "status");
        o.add("status", idName(java.util.Arrays.asList(PARTICIPANT_STATUS).indexOf(status), status));
        o.addProperty("joined", (long) Store.d(p, "joined"));
        o.addProperty("position", standings.indexOf(guid) + 1);
        o.addProperty("office", Store.s(r.store.find("offices", "id", Store.s(u, "office")), "name"));
        o.addProperty("typeIconUrl", "");
        o.addProperty("isWinner", standings.contains(guid) && winner(r.store, c, guid, standings));
        o.addProperty("type", Store.s(u, "athleteType"));
        o.addProperty("currentValue", Math.round(value * 100) / 100.0);
        String label = unitLabel(r.store, c);
        // The app shows it after currentValue.
        o.addProperty("valueLabel", label.equals("no") ? "workouts" : label);
        return o;
    }

    /** Users other than the caller matching the query and filters, 20 a page from skip. */
    private static Reply possible(Req r) {
        JsonObject c = r.store.find("challenges", "ID", r.p("id"));
        if (c == null) {
            return Reply.dtoError("No such challenge");
        }
        String name = r.f("name") == null ? "" : r.f("name").trim().toLowerCase();
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject u : r.store.where("users", null, null)) {
            String guid = Store.s(u, "guid");
            boolean ok = !guid.equals(r.guid())
                    && (r.store.fullName(u) + " " + Store.s(u, "Email")).toLowerCase().contains(name)
                    && (!"1".equals(r.f("isFollower")) || ProfileCalls.followState(r.store, guid, r.guid()).equals("following"))
                    && (!"1".equals(r.f("isFollowing")) || ProfileCalls.followState(r.store, r.guid(), guid).equals("following"))
                    && empty(r.f("execID"), Store.s(u, "exec")) && empty(r.f("teamID"), Store.s(u, "team"))
                    && empty(r.f("athleteType"), Store.s(u, "athleteType"));
            if (ok) {
                matches.add(u);
            }
        }
        int skip = r.f("skip") == null ? 0 : Integer.parseInt(r.f("skip"));
        JsonArray athletes = new JsonArray();
        for (JsonObject u : matches.subList(Math.min(skip, matches.size()), Math.min(skip + 20, matches.size()))) {
            JsonObject p = participant(c, Store.s(u, "guid"));
            JsonObject a = SocialCalls.athlete(u);
            // The invite list loads the address as given.
            a.addProperty("imageUrl", r.server.baseUrl() + Store.s(u, "Image"));
            a.addProperty("athleteType", Store.s(u, "athleteType"));
            a.addProperty("athleteTypeIcon", "");
            a.addProperty("alreadyInvited", p != null && Store.s(p, "status").matches("pending|joined"));
            athletes.add(a);
        }
        JsonObject out = new JsonObject();
        out.add("athletes", athletes);
        out.add("teams", groups(r, "teams"));
        out.add("execs", groups(r, "execs"));
        JsonArray types = new JsonArray();
        for (String t : new String[]{"Runner", "Walker", "Cyclist", "Swimmer", "Other"}) {
            types.add(idName(t, t));
        }
        out.add("athleteTypes", types);
        out.addProperty("totalPossible", matches.size());
        out.addProperty("teamsLabel", "Teams");
        out.addProperty("execsLabel", "Exec teams");
        return Reply.dto(out);
    }

    /** A filter that is unset or matches. */
    private static boolean empty(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    private static JsonArray groups(Req r, String list) {
        JsonArray out = new JsonArray();
        for (JsonObject g : r.store.where(list, null, null)) {
            JsonObject o = idName(Store.s(g, "id"), Store.s(g, "name"));
            o.addProperty("imageUrl", r.server.baseUrl() + Store.s(g, "Image"));
            out.add(o);
        }
        return out;
    }
}
