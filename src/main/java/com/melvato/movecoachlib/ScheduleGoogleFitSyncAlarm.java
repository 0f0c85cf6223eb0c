/*
 * Starts and stops an inexact repeating wake-up alarm that fires the pending intent from
 * GoogleFitServiceReceiver about once an hour. turnOffAlarm cancels it by asking for that same
 * pending intent, which AlarmManager matches against the scheduled one.
 */
package com.melvato.movecoachlib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

public class ScheduleGoogleFitSyncAlarm {
    private static final String TAG = ScheduleGoogleFitSyncAlarm.class.getSimpleName();

    /**
     * 3,600,000 ms is one hour. Being inexact, the system may shift each firing.
     */
    private static final long ALARM_PERIOD = 3600000;

    public void execute(Context context) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = GoogleFitServiceReceiver.getPendingIntent(context);
        // The first firing is requested about one second after scheduling.
        long firstTime = System.currentTimeMillis() + 1000; // now + 1s
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, firstTime, ALARM_PERIOD, pendingIntent);
    }

    public void turnOffAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = GoogleFitServiceReceiver.getPendingIntent(context);
        alarmManager.cancel(pendingIntent);
    }
}
