/*
 * Turns one notification record from an org.json object into public fields, converting 0/1
 * integers to booleans and collecting an optional list of high-fives. The nested enum lists the
 * accepted type names. isAllowedType matches a notification's type string against them regardless
 * of case, so a caller can filter out other kinds.
 */
package com.melvato.movecoachlib.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class Notification {

    @SuppressWarnings("unused")
    private static final String TAG = Notification.class.getSimpleName();

    public String id;
    public String message;
    public String messageDate;
    public String modifiedDate;
    public String recipientId;
    public String senderId;
    public String imageUrl;
    public String statusId;
    public String type;
    public String title;
    public boolean viewed;
    public String recordId;
    public boolean isDeleted;
    public HighFiveData highFiveData = new HighFiveData();

    /**
     * Each constant's stored name equals its identifier, and toString returns that stored name,
     * which is what isAllowedType compares against.
     */
    public static enum AllowedTypes {

        challengeCompletion("challengeCompletion"),
        challengeEnded("challengeEnded"),
        milestone("milestone"),
        hi5("hi5"),
        milestoneHi5("milestoneHi5"),
        followApproved("followApproved");

        private String name = "";

        AllowedTypes(String name) {
            this.name = name;
        }

        public String toString(){
            return name;
        }
    }

    /**
     * Scans all six names; a type of "MILESTONE" matches milestone and returns true, while an
     * empty or null type matches none and returns false.
     */
    public static boolean isAllowedType(Notification notification) {
        for (AllowedTypes allowedType : AllowedTypes.values()) {
            // Case-insensitive match against the allowed type names
            if (allowedType.toString().equalsIgnoreCase(notification.type)) {
                return true;
            }
        }
        return false;
    }

    public Notification(JSONObject jsonData) {
        id = jsonData.optString("ID");
        message = jsonData.optString("message");
        messageDate = jsonData.optString("messageDate");
        modifiedDate = jsonData.optString("modified");
        recipientId = jsonData.optString("recipientGuid");
        senderId = jsonData.optString("senderGuid");
        imageUrl = jsonData.optString("imageUrl");
        statusId = jsonData.optString("statusID");
        type = jsonData.optString("type");
        title = jsonData.optString("title");
        // optInt gives 0 for a missing key, so viewed is true only for exactly 1; a value of 2
        // gives false, as does isDeleted below.
        viewed = jsonData.optInt("viewed") == 1;
        recordId = jsonData.optString("recordID");
        isDeleted = jsonData.optInt("isDeleted") == 1;
        // High-five entries here use firstName, lastName, imageUrl and location, not the fname,
        // lname, Image and Location keys MilestoneAchievement reads; list entries that are not
        // objects are skipped.
        JSONObject hi5Object = jsonData.optJSONObject("hi5");
        if (hi5Object != null) {
            highFiveData.iLike = hi5Object.optInt("iLike");
            highFiveData.count = hi5Object.optInt("count");
            JSONArray highFiveArray = hi5Object.optJSONArray("list");
            if (highFiveArray != null) {
                for (int i = 0; i < highFiveArray.length(); i++) {
                    JSONObject highFiveObj = highFiveArray.optJSONObject(i);
                    if (highFiveObj != null) {
                        HighFiveData.HighFive highFive = new HighFiveData.HighFive();
                        highFive.athleteId = highFiveObj.optString("guid");
                        highFive.firstName = highFiveObj.optString("firstName");
                        highFive.lastName = highFiveObj.optString("lastName");
                        highFive.imageUrl = highFiveObj.optString("imageUrl");
                        highFive.follow = highFiveObj.optString("follow");
                        highFive.location = highFiveObj.optString("location");
                        highFiveData.highFives.add(highFive);
                    }
                }
            }
        }
    }

}
