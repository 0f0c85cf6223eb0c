/*
 * Parses a notification list payload into Notification objects, kept in array order, together with
 * its lastModified marker.
 */
package com.melvato.movecoachlib.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationData {

    @SuppressWarnings("unused")
    private static final String TAG = NotificationData.class.getSimpleName();

    public List<Notification> notificationList = new ArrayList<Notification>();
    /**
     * Stays "0" only when the constructor gets null; otherwise it is replaced, and becomes an
     * empty string when the key is missing.
     */
    public String lastModified = "0";

    public NotificationData(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }
        JSONArray messageArray = jsonData.optJSONArray("messages");
        if (messageArray != null) {
            for (int i = 0; i < messageArray.length(); i++) {
                JSONObject notificationObj = messageArray.optJSONObject(i);
                Notification notification = new Notification(notificationObj);
                notificationList.add(notification);
            }
        }
        lastModified = jsonData.optString("lastModified");
    }
}
