/*
 * Drives the push and reminder paths end to end under Robolectric, against the server that Backend
 * provides. Synthetic Firebase messages go to PPFirebaseMessagingService, and the notifications
 * they post are read back from the shadow NotificationManager. A tap is simulated by building
 * PPMainActivity from a notification's saved content Intent and then checking which tabs it shows.
 * Other tests check that the device token reaches the server's pushTokens and leaves on logout,
 * that the daily reminder is armed for noon and fires, and where the Fitbit return link lands with
 * and without a logged-in user.
 */
package com.melvato.movecoachlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvato.movecoachlib.repository.PPFirebaseMessagingService;
import com.melvato.movecoachlib.ui.PPWebViewActivity;
import com.melvato.movecoachlib.ui.login.LoginWebActivity;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends Backend {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        freshApp();
    }

    /** Hands a push to the messaging service on a worker thread, as Firebase does. */
    private void push(int type, String record, String body) throws Exception {
        // Builds the data map from two JSON strings: custom carries the type ID and record ID, and
        // message carries the body; record and body are spliced in unescaped, so they must not
        // contain quotes or backslashes.
        Map<String, String> data = new HashMap<>();
        data.put("custom", "{\"type\":{\"ID\":" + type + "},\"record\":{\"ID\":\"" + record + "\"}}");
        data.put("message", "{\"body\":\"" + body + "\"}");
        PPFirebaseMessagingService service = Robolectric.setupService(PPFirebaseMessagingService.class);
        // onMessageReceived runs off the main thread, as real delivery does, and the helper
        // returns only after that thread has ended, so the notification exists when the caller
        // reads it.
        Thread worker = new Thread(() -> service.onMessageReceived(new RemoteMessage(data)));
        worker.start();
        waitFor(() -> !worker.isAlive());
    }

    private String text(int id) {
        // If nothing was posted under that id, getNotification yields null and this throws a
        // NullPointerException.
        return shadowOf(notifications).getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** The screen a tap on the notification opens. */
    private PPMainActivity tap(int id) {
        // Reads the Intent saved in the content PendingIntent without sending it, and always
        // launches PPMainActivity with it whatever component it names, so this still works once
        // the PendingIntent is canceled.
        Intent intent = shadowOf(shadowOf(notifications).getNotification(id).contentIntent).getSavedIntent();
        return Robolectric.buildActivity(PPMainActivity.class, intent).setup().get();
    }

    @Test
    public void eachPushShowsItsNotificationAndTheTapOpensItsRecord() throws Exception {
        logIn("anna@acme.example", "anna123");
        // Indexed by push type; entry 0 is only a placeholder because types run from 1 to 8, and
        // each string is what tabs reports for the screen that type's tap opens.
        String[] opens = {"", "FREE RUN *TODAY LOG", "NOTIFICATIONS *REQUESTS", "FREE RUN *TODAY LOG", "*TRAINING GOALS",
                "*NOTIFICATIONS REQUESTS", "*NOTIFICATIONS REQUESTS", "*Challenges", "*Challenges"};
        // Each type is posted under a notification id equal to its type, which text and tap rely
        // on.
        for (int type = 1; type <= 8; type++) {
            push(type, "201", "Push " + type);
            assertEquals("Push " + type, text(type));
            assertEquals(opens[type], tabs(tap(type)));
        }

        // a second invitation replaces the first one's notification and opens its own challenge;
        // Back returns to the list
        JsonObject summer = server.store().find("challenges", "ID", "201").deepCopy();
        // Copies challenge 201 under a new ID and name, so the second invitation points at a
        // record that can be told apart from the first.
        summer.addProperty("ID", "202");
        summer.addProperty("name", "Summer Sprint");
        server.store().add("challenges", summer);
        push(PushNotification.Type.JOIN_CHALLENGE.getId(), "202", "Ben invited you");
        PPMainActivity main = tap(PushNotification.Type.JOIN_CHALLENGE.getId());
        // Lets delayed main-thread work of the opened screen run before polling for the
        // challenge's tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> tabs(main).equals("*Summer Sprint"));
        // idle() runs the work that Back queues on the main looper before the tabs are read.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("*Challenges", tabs(main));
    }

    @Test
    public void pushTokenIsRegisteredAndLogOutDeregistersIt() throws Exception {
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        // The token the app must register is the one FirebaseInstanceId hands out; registration
        // completes after login, hence the wait.
        String token = FirebaseInstanceId.getInstance().getToken();
        waitFor(() -> server.store().find("pushTokens", "deviceToken", token) != null);
        App.logout(main);
        // Checks that the table ends up empty, not only that this token left.
        waitFor(() -> server.store().list("pushTokens").size() == 0);
    }

    private ShadowAlarmManager.ScheduledAlarm reminder() {
        // Returns the first alarm whose PendingIntent targets TimedNotificationReceiver, or null
        // when none is armed.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        return alarms.getScheduledAlarms().stream().filter(a -> shadowOf(a.operation).getSavedIntent().getComponent()
                .getClassName().equals(TimedNotificationReceiver.class.getName())).findFirst().orElse(null);
    }

    /** Delivers the reminder's broadcast and waits until its receiver has finished its work. */
    private void fireReminder() throws Exception {
        // A one-element array lets the anonymous receiver set a flag that the lambda in waitFor
        // reads, since captured locals must be effectively final.
        boolean[] done = {false};
        // In an ordered broadcast the receiver passed here runs after the others have finished, so
        // its flag marks the end of the reminder's work; reminder() is used unguarded, so the
        // alarm must already be armed.
        context.sendOrderedBroadcast(shadowOf(reminder().operation).getSavedIntent(), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                done[0] = true;
            }
        }, null, 0, null, null);
        waitFor(() -> done[0]);
    }

    @Test
    public void dailyReminderFiresAtNoonWithThreePendingNotTwo() throws Exception {
        logIn("anna@acme.example", "anna123");
        // Converts the trigger time to local time and drops seconds and nanos, so it must be
        // tomorrow at 12:00 to the minute.
        LocalDateTime at = LocalDateTime.ofInstant(Instant.ofEpochMilli(reminder().getTriggerAtMs()), ZoneId.systemDefault());
        assertEquals(LocalDate.now().plusDays(1).atTime(12, 0), at.withSecond(0).withNano(0));

        // a follow request and an unread high five: two
        int id = PushNotification.Type.DAILY_REMINDER.getId();
        // With two pending items the reminder fires but posts nothing under its id.
        fireReminder();
        assertNull(shadowOf(notifications).getNotification(id));

        // Adds a pending follow request from user 105 to user 101 dated today, raising the count
        // to three.
        server.store().add("follows", JsonParser.parseString("{\"id\":\"804\",\"follower\":\"105\",\"followee\":\"101\","
                + "\"state\":\"pending\",\"requestDate\":\"" + Store.today() + "\"}").getAsJsonObject());
        fireReminder();
        assertEquals("You have 3 pending movecoach notifications.", text(id));

        // dismissing it withdraws its tap; a tap opens the notifications
        Notification reminder = shadowOf(notifications).getNotification(id);
        // Sends the delete intent as a swipe-away would; idle lets its handling run on the main
        // looper before the content intent is checked.
        reminder.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(reminder.contentIntent).isCanceled());
        assertEquals("*NOTIFICATIONS REQUESTS", tabs(tap(id)));
    }

    @Test
    public void fitbitReturnOpensSyncDeviceWhenLoggedInElseLogin() throws Exception {
        LoginWebActivity login = Robolectric.buildActivity(LoginWebActivity.class).setup().get();
        // Starts the Fitbit authorization; the started Intent's data is the Fitbit page, whose
        // HTML must contain the app's return link.
        login.launchFitbitAuth(token("anna@acme.example", "anna123"));
        Uri fitbitPage = shadowOf(login).getNextStartedActivity().getData();
        assertTrue(fetch(fitbitPage.toString()).contains("movecoachfitbit://launch"));

        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("movecoachfitbit://launch"));
        // The return link must resolve to FitbitAuthReceiver through the manifest's intent
        // filters.
        assertEquals(FitbitAuthReceiver.class.getName(), context.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        // Before logIn, the receiver sends the user to LoginWebActivity.
        FitbitAuthReceiver loggedOut = Robolectric.buildActivity(FitbitAuthReceiver.class, back).setup().get();
        assertEquals(LoginWebActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        logIn("anna@acme.example", "anna123");
        FitbitAuthReceiver loggedIn = Robolectric.buildActivity(FitbitAuthReceiver.class, back).setup().get();
        // Once logged in it starts PPMainActivity on the settings tab, which then opens the
        // sync-device web page for athlete 101.
        PPMainActivity main = started(loggedIn, PPMainActivity.class);
        assertEquals("PROFILE *SETTINGS", tabs(main));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(PPWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("URL").contains("syncDevice.php?athleteID=101"));
    }
}
