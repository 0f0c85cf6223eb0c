package com.melvato.movecoachlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.StringUtil;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and shows push and daily-reminder notifications. Each notification id is also used as the
 * request code of its click and dismiss PendingIntents, which is how NotificationDismissedReceiver
 * finds them again.
 */
public class PushNotification {

    private static final String TAG = PushNotification.class.getSimpleName();
    public static final String ACTION_PUSH_NOTIFICATION = "ACTION_PUSH_NOTIFICATION";
    public static final String INTENT_PUSH_MESSAGE_EXTRA_KEY = "message";
    public static final String INTENT_PUSH_DATA_EXTRA_KEY = "custom";
    public static final String INTENT_PUSH_RECORD_KEY = "record";
    public static final String INTENT_PUSH_ID_KEY = "ID";
    public static final String INTENT_PUSH_BODY_KEY = "body";
    public static final String INTENT_PUSH_TYPE_KEY = "type";

    /**
     * Notification types
     */
    public enum Type {
        /**
         * This id is used as a notification id and request code. A server message carrying 321
         * would replace the reminder and share its PendingIntents.
         */
        DAILY_REMINDER(321),
        NEW_FITNESS_LEVEL(1),
        FOLLOW_REQUEST(2),
        MILESTONE(3),
        INACTIVITY(4),
        HI5(5),
        PENDING_NOTIFICATIONS(6),
        JOIN_CHALLENGE(7),
        CHALLENGE_COMPLETED(8);

        Type(int id) {
            this.id = id;
        }

        /**
         * Returns null for an id with no matching type.
         */
        static public Type getFromId(int id) {
            for (Type type: Type.values()) {
                if (type.getId() == id) {
                    return type;
                }
            }
            return null;
        }
        private int id;
        public int getId() {
            return id;
        }

        @Override
        public String toString() {
            // Example: HI5 prints as "HI5 and ID: 5".
            return this.name() + " and ID: " + id;
        }
    }

    /**
     * Sets off a daily reminder push with any pending notifications
     * @param context the context
     * @param count number of pending notifications
     */
    public static void showDailyNotification(Context context, int count) {
        // Example: with count 3 the text is "You have 3 pending <app_type> notifications.", where
        // app_type comes from resources.
        String message = "You have " + count + " pending " + context.getResources().getString(R.string.app_type) + " notifications.";
        int notImportantID = Type.DAILY_REMINDER.getId();

        // Intent to be fired
        Intent resultIntent = new Intent(context, PPMainActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Now make sure PPMainActivity handles this
        resultIntent.setAction(ACTION_PUSH_NOTIFICATION);

        // Add extras - this will allow the handling in the push notification handling in main activity
        resultIntent.putExtra(INTENT_PUSH_ID_KEY, notImportantID);

        // Create the pending intent to be fired
        PendingIntent clickPendingIntent = PendingIntent.getActivity(context, notImportantID,
                resultIntent, PendingIntent.FLAG_ONE_SHOT);

        /**
         * If a PendingIntent is passed to setDeleteIntent it is only canceled when the user explicitly removes the notification   */
        Intent dismissIntent = new Intent(context, NotificationDismissedReceiver.class);
        dismissIntent.setAction(ACTION_PUSH_NOTIFICATION);
        dismissIntent.putExtra(INTENT_PUSH_ID_KEY, notImportantID);
        // The dismiss broadcast carries the same id so the receiver can cancel the click intent
        // once the user swipes the notification away.
        PendingIntent clearPendingIntent = PendingIntent.getBroadcast(context, notImportantID,
                dismissIntent, PendingIntent.FLAG_ONE_SHOT);

        // Build the notification
        Notification notification = generateNotification(context, message, clickPendingIntent, clearPendingIntent);

        // Request notification service and set off the notification
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Show on service bar only ( don't stay once the user clicks on it)
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Because the id is fixed, a new reminder replaces any earlier one still showing.
        notificationManager.notify(notImportantID, notification);
    }

    /**
     * Shows the notification in the systems notification bar with the given content
     *
     * @param remoteMessage the remote message as sent by firebase pushnotification
     */
    public static void showNotification(Context context, RemoteMessage remoteMessage) {

        // Messages whose id or body cannot be read are dropped without showing anything.
        int id = getIdFromRemoteMessage(remoteMessage);
        if (id == -1) {
            return;
        }

        String message = getBodyFromRemoteMessage(remoteMessage);
        if (message == null || message.isEmpty()) {
            return;
        }

        // Intent to be fired
        Intent resultIntent = new Intent(context, PPMainActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Now make sure PPMainActivity handles this
        resultIntent.setAction(ACTION_PUSH_NOTIFICATION);

        // Add extras - this will allow the handling in the push notification handling in main activity
        resultIntent.putExtra(INTENT_PUSH_ID_KEY, id);
        // The raw "custom" JSON string is passed through so getRecordIdFromIntent can read the
        // record id when the activity opens.
        resultIntent.putExtra(INTENT_PUSH_DATA_EXTRA_KEY, remoteMessage.getData().get(INTENT_PUSH_DATA_EXTRA_KEY));

        // Create the pending intent to be fired
        PendingIntent clickPendingIntent = PendingIntent.getActivity(context, id,
                resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        /**
         * If a PendingIntent is passed to setDeleteIntent it is only canceled
         * when the user explicitly removes the notification   */
        Intent dismissIntent = new Intent(context, NotificationDismissedReceiver.class);
        dismissIntent.setAction(ACTION_PUSH_NOTIFICATION);
        dismissIntent.putExtra(INTENT_PUSH_ID_KEY, id);
        dismissIntent.putExtra(INTENT_PUSH_DATA_EXTRA_KEY, remoteMessage.getData().get(INTENT_PUSH_DATA_EXTRA_KEY));
        PendingIntent clearPendingIntent = PendingIntent.getBroadcast(context, id,
                dismissIntent, PendingIntent.FLAG_ONE_SHOT);

        // Build the notification
        Notification notification = generateNotification(context, message, clickPendingIntent, clearPendingIntent);

        // Request notification service and set off the notification
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Show on service bar only ( don't stay once the user clicks on it)
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(id, notification);
    }

    /**
     * Parse the data sent by the push server and return the notification id
     *
     * @param remoteMessage the remote message as sent by firebase pushnotification
     * @return the notification id, -1 if it can't be read
     */
    private static int getIdFromRemoteMessage(RemoteMessage remoteMessage) {
        try {
            // Expects "custom" to be a JSON string such as {"type":{"ID":5}}, which yields 5.
            // Missing or malformed data yields -1, so a server id of -1 is indistinguishable and
            // gets dropped.
            JSONObject jsonData = new JSONObject(remoteMessage.getData().get(INTENT_PUSH_DATA_EXTRA_KEY));
            return jsonData
                    .getJSONObject(INTENT_PUSH_TYPE_KEY)
                    .getInt(INTENT_PUSH_ID_KEY);
        } catch (JSONException | NullPointerException e) {
            return -1;
        }
    }

    /**
     * Parse the data sent by the push server and return the requested notification text
     *
     * @param remoteMessage the remote message as sent by firebase pushnotification
     * @return the requested notification text as String
     */
    private static String getBodyFromRemoteMessage(RemoteMessage remoteMessage) {
        try {
            // Expects "message" to be a JSON string such as {"body":"Hi"}, which yields "Hi".
            // Missing or malformed data yields null.
            JSONObject jsonMessage = new JSONObject(remoteMessage.getData().get(INTENT_PUSH_MESSAGE_EXTRA_KEY));
            return jsonMessage.getString(INTENT_PUSH_BODY_KEY);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Get Record ID from data
     *
     * @param intent The Intent that launched the PPMainActivity
     * @return the record ID if exists, null otherwise
     */
    public static String getRecordIdFromIntent(Intent intent) {
        // Reads custom → record → ID. For example, {"record":{"ID":"42"}} gives "42". Any missing
        // level or unparsable data gives null.
        String data = null;

        if (intent.getExtras() != null) {
            try {
                JSONObject jsonObject = new JSONObject(intent.getExtras().getString(INTENT_PUSH_DATA_EXTRA_KEY));
                data = jsonObject
                        .getJSONObject(INTENT_PUSH_RECORD_KEY)
                        .getString(INTENT_PUSH_ID_KEY);
            } catch (JSONException | NullPointerException e) {
                // doesn't have a record id in data
            }
        }
        return data;
    }

    /**
     * Called before every notification. The channel id "default" must match the id given to the
     * builder in generateNotification. Once a channel exists, Android keeps the user's settings
     * for it, so changing the importance here does not affect existing installs.
     */
    public static void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("default", "Default", importance);
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private static Notification generateNotification(Context context, String message, PendingIntent clickPendingIntent, PendingIntent clearPendingIntent) {
        // Create channel for android 26+
        createNotificationChannel(context);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Build the notification
        int resId = R.drawable.push_notification_icon;
        // The plain icon is the default. App.isRuncoach() switches to its own icon, and
        // App.isRunnersWorld() overrides that only inside the runcoach branch.
        if (App.isRuncoach()) {
            resId = R.drawable.push_notification_icon_runcoach;
            resId = App.isRunnersWorld() ? R.drawable.rw_push_notif_icon : resId;
        }
        // setAutoCancel matches the FLAG_AUTO_CANCEL that callers assign afterwards. That
        // assignment replaces all flags the builder set.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "default")
                .setSmallIcon(resId)
                .setColor(context.getResources().getColor(R.color.push_notification_icon_bg_color))
                .setContentTitle(StringUtil.capitalizeFirstLetter(context.getString(R.string.app_name)))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setContentIntent(clickPendingIntent)
                .setDeleteIntent(clearPendingIntent)
                .setChannelId("default");
        return notificationBuilder.build();
    }

}
