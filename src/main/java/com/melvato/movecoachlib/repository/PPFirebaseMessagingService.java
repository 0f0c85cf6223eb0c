/*
 * Handles Firebase Cloud Messaging callbacks for token refreshes and incoming pushes. A new token
 * is saved as unregistered. For a logged-in user, the previous token is then handled by
 * DeregisterFirebaseToken, RegisterFirebaseToken posts the new one, and Intercom receives it.
 * Incoming messages are ignored when logged out and passed to Intercom when they are Intercom
 * pushes; any other message is shown only after notifications and requests have been fetched.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.PushNotification;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.util.Log;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.Map;

public class PPFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private RegisterFirebaseToken postFirebaseToken = new RegisterFirebaseToken();
    private DeregisterFirebaseToken deregisterFirebaseToken = new DeregisterFirebaseToken();
    private final IntercomPushClient intercomPushClient = new IntercomPushClient();

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        Log.d(TAG, "Refreshed token");
        // Saved first, even when logged out, so that RegisterFirebaseToken can read it later.
        SharedPrefs.setUnregisteredFirebaseToken(newToken);
        if (SharedPrefs.getUser() != null) {
            // Must run before registration, because a successful registration moves the new token
            // into the last-used slot that this step reads.
            deregisterOldTokenWithServer();

            registerTokenWithServer();

            intercomPushClient.sendTokenToIntercom(getApplication(), newToken);
        }
    }

    /**
     * Blocks until deregistration finishes and returns its result. It returns true without a
     * request when no token was last used, and false on any exception.
     */
    private boolean deregisterOldTokenWithServer() {
        String lastUsedToken = SharedPrefs.getLastUsedFirebaseToken();
        if (lastUsedToken != null) {
            try {
                return deregisterFirebaseToken.execute().toBlocking().single();
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Blocks until registration finishes, turning any exception into false.
     */
    private boolean registerTokenWithServer() {
        try {
            return postFirebaseToken.registerToken().toBlocking().single();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i(TAG, "onMessageReceived");
        if (SharedPrefs.getUser() == null) {
            return; // We're not logged in, just do nothing
        }
        Map<String, String> pushData = remoteMessage.getData();
        if (intercomPushClient.isIntercomPush(pushData)) {
            intercomPushClient.handlePush(getApplication(), pushData);
            return;
        }
        // Both fetches block this callback one after the other and swallow their exceptions, so
        // the notification is still shown if syncing fails.
        FetchNotifications fetchNotifications = new FetchNotifications();
        FetchRequests fetchRequests = new FetchRequests();
        // Background sync before showing the notification; failures are ignored
        try {
            fetchNotifications.execute("0")
                    .toBlocking()
                    .first();
        } catch (Exception e) {
        }

        try {
            fetchRequests.executeWithObservable()
                    .toBlocking()
                    .first();
        } catch (Exception e) {
        }
        sendNotification(remoteMessage);
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        PushNotification.showNotification(this, remoteMessage);
    }
}
