// Part of the stand-in for the app's backend: everything it knows, in memory, seeded from the
// class-path resource server/seed.json. Entities are Gson objects in named lists.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists (seed.json keys): users, offices, subcompanies, teams, execs, workoutTypes, schedule,
 * workouts, races, follows, milestones, hi5s, notifications, messages, challengeTypes, goalTypes,
 * challenges, invites, tokens, images, usage, pushTokens, stepSync, steps, googleFit; single
 * objects: company, coach, subscription. In the seed, a string "today", "today-3" or "today+2" becomes that day as
 * yyyy-MM-dd, and "epoch:today-3" that day's noon in epoch seconds.
 */
public class Store {
    private static final Pattern DAY = Pattern.compile("(epoch:)?today([+-]\\d+)?");

    public final JsonObject db;
    private int lastId = 10000;

    public Store(JsonObject db) {
        this.db = db;
    }

    public static Store fromSeed() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
            return new Store(resolveDays(JsonParser.parseReader(in)).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("server/seed.json not readable", e);
        }
    }

    private static JsonElement resolveDays(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(resolveDays(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveDays(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = DAY.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate day = today().plusDays(m.group(2) == null ? 0 : Integer.parseInt(m.group(2)));
                return m.group(1) == null ? new JsonPrimitive(day.toString()) : new JsonPrimitive(noon(day));
            }
        }
        return e;
    }

    public static LocalDate today() {
        return LocalDate.now();
    }

    /** Epoch seconds of the day's noon in the default zone. */
    public static long noon(LocalDate day) {
        return day.atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /** A named list, created empty when missing. */
    public JsonArray list(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public JsonObject obj(String name) {
        return db.getAsJsonObject(name);
    }

    /** The items of a list whose key equals value (as strings); value null matches all. */
    public List<JsonObject> where(String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            if (value == null || value.equals(s(e.getAsJsonObject(), key))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public JsonObject find(String list, String key, String value) {
        List<JsonObject> found = where(list, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public void add(String list, JsonObject item) {
        list(list).add(item);
    }

    public void remove(String list, JsonObject item) {
        list(list).remove(item);
    }

    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    public JsonObject user(String guid) {
        return find("users", "guid", guid);
    }

    public JsonObject userForToken(String token) {
        JsonObject t = token == null ? null : find("tokens", "token", token);
        return t == null ? null : user(s(t, "guid"));
    }

    /** A new token for the user whose e-mail (or guid) and password match, or null. */
    public String login(String name, String password) {
        for (JsonObject u : where("users", null, null)) {
            boolean named = s(u, "Email").equalsIgnoreCase(name) || s(u, "guid").equals(name);
            if (named && s(u, "password").equals(password)) {
                JsonObject t = new JsonObject();
                t.addProperty("token", UUID.randomUUID().toString());
                t.addProperty("guid", s(u, "guid"));
                add("tokens", t);
                return s(t, "token");
            }
        }
        return null;
    }

    public String fullName(JsonObject u) {
        return s(u, "First") + " " + s(u, "Last");
    }

    /** The value as a string, "" when missing or null. */
    public static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The value as a number, 0 when missing or not numeric. */
    public static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean b(JsonObject o, String key) {
        String v = s(o, key);
        return v.equals("true") || v.equals("1");
    }
}
