/*
 * Wraps a Gson JsonObject so that reading a field never throws. Each getter returns a default when
 * the object is null, the member is missing, or Gson can't convert the member to the requested
 * type. For each type, a static form takes any JsonObject and holds the logic, and the instance
 * forms pass in the wrapped object, with or without an explicit default. Nested objects come back
 * either raw or wrapped again, so lookups can be chained.
 */
package com.melvato.movecoachlib.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class SafeJsonObject {

    /**
     * Null when the object was built from text that couldn't be parsed, or from a null object.
     * Every getter and toString handle that case.
     */
    private JsonObject mJson;

    public SafeJsonObject(JsonObject json) {
        mJson = json;
    }

    /**
     * Text that fails to parse, or that parses to something other than an object (an array, for
     * instance), leaves mJson null instead of throwing.
     */
    public SafeJsonObject(String json) {
        JsonObject jsonObject = null;
        try {
            jsonObject = new JsonParser().parse(json).getAsJsonObject();
        } catch (Exception e) {
        }
        mJson = jsonObject;
    }

    public JsonObject toJsonObject() {
        return mJson;
    }

    @Override
    public String toString() {
        // Returns an empty string for the null case, not the text "null".
        return (mJson != null ? mJson.toString() : "");
    }

    /**
     * Returns defaultValue when json is null, the member is missing, or getAsString throws, as it
     * does for nested objects and for JSON null.
     */
    public static String getString(JsonObject json, String name, String defaultValue) {

        String value = defaultValue;

        if (json != null) {
            JsonElement element = json.get(name);
            if (element != null) {
                try {
                    value = element.getAsString();
                } catch (Exception e) {
                }
            }
        }

        return value;
    }

    public static String getString(JsonObject json, String name) {
        // A missing or unconvertible string becomes "".
        return getString(json, name, "");
    }

    public String getString(String name, String defaultValue) {
        return getString(mJson, name, defaultValue);
    }

    public String getString(String name) {
        return getString(mJson, name);
    }

    //---------------------------------------------------------------------------------------------

    public static boolean getBoolean(JsonObject json, String name, boolean defaultValue) {
        // Same pattern as getString. A missing boolean defaults to false in the shorter overloads.
        boolean value = defaultValue;

        if (json != null) {
            JsonElement element = json.get(name);
            if (element != null) {
                try {
                    value = element.getAsBoolean();
                } catch (Exception e) {
                }
            }
        }

        return value;
    }

    public static boolean getBoolean(JsonObject json, String name) {
        return getBoolean(json, name, false);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return getBoolean(mJson, name, defaultValue);
    }

    public boolean getBoolean(String name) {
        return getBoolean(mJson, name);
    }

    //---------------------------------------------------------------------------------------------

    public static int getInt(JsonObject json, String name, int defaultValue) {
        // A conversion failure, such as a non-numeric string, falls back to the default. The
        // shorter overloads use 0.
        int value = defaultValue;

        if (json != null) {
            JsonElement element = json.get(name);
            if (element != null) {
                try {
                    value = element.getAsInt();
                } catch (Exception e) {
                }
            }
        }

        return value;
    }

    public static int getInt(JsonObject json, String name) {
        return getInt(json, name, 0);
    }

    public int getInt(String name, int defaultValue) {
        return getInt(mJson, name, defaultValue);
    }

    public int getInt(String name) {
        return getInt(mJson, name);
    }

    //---------------------------------------------------------------------------------------------

    public static long getLong(JsonObject json, String name, long defaultValue) {
        // Same rules as getInt, but over the long range, with a default of 0.
        long value = defaultValue;

        if (json != null) {
            JsonElement element = json.get(name);
            if (element != null) {
                try {
                    value = element.getAsLong();
                } catch (Exception e) {
                }
            }
        }

        return value;
    }

    public static long getLong(JsonObject json, String name) {
        return getLong(json, name, 0);
    }

    public long getLong(String name, long defaultValue) {
        return getLong(mJson, name, defaultValue);
    }

    public long getLong(String name) {
        return getLong(mJson, name);
    }

    //---------------------------------------------------------------------------------------------

    public static double getDouble(JsonObject json, String name, double defaultValue) {
        // Same rules as getInt, with a default of 0.0 in the shorter overloads.
        double value = defaultValue;

        if (json != null) {
            JsonElement element = json.get(name);
            if (element != null) {
                try {
                    value = element.getAsDouble();
                } catch (Exception e) {
                }
            }
        }

        return value;
    }

    public static double getDouble(JsonObject json, String name) {
        return getDouble(json, name, 0.0);
    }

    public double getDouble(String name, double defaultValue) {
        return getDouble(mJson, name, defaultValue);
    }

    public double getDouble(String name) {
        return getDouble(mJson, name);
    }

    //---------------------------------------------------------------------------------------------

    public static JsonObject getJsonObject(JsonObject json, String name) {

        // Returns null rather than a default when the member is missing or isn't an object, so
        // callers must check the result.
        JsonObject object = null;

        if (json != null) {
            JsonElement element = json.get(name);
            if (element != null) {
                try {
                    object = element.getAsJsonObject();
                } catch (Exception e) {
                }
            }
        }

        return object;

    }

    public JsonObject getJsonObject(String name) {
        return getJsonObject(mJson, name);
    }

    //---------------------------------------------------------------------------------------------

    public static JsonArray getJsonArray(JsonObject json, String name) {

        // Returns null when the member is missing or isn't an array.
        JsonArray array = null;

        if (json != null) {
            JsonElement element = json.get(name);
            if (element != null) {
                try {
                    array = element.getAsJsonArray();
                } catch (Exception e) {
                }
            }
        }

        return array;
    }

    public JsonArray getJsonArray(String name) {
        return getJsonArray(mJson, name);
    }

    //---------------------------------------------------------------------------------------------

    public static SafeJsonObject getSafeJsonObject(JsonObject json, String name) {

        // Wraps the nested object again for chained lookups. Returns null when it is absent, so
        // each step of a chain needs a null check.
        SafeJsonObject object = null;

        JsonObject jsonObject = getJsonObject(json, name);
        if (jsonObject != null)
            object = new SafeJsonObject(jsonObject);

        return object;
    }

    public SafeJsonObject getSafeJsonObject(String name) {
        return getSafeJsonObject(mJson, name);
    }

}
