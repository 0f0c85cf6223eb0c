/*
 * Links a broadcast to the Google Fit sync: getPendingIntent builds a broadcast aimed at this
 * receiver, and onReceive queues GoogleFitService to do the work.
 */
package com.melvato.movecoachlib;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GoogleFitServiceReceiver extends BroadcastReceiver {
    public static final String ACTION_GOOGLE_FIT = "ACTION_GOOGLE_FIT";

    public static final int PENDING_INTENT_GOOGLE_FIT = 412;

    public static PendingIntent getPendingIntent(Context context) {
        Intent alarmIntent = new Intent(context.getApplicationContext(), GoogleFitServiceReceiver.class);
        alarmIntent.setAction(ACTION_GOOGLE_FIT);

        // A fixed request code, action and component, plus FLAG_UPDATE_CURRENT, make every call
        // return the same PendingIntent, so a caller can register or cancel it.
        return  PendingIntent.getBroadcast(context.getApplicationContext(),
            PENDING_INTENT_GOOGLE_FIT, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        GoogleFitService.enqueueWork(context);
    }
}
