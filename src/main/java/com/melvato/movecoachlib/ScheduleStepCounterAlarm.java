/*
 * Schedules an inexact, roughly hourly wake-up alarm that starts StepCounterService, but only on
 * devices that report a step counter sensor. turnOffAlarm rebuilds an identical PendingIntent so
 * that AlarmManager can find and cancel the scheduled alarm.
 */
package com.melvato.movecoachlib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melvato.movecoachlib.util.Log;

public class ScheduleStepCounterAlarm {
    private static final String TAG = ScheduleStepCounterAlarm.class.getSimpleName();

    /**
     * Both methods use this request code with the same service intent. Changing it in only one
     * place would leave cancel unable to match the alarm.
     */
    public static final int PENDING_INTENT_STEP_COUNTER = 411;
    private static final long ALARM_PERIOD = 3600000;

    public void execute(Context context) {
        // check if the device has a step counter
        if (!context.getPackageManager().hasSystemFeature("android.hardware.sensor.stepcounter")) {
            // Without the sensor no alarm is set. turnOffAlarm does no such check, and cancelling
            // an alarm that was never set has no effect.
            return;
        }

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context.getApplicationContext(), StepCounterService.class);
        // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent. Calling execute again
        // therefore replaces the alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getService(context.getApplicationContext(), PENDING_INTENT_STEP_COUNTER, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Log.i(TAG, "Scheduling alarm for step counter");
        // The first run is about 10 seconds from now, then about every hour (3,600,000 ms).
        long time = System.currentTimeMillis() + 10000;
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, time, ALARM_PERIOD, pendingIntent);
    }

    public void turnOffAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context.getApplicationContext(), StepCounterService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context.getApplicationContext(), PENDING_INTENT_STEP_COUNTER, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }
}
