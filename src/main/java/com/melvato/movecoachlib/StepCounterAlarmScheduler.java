/*
 * A broadcast receiver that, on any intent it receives, checks on a new thread whether a user is
 * stored and whether step counter tracking is enabled, and if both hold schedules the step counter
 * alarm. goAsync keeps the broadcast open until that thread finishes.
 */
package com.melvato.movecoachlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvato.movecoachlib.repository.GetStepCounterRegistrationStatus;
import com.melvato.movecoachlib.util.Log;

public class StepCounterAlarmScheduler extends BroadcastReceiver {
    private static final String TAG = StepCounterAlarmScheduler.class.getSimpleName();

    private GetStepCounterRegistrationStatus getStepCounterRegistrationStatus;
    private ScheduleStepCounterAlarm scheduleStepCounterAlarm;

    public StepCounterAlarmScheduler() {
        super();
        getStepCounterRegistrationStatus = new GetStepCounterRegistrationStatus();
        scheduleStepCounterAlarm = new ScheduleStepCounterAlarm();
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.i(TAG, "onReceive");
        // goAsync lets work continue after onReceive returns. The broadcast ends only when finish
        // is called, which the finally block does even if scheduling throws.
        final PendingResult pendingResult = goAsync();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (userIsLoggedIn() && userHasEnabledStepCounterTracking()) {
                        // The application context is used rather than the receiver's, since the
                        // alarm must outlive this broadcast.
                        scheduleStepCounterAlarm.execute(App.getContext());
                    }
                } finally {
                    pendingResult.finish();
                }
            }
        });
        thread.start();
    }

    private boolean userIsLoggedIn() {
        return SharedPrefs.getUser() != null;
    }

    private boolean userHasEnabledStepCounterTracking() {
        try {
            // This blocks the worker thread until the first value arrives. Any error, including an
            // Observable that completes without a value, counts as tracking disabled.
            return getStepCounterRegistrationStatus.execute().toBlocking().first();
        } catch (Exception e) {
            return false;
        }
    }
}
