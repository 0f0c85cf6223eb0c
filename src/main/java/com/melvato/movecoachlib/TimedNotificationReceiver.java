/*
 * Broadcast receiver that works only while a user is stored. It re-arms the notification alarm,
 * then on a background thread refreshes notifications and requests and counts the unread items in
 * the repositories. It posts a daily notification only when that count is at least three and no
 * push notification of any type is showing. goAsync keeps the broadcast open while the thread
 * works, and the finally block calls finish even when a step throws. A failed fetch is only
 * printed, so the count still uses whatever the repositories already hold.
 */
package com.melvato.movecoachlib;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvato.movecoachlib.model.Notification;
import com.melvato.movecoachlib.model.NotificationData;
import com.melvato.movecoachlib.model.Request;
import com.melvato.movecoachlib.repository.FetchNotifications;
import com.melvato.movecoachlib.repository.FetchRequests;
import com.melvato.movecoachlib.repository.NotificationsRepository;
import com.melvato.movecoachlib.repository.RequestsRepository;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.Log;

import java.util.List;

import rx.Observable;
import rx.functions.Func2;

public class TimedNotificationReceiver extends BroadcastReceiver {

    private static final String TAG = TimedNotificationReceiver.class.getSimpleName();
    /**
     * The minimum combined count of requests and notifications; a count of 2 posts nothing.
     */
    private static final int IN_APP_NOTIFICATION_THRESHOLD = 3;

    private SetNotificationAlarm setNotificationAlarm = new SetNotificationAlarm();
    private NotificationsRepository notificationsRepository = new NotificationsRepository();
    private RequestsRepository requestsRepository = new RequestsRepository();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Ensure that user is logged in.
        if (SharedPrefs.getUser() == null) {
            return;
        }

        // Set the alarm again
        setNotificationAlarm.execute(context);

        // Lets the work outlive the return from onReceive, until finish is called or the system's
        // broadcast time limit runs out.
        final PendingResult pendingResult = goAsync();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FetchNotifications fetchNotificationsWithoutUi = new FetchNotifications();
                    FetchRequests fetchRequestsWithoutUi = new FetchRequests();

                    try {
                        // toBlocking().first() waits on this worker thread for the first item. A
                        // failing or empty observable throws, and the exception is caught here so
                        // the request fetch still runs.
                        fetchNotificationsWithoutUi.execute("0").toBlocking().first();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        fetchRequestsWithoutUi.executeWithObservable().toBlocking().first();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    // Read after both fetches so the count reflects any refreshed data.
                    int inAppCount = getInAppNotificationCount();

                    if (inAppCount >= IN_APP_NOTIFICATION_THRESHOLD) {
                        // Posting is skipped while any push notification's PendingIntent still
                        // exists.
                        if (!notificationsAreShowing(context)) {
                            showDailyNotification(context, inAppCount);
                        }
                    }
                } finally {
                    pendingResult.finish();
                }

            }
        }).start();
    }

    private int getInAppNotificationCount() {

        try {
            // Blocks until each repository emits once. Any exception returns 0, which is below the
            // threshold, so nothing is posted.
            return Observable.zip(
                    requestsRepository.get(),
                    notificationsRepository.get(),
                    new Func2<List<Request>, NotificationData, Integer>() {
                        @Override
                        public Integer call(final List<Request> requests, final NotificationData notificationData) {

                            int requestCount = 0;
                            int notificationCount = 0;

                            // A null list or null data counts as zero. For example, 2 allowed
                            // requests plus 1 allowed notification that is neither viewed nor
                            // deleted give 3, which reaches the threshold.
                            if (requests != null) {
                                for (Request request : requests) {
                                    if (Request.isAllowedType(request)) {
                                        requestCount++;
                                    }
                                }
                            }

                            if (notificationData != null) {
                                for (Notification notification : notificationData.notificationList) {
                                    if (!(notification.viewed || notification.isDeleted) && Notification.isAllowedType(notification)) {
                                        notificationCount++;
                                    }
                                }
                            }

                            Log.i(TAG, "In-app notification count: " + (requestCount + notificationCount));

                            return requestCount + notificationCount;
                        }
                    }
            ).toBlocking().first();
        } catch (Exception e) {
            return 0;
        }

    }

    private boolean notificationsAreShowing(Context context) {
        // Checks the id of every PushNotification.Type and stops at the first one found.
        for (PushNotification.Type type : PushNotification.Type.values()) {
            if (notificationIsShowing(type.getId(), context)) {
                return true;
            }
        }

        return false;
    }

    public boolean notificationIsShowing(int pushNotificationId, Context context) {
        Log.i(TAG, "Checking notification id: " + pushNotificationId);
        // PendingIntent lookup compares the request code and the intent's component and action;
        // flags such as CLEAR_TOP are not compared. Only a PendingIntent made with this id,
        // activity and action is found.
        Intent intent = new Intent(context, PPMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("ACTION_PUSH_NOTIFICATION");
        // With FLAG_NO_CREATE, getActivity returns null instead of creating a new PendingIntent,
        // so the check creates nothing.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                pushNotificationId,
                intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_ONE_SHOT
        );

        if (pendingIntent == null) {
            Log.i(TAG, "pendingIntent returned null, therefore it DID NOT exist!");
            return false;
        } else {
            Log.i(TAG, "pendingIntent not null, therefore it already exists!");
            return true;
        }

    }

    public void showDailyNotification(Context context, int totalUnreadCount) {
        PushNotification.showDailyNotification(
                context,
                totalUnreadCount
        );
    }
}
