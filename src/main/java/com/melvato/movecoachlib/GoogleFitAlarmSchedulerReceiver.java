/*
 * Broadcast receiver that, on any broadcast it gets, reschedules the Google Fit sync alarm if a
 * user is stored and Google Fit is reported enabled. The work runs on a new thread because the
 * enabled check blocks. The alarm is never turned off here.
 */
package com.melvato.movecoachlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvato.movecoachlib.repository.GetIsGoogleFitEnabled;
import com.melvato.movecoachlib.util.Log;

public class GoogleFitAlarmSchedulerReceiver extends BroadcastReceiver {
    private static final String TAG = "GoogleFitAlarmSchedulerReceiver";
    private GetIsGoogleFitEnabled getIsGoogleFitEnabled = new GetIsGoogleFitEnabled();
    private ScheduleGoogleFitSyncAlarm scheduleGoogleFitSyncAlarm = new ScheduleGoogleFitSyncAlarm();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive");

        // goAsync() keeps the broadcast pending after onReceive returns, until finish() is called
        // in the finally block, which happens even if the check or the scheduling throws.
        final PendingResult result = goAsync();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (userIsLoggedIn() && userHasEnabledGoogleFit()) {
                        scheduleGoogleFitSyncAlarm.execute(App.getContext());
                    }
                }
                finally {
                    // keep the broadcast alive until the background work is done
                    result.finish();
                }
            }
        }).start();
    }

    private boolean userIsLoggedIn() {
        return SharedPrefs.getUser() != null;
    }

    private boolean userHasEnabledGoogleFit() {
        try {
            // Blocks until the first emitted value. Any exception, such as an error or an
            // Observable that completes empty, returns false, so no alarm is scheduled.
            return getIsGoogleFitEnabled.execute().toBlocking().first();
        }
        catch (Exception e) {
            return false;
        }
    }
}
