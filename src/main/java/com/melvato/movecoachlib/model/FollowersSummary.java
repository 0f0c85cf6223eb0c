/*
 * Splits a followers response into six lists of FollowUser plus a lastModified marker. The
 * constructor reads each known array by key; a missing array leaves its list empty. Entries in
 * following whose follow value is pending, in any letter case, go into pendingFollowing and also
 * into following, as two separate FollowUser objects built from the same JSON. Incoming requests
 * come from the pending key and fill pendingFollowers. FollowUser is the shared Parcelable entry
 * type.
 */
package com.melvato.movecoachlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

public class FollowersSummary {
    private static final String TAG = "FollowersSummary";

    public ArrayList<FollowUser> followers = new ArrayList<>();
    public ArrayList<FollowUser> removedFollowers = new ArrayList<>();
    public ArrayList<FollowUser> pendingFollowers = new ArrayList<>();
    public ArrayList<FollowUser> following = new ArrayList<>();
    public ArrayList<FollowUser> removedFollowing = new ArrayList<>();
    public ArrayList<FollowUser> pendingFollowing = new ArrayList<>();
    /**
     * The initial "0" does not survive the constructor, which overwrites it with optString, and
     * optString gives an empty string when the key is absent.
     */
    public String lastModified = "0";

    public FollowersSummary(JSONObject jsonObject) {
        JSONArray followArray = jsonObject.optJSONArray("followers");
        // One counter is reused by every loop. Each loop after the first resets it to 0 before
        // starting.
        int i = 0;
        if(followArray != null) {
            JSONObject followObject;
            for (; i < followArray.length(); i++) {
                followObject = followArray.optJSONObject(i);
                followers.add(new FollowUser(followObject));
            }
        }

        followArray = jsonObject.optJSONArray("removedFollowers");
        if(followArray != null) {
            JSONObject object;
            for (i = 0; i < followArray.length(); i++) {
                object = followArray.optJSONObject(i);
                removedFollowers.add(new FollowUser(object));
            }
        }

        followArray = jsonObject.optJSONArray("following");
        if(followArray != null) {
            JSONObject followingObject;
            for (i = 0; i < followArray.length(); i++) {
                followingObject = followArray.optJSONObject(i);
                // optString gives an empty string when follow is missing, so such entries only go
                // into following.
                String followStatus = followingObject.optString("follow");
                if (followStatus.equalsIgnoreCase("pending")) {
                    pendingFollowing.add(new FollowUser(followArray.optJSONObject(i)));
                }
                // Runs for every entry, pending or not, so following is always a superset of
                // pendingFollowing.
                following.add(new FollowUser(followArray.optJSONObject(i)));
            }
        }

        followArray = jsonObject.optJSONArray("removedFollowing");
        if(followArray != null) {
            JSONObject object;
            for (i = 0; i < followArray.length(); i++) {
                object = followArray.optJSONObject(i);
                removedFollowing.add(new FollowUser(object));
            }
        }

        // The server key here is pending, not pendingFollowers. These are requests from others to
        // follow this user.
        followArray = jsonObject.optJSONArray("pending");
        if(followArray != null) {
            JSONObject object;
            for (i = 0; i < followArray.length(); i++) {
                object = followArray.optJSONObject(i);
                pendingFollowers.add(new FollowUser(object));
            }
        }

        lastModified = jsonObject.optString("lastModified");
    }

    /**
     * One person in any of the follow lists. The JSON constructor maps guid to id; other fields
     * use their own names. The empty constructor keeps the empty-string defaults.
     */
    public static class FollowUser implements Parcelable{
        public String id = "";
        public String imageUrl = "";
        public String firstName = "";
        public String lastName = "";
        public String location = "";
        public String state = "";
        public String city = "";
        public long dateMillis = 0;
        public String follow = "";

        public FollowUser() {
            // Empty Constructor
        }

        public FollowUser(JSONObject follower) {
            id = follower.optString("guid");
            imageUrl = follower.optString("imageUrl");
            firstName = follower.optString("firstName");
            lastName = follower.optString("lastName");
            location = follower.optString("location");
            state = follower.optString("state");
            city = follower.optString("city");
            // The date is parsed only when the key exists and is not empty; otherwise dateMillis
            // stays 0. A value that does not match yyyy-MM-dd makes the Joda parse throw.
            if(follower.has("requestDate") && !follower.optString("requestDate").isEmpty()) {
                DateTimeFormatter dtf = DateTimeFormat
                        .forPattern("yyyy-MM-dd");

                // LocalDate.toDate gives the start of that day in the device's default time zone,
                // so the same requestDate can give different millis on devices in different zones.
                dateMillis = LocalDate.parse(follower.optString("requestDate"), dtf).toDate().getTime();
            }

            follow = follower.optString("follow");
        }

        /**
         * Reads fields in the same order writeToParcel writes them, with dateMillis as a long
         * between city and follow.
         */
        protected FollowUser(Parcel in) {
            id = in.readString();
            imageUrl = in.readString();
            firstName = in.readString();
            lastName = in.readString();
            location = in.readString();
            state = in.readString();
            city = in.readString();
            dateMillis = in.readLong();
            follow = in.readString();
        }

        public static final Creator<FollowUser> CREATOR = new Creator<FollowUser>() {
            @Override
            public FollowUser createFromParcel(Parcel in) {
                return new FollowUser(in);
            }

            @Override
            public FollowUser[] newArray(int size) {
                return new FollowUser[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(imageUrl);
            dest.writeString(firstName);
            dest.writeString(lastName);
            dest.writeString(location);
            dest.writeString(state);
            dest.writeString(city);
            dest.writeLong(dateMillis);
            dest.writeString(follow);
        }
    }
}
