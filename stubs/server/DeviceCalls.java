// Part of the stand-in for the app's backend: step counter and Google Fit registrations and
// uploads (kept as steps per user and day), and push tokens.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;

import static server.StubServer.OPEN;
import static server.StubServer.USER;
import static server.StubServer.Reply;

public class DeviceCalls {

    static void register(StubServer s) {
        s.route("GET", "android/sync", USER, r -> activeReply(r, "stepSync"));
        s.route("PUT", "android/sync", USER, r -> {
            setActive(r.store, "stepSync", r.guid(), true);
            return activeReply(r, "stepSync");
        });
        s.route("DELETE", "android/sync", USER, r -> {
            setActive(r.store, "stepSync", r.guid(), false);
            return activeReply(r, "stepSync");
        });
        // Readings are step totals since boot: each day gets the rise over the reading before;
        // a drop in steps or sensor time (a reboot) counts from zero, the first reading is the base.
        s.route("POST", "android/sync/steps", USER, r -> {
            if (!active(r.store, "stepSync", r.guid()) || r.json == null || !r.json.has("data")) {
                return Reply.dtoError("The step counter is not registered");
            }
            JsonObject reg = r.store.find("stepSync", "guid", r.guid());
            for (JsonElement e : r.json.getAsJsonArray("data")) {
                JsonObject rec = e.getAsJsonObject();
                double steps = Store.d(rec, "steps");
                if (reg.has("lastSteps")) {
                    boolean reboot = steps < Store.d(reg, "lastSteps") || Store.d(rec, "sensorTime") < Store.d(reg, "lastSensorTime");
                    addSteps(r.store, r.guid(), (long) Store.d(rec, "when"), reboot ? steps : steps - Store.d(reg, "lastSteps"), false);
                }
                reg.addProperty("lastSteps", steps);
                reg.addProperty("lastSensorTime", Store.d(rec, "sensorTime"));
            }
            return Reply.dto(new JsonObject());
        });
        s.route("GET", "googlefit/sync", USER, r -> activeReply(r, "googleFit"));
        s.route("PUT", "googlefit/sync", USER, r -> {
            setActive(r.store, "googleFit", r.guid(), true);
            return activeReply(r, "googleFit");
        });
        // Google Fit days are daily totals: each day's count replaces what that day had.
        s.route("POST", "googlefit/sync/steps", USER, r -> {
            if (r.json == null || !r.json.has("data")) {
                return Reply.dtoError("No data");
            }
            for (JsonElement e : r.json.getAsJsonArray("data")) {
                JsonObject day = e.getAsJsonObject();
                addSteps(r.store, r.guid(), (long) Store.d(day, "date"), Store.d(day, "stepCount"), true);
            }
            return Reply.dto(null);
        });
        s.route("POST", "push", USER, r -> {
            if (r.json == null || Store.s(r.json, "deviceToken").isEmpty()) {
                return Reply.dtoError("No device token");
            }
            JsonObject token = r.store.find("pushTokens", "deviceToken", Store.s(r.json, "deviceToken"));
            if (token == null) {
                token = new JsonObject();
                r.store.add("pushTokens", token);
            }
            token.addProperty("deviceToken", Store.s(r.json, "deviceToken"));
            token.addProperty("packageName", Store.s(r.json, "packageName"));
            token.addProperty("guid", r.guid());
            return Reply.dto(token);
        });
        // The device token names the registration: log out sends it while the session is ending.
        s.route("DELETE", "push", OPEN, r -> {
            JsonObject token = r.store.find("pushTokens", "deviceToken", r.f("deviceToken"));
            if (token == null || (r.user != null && !Store.s(token, "guid").equals(r.guid()))) {
                return Reply.refused(404);
            }
            r.store.remove("pushTokens", token);
            return Reply.dto(null);
        });
    }

    static boolean active(Store store, String list, String guid) {
        return Store.b(store.find(list, "guid", guid), "active");
    }

    static void setActive(Store store, String list, String guid, boolean active) {
        JsonObject reg = store.find(list, "guid", guid);
        if (reg == null) {
            reg = new JsonObject();
            reg.addProperty("guid", guid);
            store.add(list, reg);
        }
        reg.addProperty("active", active);
    }

    private static Reply activeReply(Req r, String list) {
        JsonObject out = new JsonObject();
        out.addProperty("active", active(r.store, list, r.guid()));
        return Reply.dto(out);
    }

    /** Adds steps to (or, for Google Fit, sets) the user's count for the day of that epoch ms. */
    private static void addSteps(Store store, String guid, long millis, double steps, boolean googleFit) {
        String date = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toString();
        String source = googleFit ? "googlefit" : "counter";
        JsonObject day = null;
        for (JsonObject d : store.where("steps", "guid", guid)) {
            if (Store.s(d, "date").equals(date) && Store.s(d, "source").equals(source)) {
                day = d;
            }
        }
        if (day == null) {
            day = new JsonObject();
            day.addProperty("guid", guid);
            day.addProperty("date", date);
            day.addProperty("source", source);
            day.addProperty("steps", 0);
            store.add("steps", day);
        }
        day.addProperty("steps", googleFit ? steps : Store.d(day, "steps") + steps);
    }
}
