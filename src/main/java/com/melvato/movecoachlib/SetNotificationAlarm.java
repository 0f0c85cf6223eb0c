/*
 * Sets a one-shot wake-up alarm that broadcasts to TimedNotificationReceiver at noon on the
 * following day. Because it uses a fixed request code, each call replaces any alarm set earlier
 * with the same intent.
 */
package com.melvato.movecoachlib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class SetNotificationAlarm {
    private static final String TAG = SetNotificationAlarm.class.getSimpleName();

    private static final int ALARM_ID = 123;

    public void execute(Context context) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, TimedNotificationReceiver.class);
        // Same context, receiver, request code and flags produce a matching PendingIntent, so
        // setting it again replaces the pending alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ALARM_ID, intent, 0);

        // next check is at noon tomorrow
        Calendar updateLocal = Calendar.getInstance();
        updateLocal.setTimeInMillis(System.currentTimeMillis());
        // Seconds and milliseconds are left as they are. For example, a call at 09:30:45 schedules
        // 12:00:45 the next day. It is always the next day, even when called before noon.
        updateLocal.set(Calendar.HOUR_OF_DAY, 12);
        updateLocal.set(Calendar.MINUTE, 0);
        updateLocal.add(Calendar.DAY_OF_YEAR, 1);

        // From API 23 on, setAndAllowWhileIdle lets the alarm fire while the device is idling.
        // Older versions use plain set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, updateLocal.getTimeInMillis(), pendingIntent);
        }
        else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, updateLocal.getTimeInMillis(), pendingIntent);
        }
    }
}
