// Part of the stand-in for the app's backend: follow requests and edges, notifications and
// requests, and high fives.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static server.StubServer.LEGACY;
import static server.StubServer.USER;
import static server.StubServer.Reply;

/**
 * A follow is a request (state "pending") until the followed user approves it ("following");
 * unfollow and ignore end the edge ("ended", epoch seconds), which the removed* lists of the
 * summary then report. Requests are the caller's pending follow edges and challenge invitations;
 * notifications are stored (hi5, milestoneHi5, milestone, followApproved, challenge results).
 */
public class SocialCalls {

    static void register(StubServer s) {
        s.route("POST", "follow/{id}", USER, r -> {
            JsonObject target = r.store.user(r.p("id"));
            if (target == null || target == r.user) {
                return Reply.refused(404);
            }
            if (ProfileCalls.followState(r.store, r.guid(), r.p("id")).equals("notfollowing")) {
                JsonObject edge = new JsonObject();
                edge.addProperty("id", r.store.newId());
                edge.addProperty("follower", r.guid());
                edge.addProperty("followee", r.p("id"));
                edge.addProperty("state", "pending");
                edge.addProperty("requestDate", Store.today().toString());
                r.store.add("follows", edge);
            }
            return Reply.dto(null);
        });
        s.route("DELETE", "unfollow/{id}", USER, r -> end(edge(r.store, r.guid(), r.p("id"))));
        s.route("PUT", "followers/approve/{id}", USER, r -> {
            JsonObject edge = edge(r.store, r.p("id"), r.guid());
            if (edge == null || !Store.s(edge, "state").equals("pending")) {
                return Reply.refused(404);
            }
            edge.addProperty("state", "following");
            notify(r.store, r.p("id"), r.guid(), "followApproved", Store.s(r.user, "First"),
                    "approved your follow request", r.guid());
            return Reply.dto(null);
        });
        s.route("PUT", "followers/ignore/{id}", USER, r -> end(edge(r.store, r.p("id"), r.guid())));
        s.route("GET", "followers/summary/{id}", LEGACY, r -> {
            JsonObject u = r.store.user(r.p("id"));
            return u == null ? Reply.legacyError(404, "No such user") : Reply.legacy(summary(r.store, Store.s(u, "guid")));
        });
        // includeActionable=2 asks for the requests; without it, the notifications.
        s.route("GET", "notifications/user", LEGACY, r -> {
            JsonArray messages = "2".equals(r.f("includeActionable")) ? requests(r) : notifications(r);
            JsonObject out = new JsonObject();
            out.add("messages", messages);
            out.addProperty("lastModified", Store.nowSeconds());
            return Reply.legacy(out);
        });
        s.route("PUT", "notifications/{id}", USER, r -> {
            JsonObject n = r.store.find("notifications", "ID", r.p("id"));
            if (n == null || !Store.s(n, "recipientGuid").equals(r.guid())) {
                return Reply.refused(404);
            }
            n.addProperty("viewed", 1);
            return Reply.dto(null);
        });
        s.route("PUT", "movecoachapi/v3/user/hi5", LEGACY, r -> {
            String owner = r.f("athleteid");
            String type = r.f("type");
            String typeID = r.f("typeID");
            if (r.store.user(owner) == null || !("race".equals(type) || "milestone".equals(type))) {
                return Reply.legacyError(404, "No such achievement");
            }
            JsonObject mine = null;
            for (JsonObject h : r.store.where("hi5s", "typeID", typeID)) {
                if (Store.s(h, "type").equals(type) && Store.s(h, "giver").equals(r.guid())) {
                    mine = h;
                }
            }
            if ("1".equals(r.f("unlike"))) {
                if (mine != null) {
                    r.store.remove("hi5s", mine);
                }
                // Without any high five left, the owner's notification of it goes too.
                String kind = type.equals("race") ? "hi5" : "milestoneHi5";
                for (JsonObject n : r.store.where("notifications", "recordID", typeID)) {
                    if (Store.s(n, "type").equals(kind) && hi5(r.store, owner, type, typeID, true).get("count").getAsInt() == 0) {
                        r.store.remove("notifications", n);
                    }
                }
            } else if (mine == null) {
                JsonObject h = new JsonObject();
                h.addProperty("giver", r.guid());
                h.addProperty("owner", owner);
                h.addProperty("type", type);
                h.addProperty("typeID", typeID);
                r.store.add("hi5s", h);
                if (!owner.equals(r.guid())) {
                    // The app shows the title (the giver's name) before the message.
                    String what = type.equals("race") ? "race" : (long) Store.d(r.store.find("milestones", "milestoneID", typeID), "miles") + " mile milestone";
                    notify(r.store, owner, r.guid(), type.equals("race") ? "hi5" : "milestoneHi5", Store.s(r.user, "First"),
                            "high-fived your " + what, typeID);
                }
            }
            return Reply.legacy(hi5(r.store, r.guid(), type, typeID, false));
        });
    }

    /** The live edge follower -> followee, or null. */
    static JsonObject edge(Store store, String follower, String followee) {
        for (JsonObject e : store.where("follows", "follower", follower)) {
            if (Store.s(e, "followee").equals(followee) && !e.has("ended")) {
                return e;
            }
        }
        return null;
    }

    private static Reply end(JsonObject edge) {
        if (edge == null) {
            return Reply.refused(404);
        }
        edge.addProperty("ended", Store.nowSeconds());
        return Reply.dto(null);
    }

    /** Adds a notification, or for another high five of the same achievement renews the one there is. */
    static void notify(Store store, String recipient, String sender, String type, String title, String message, String recordID) {
        JsonObject n = null;
        for (JsonObject old : store.where("notifications", "recipientGuid", recipient)) {
            if (type.endsWith("i5") && Store.s(old, "type").equals(type) && Store.s(old, "recordID").equals(recordID)) {
                n = old;
            }
        }
        if (n == null) {
            n = new JsonObject();
            n.addProperty("ID", store.newId());
            store.add("notifications", n);
        }
        n.addProperty("recipientGuid", recipient);
        n.addProperty("senderGuid", sender);
        n.addProperty("type", type);
        n.addProperty("title", title);
        n.addProperty("message", message);
        n.addProperty("messageDate", Store.nowSeconds());
        n.addProperty("recordID", recordID);
        n.addProperty("viewed", 0);
    }

    /** A person as the people lists have them: guid, names, image and place. */
    static JsonObject athlete(JsonObject u) {
        JsonObject p = new JsonObject();
        p.addProperty("guid", Store.s(u, "guid"));
        p.addProperty("imageUrl", Store.s(u, "Image"));
        p.addProperty("firstName", Store.s(u, "First"));
        p.addProperty("lastName", Store.s(u, "Last"));
        p.addProperty("location", Store.s(u, "City") + ", " + Store.s(u, "Country"));
        p.addProperty("state", "");
        p.addProperty("city", Store.s(u, "City"));
        return p;
    }

    /** The people of a summary list, with the request date and the follow state. */
    private static JsonObject person(Store store, String guid, String requestDate, String follow) {
        JsonObject p = athlete(store.user(guid));
        p.addProperty("requestDate", requestDate);
        p.addProperty("follow", follow);
        return p;
    }

    /** followers, following (with pending), pending (incoming requests) and the ended ones, in full. */
    static JsonObject summary(Store store, String guid) {
        JsonArray followers = new JsonArray(), removedFollowers = new JsonArray(), following = new JsonArray(),
                removedFollowing = new JsonArray(), pending = new JsonArray();
        for (JsonObject e : store.where("follows", null, null)) {
            String state = Store.s(e, "state");
            String date = Store.s(e, "requestDate");
            if (Store.s(e, "followee").equals(guid)) {
                String other = Store.s(e, "follower");
                if (e.has("ended")) {
                    if (edge(store, other, guid) == null) {
                        removedFollowers.add(person(store, other, date, state));
                    }
                } else if (state.equals("following")) {
                    followers.add(person(store, other, date, ProfileCalls.followState(store, guid, other)));
                } else {
                    pending.add(person(store, other, date, state));
                }
            } else if (Store.s(e, "follower").equals(guid)) {
                String other = Store.s(e, "followee");
                if (!e.has("ended")) {
                    following.add(person(store, other, date, state));
                } else if (edge(store, guid, other) == null) {
                    removedFollowing.add(person(store, other, date, state));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("followers", followers);
        out.add("removedFollowers", removedFollowers);
        out.add("following", following);
        out.add("removedFollowing", removedFollowing);
        out.add("pending", pending);
        out.addProperty("lastModified", Store.nowSeconds());
        return out;
    }

    private static JsonArray notifications(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject n : r.store.where("notifications", "recipientGuid", r.guid())) {
            JsonObject o = n.deepCopy();
            o.addProperty("modified", Store.s(n, "messageDate"));
            String type = Store.s(n, "type");
            JsonObject ms = type.equals("milestone") ? r.store.find("milestones", "milestoneID", Store.s(n, "recordID")) : null;
            // A challenge's row loads its address as given: the challenge's image in full.
            JsonObject c = type.startsWith("challenge") ? r.store.find("challenges", "ID", Store.s(n, "recordID")) : null;
            o.addProperty("imageUrl", ms != null ? Calc.milestoneImage((int) Store.d(ms, "miles"))
                    : c != null ? ChallengeCalls.image(r, c) : Store.s(r.store.user(Store.s(n, "senderGuid")), "Image"));
            o.addProperty("statusID", "1");
            o.addProperty("isDeleted", 0);
            if (type.endsWith("i5")) {
                o.add("hi5", hi5(r.store, r.guid(), type.equals("hi5") ? "race" : "milestone", Store.s(n, "recordID"), true));
            }
            out.add(o);
        }
        return newestFirst(out);
    }

    /** The caller's pending follow requests and challenge invitations, newest first. */
    private static JsonArray requests(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject e : r.store.where("follows", "followee", r.guid())) {
            if (!e.has("ended") && Store.s(e, "state").equals("pending")) {
                JsonObject sender = r.store.user(Store.s(e, "follower"));
                out.add(request(Store.s(e, "id"), "followRequest", r.guid(), sender, Store.s(sender, "First"), "would like to follow you",
                        Store.noon(LocalDate.parse(Store.s(e, "requestDate"))), Store.s(sender, "Image"), ""));
            }
        }
        for (JsonObject c : r.store.where("challenges", null, null)) {
            JsonObject p = ChallengeCalls.participant(c, r.guid());
            if (p != null && Store.s(p, "status").equals("pending") && ChallengeCalls.open(c)) {
                JsonObject sender = r.store.user(Store.s(p, "inviter").isEmpty() ? Store.s(c, "owner") : Store.s(p, "inviter"));
                out.add(request("c" + Store.s(c, "ID"), "challengeInvite", r.guid(), sender, Store.s(c, "name"),
                        Store.s(sender, "First") + " invited you to the challenge",
                        (long) Store.d(p, "invited"), ChallengeCalls.image(r, c), Store.s(c, "ID")));
            }
        }
        return newestFirst(out);
    }

    private static JsonObject request(String id, String type, String recipient, JsonObject sender, String title, String message, long date, String image, String recordID) {
        JsonObject q = new JsonObject();
        q.addProperty("ID", id);
        q.addProperty("message", message);
        q.addProperty("messageDate", date);
        q.addProperty("modified", "1");
        q.addProperty("recipientGuid", recipient);
        q.addProperty("senderGuid", Store.s(sender, "guid"));
        q.addProperty("imageUrl", image);
        q.addProperty("statusID", "0");
        q.addProperty("type", type);
        q.addProperty("title", title);
        q.addProperty("viewed", 0);
        q.addProperty("recordID", recordID);
        q.addProperty("isDeleted", 0);
        return q;
    }

    private static JsonArray newestFirst(JsonArray items) {
        List<JsonObject> list = new ArrayList<>();
        items.forEach(e -> list.add(e.getAsJsonObject()));
        list.sort((a, b) -> Double.compare(Store.d(b, "messageDate"), Store.d(a, "messageDate")));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /**
     * {iLike, count, list} of an achievement's high fives as the viewer sees them; the list (without
     * the viewer's own) uses the notification keys (firstName, imageUrl, location) or the
     * achievement ones (fname, Image, Location).
     */
    static JsonObject hi5(Store store, String viewer, String type, String typeID, boolean notificationKeys) {
        JsonArray list = new JsonArray();
        int iLike = 0, count = 0;
        for (JsonObject h : store.where("hi5s", "typeID", typeID)) {
            if (!Store.s(h, "type").equals(type)) {
                continue;
            }
            String giver = Store.s(h, "giver");
            count++;
            // The viewer's own high five is told by iLike, not listed: the app puts the viewer on top itself.
            if (giver.equals(viewer)) {
                iLike = 1;
                continue;
            }
            JsonObject u = store.user(giver);
            JsonObject p = new JsonObject();
            p.addProperty("guid", giver);
            p.addProperty(notificationKeys ? "firstName" : "fname", Store.s(u, "First"));
            p.addProperty(notificationKeys ? "lastName" : "lname", Store.s(u, "Last"));
            p.addProperty(notificationKeys ? "imageUrl" : "Image", Store.s(u, "Image"));
            p.addProperty("follow", ProfileCalls.followState(store, viewer, giver));
            p.addProperty(notificationKeys ? "location" : "Location", Store.s(u, "City") + ", " + Store.s(u, "Country"));
            list.add(p);
        }
        JsonObject out = new JsonObject();
        out.addProperty("iLike", iLike);
        out.addProperty("count", count);
        out.add("list", list);
        return out;
    }
}
