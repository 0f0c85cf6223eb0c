/*
 * Represents an incoming request, such as a follow request or a challenge invite, for display. It
 * is built either from a follower entry or from a server JSON object. Both constructors first
 * reset every field to an empty string or false, then fill the fields. Each constructor formats
 * messageDate as text with the shared dtf pattern. requestState starts as PENDING, and
 * isAllowedType filters requests by their type string.
 */
package com.melvato.movecoachlib.model;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

public class Request {
    private static final String TAG = "Request";

    /**
     * Values for requestState.
     */
    public static final int PENDING = 0;
    public static final int ACCEPTED = 1;
    public static final int IGNORED = 2;

    public enum AllowedTypes {
        followRequest("followRequest"),
        challengeInvite("challengeInvite");

        private String name;

        AllowedTypes(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Matches r.type against the enum names without regard to case, so "FollowRequest" counts as
     * allowed. A type outside the enum, including an empty one, returns false.
     */
    public static boolean isAllowedType(Request r) {
        for (AllowedTypes a: AllowedTypes.values()) {
            if (a.toString().equalsIgnoreCase(r.type))
                return true;
        }
        return false;
    }

    /**
     * Full month name, two-digit day and four-digit year. Used to turn the timestamps in both
     * constructors into display text.
     */
    DateTimeFormatter dtf = DateTimeFormat.forPattern("MMMM dd, yyyy");

    public String id;
    public String message;
    public String messageDate;
    public boolean modified;
    public String recipientId;
    public String senderId;
    public String imageUrl;
    public String statusId;
    public String type;
    public String title;
    public boolean viewed;
    public String recordId;
    public boolean isDeleted;
    public int requestState = PENDING;

    public Request(FollowersSummary.FollowUser followUser) {
        id = "";
        message = "";
        messageDate = "";
        modified = false;
        recipientId = "";
        senderId = "";
        imageUrl = "";
        statusId = "";
        type = "";
        title = "";
        viewed = false;
        recordId = "";
        isDeleted = false;

        // Only sender, image, date, title and message come from the follower. The rest keep the
        // empty defaults set above, including type.
        senderId = followUser.id;
        imageUrl = followUser.imageUrl;
        // dateMillis is taken as epoch milliseconds and shown in the default time zone.
        messageDate = new DateTime(followUser.dateMillis).toString(dtf);
        title = followUser.firstName;
        message = "Just sent you a follow request.";

    }
    public Request(JSONObject jo) {
        id = "";
        message = "";
        messageDate = "";
        modified = false;
        recipientId = "";
        senderId = "";
        imageUrl = "";
        statusId = "";
        type = "";
        title = "";
        viewed = false;
        recordId = "";
        isDeleted = false;
        id = jo.optString("ID");
        message = jo.optString("message");
        // messageDate arrives in seconds
        messageDate = new DateTime(Long.valueOf(jo.optString("messageDate")) * 1000L).toString(dtf);
        // Only the exact string "1" counts as modified.
        modified = jo.optString("modified").equals("1") ? true : false;
        recipientId = jo.optString("recipientGuid");
        senderId = jo.optString("senderGuid");
        imageUrl = jo.optString("imageUrl");
        statusId = jo.optString("statusID");
        type = jo.optString("type");
        title = jo.optString("title");
        // optInt returns 0 for a missing key, so viewed and isDeleted default to false.
        viewed = jo.optInt("viewed") == 1 ? true : false;
        recordId = jo.optString("recordID");
        isDeleted = jo.optInt("isDeleted") == 1 ? true : false;
    }
}
