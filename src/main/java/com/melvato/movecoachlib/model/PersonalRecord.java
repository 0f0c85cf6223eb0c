/*
 * Holds one personal record (type, title, image and text) and moves it between three forms. The
 * first is server JSON with prType-style keys, read through either a Gson object or an org.json
 * object. The second is a versioned org.json form written by dehydrate and read back by hydrate,
 * and the third is an Android Parcel. The stored form uses different keys from the server form, so
 * the two are not interchangeable. Fields start as empty strings, and isMedal tests the type
 * against the medal constant.
 */
package com.melvato.movecoachlib.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores a single Personal Record.
 */
public class PersonalRecord implements Parcelable {

    private static final String TAG = "PersonalRecord";
    public static final String PR_TYPE_MEDAL = "medal";
    public static final String IMAGE_GOLD_MEDAL = "goldMedal";
    public static final String IMAGE_BLUE_MEDAL = "blueMedal";
    public static final String IMAGE_BRONZE_MEDAL = "bronzeMedal";
    public static final String IMAGE_SILVER_MEDAL = "silverMedal";
    private static final String PR_TYPE_KEY = "prType";
    private static final String PR_TITLE_KEY = "prTitle";
    private static final String PR_IMAGE_KEY = "prImg";
    private static final String PR_TEXT_KEY = "prText";
    /**
     * dehydrate writes this as prVersion, and hydrate ignores data stamped with any other version.
     */
    private static final int OBJECT_VERSION = 1;

    /**
     * Type of record. For example, "medal".
     */
    public String type = "";

    /**
     * Title of the record.
     */
    public String title = "";

    /**
     * Image of the record.
     */
    public String image = "";

    /**
     * Text of the record.
     */
    public String text = "";

    public PersonalRecord() {
    }

    public PersonalRecord(Parcel in) {
        readFromParcel(in);
    }

    public PersonalRecord(JsonObject jsonObject) {
        SafeJsonObject json = new SafeJsonObject(jsonObject);
        type = json.getString(PR_TYPE_KEY);
        title = json.getString(PR_TITLE_KEY);
        image = json.getString(PR_IMAGE_KEY);
        text = json.getString(PR_TEXT_KEY);
    }

    /**
     * optString gives an empty string for a missing key, so absent fields stay empty instead of
     * throwing.
     */
    public PersonalRecord(JSONObject jsonObject) {
        type = jsonObject.optString(PR_TYPE_KEY);
        title = jsonObject.optString(PR_TITLE_KEY);
        image = jsonObject.optString(PR_IMAGE_KEY);
        text = jsonObject.optString(PR_TEXT_KEY);
        // A text equal to the literal "null" is cleared to empty; the other three fields are not
        // checked this way.
        if (text.equals("null")) {
            text = "";
        }
    }

    public static final Creator CREATOR = new Creator() {
        public PersonalRecord createFromParcel(Parcel in) {
            return new PersonalRecord(in);
        }

        public PersonalRecord[] newArray(int size) {
            return new PersonalRecord[size];
        }
    };

    /**
     * Errors are logged, and the partly filled object is still returned.
     */
    public JSONObject dehydrate() {
        JSONObject json = new JSONObject();

        try {
            json.put("prVersion", OBJECT_VERSION);
            json.put("type", this.type);
            json.put("title", this.title);
            json.put("image", this.image);
            json.put("text", this.text);
        } catch (JSONException e) {
            Log.e(TAG, "Failed dehydrating PersonalRecord to JSON: " + e.getMessage());
        }

        return json;
    }

    public static PersonalRecord hydrate(JSONObject json) {
        PersonalRecord pr = new PersonalRecord();

        try {
            // A different or missing prVersion leaves all fields empty. A missing key partway
            // through keeps the fields read before it.
            if (json.getInt("prVersion") == OBJECT_VERSION) {
                pr.type = json.getString("type");
                pr.title = json.getString("title");
                pr.image = json.getString("image");
                pr.text = json.getString("text");
            }
        } catch (JSONException e) {
            Log.e(TAG, "Failed hydrating PersonalRecord from JSON: " + e.getMessage());
        }

        return pr;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match readFromParcel exactly, because Parcel values are read back by
     * position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(text);
    }

    public void readFromParcel(Parcel in) {
        type = in.readString();
        title = in.readString();
        image = in.readString();
        text = in.readString();
    }

    /**
     * Compares against "medal" exactly, so case matters.
     */
    public boolean isMedal() {
        return type.equals(PR_TYPE_MEDAL);
    }

}
