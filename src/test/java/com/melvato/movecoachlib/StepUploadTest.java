/*
 * Checks that step data from the device step counter and from Google Fit reaches the server's
 * steps table. The sync-device web page is opened from the main screen and its checkbox submitted;
 * the page's bridge method then arms an hourly alarm, and the test runs the service or receiver
 * that alarm targets by hand and reads what the server stored. A last test shows that ticking the
 * boxes alone arms no alarm, while a boot broadcast arms both. setUp reports a step counter on the
 * device, and tearDown restores the Joda clock that the Google Fit test shifts.
 */
package com.melvato.movecoachlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.google.android.gms.fitness.Fitness;
import com.melvato.movecoachlib.repository.StepCounterRepository;
import com.melvato.movecoachlib.ui.PPWebViewActivity;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import java.time.LocalDate;
import java.util.Collections;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class StepUploadTest extends Backend {
    private Context context;
    private AlarmManager alarms;

    @Before
    public void setUp() {
        freshApp();
        context = RuntimeEnvironment.getApplication();
        alarms = context.getSystemService(AlarmManager.class);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
    }

    @After
    public void tearDown() {
        // The Google Fit test offsets Joda's clock; resetting it keeps later tests on system time.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Opens the sync-device page from the main screen and ticks the box there, as the user does. */
    private static PPWebViewActivity syncDevicePage(PPMainActivity main, String box) throws Exception {
        // The main screen may start other activities before the web page, so started Intents are
        // consumed in order until the PPWebViewActivity one; the loop expects such an Intent to be
        // queued.
        main.navigateToSettingsSyncDevice();
        Intent page = shadowOf(main).getNextStartedActivity();
        while (!page.getComponent().getClassName().equals(PPWebViewActivity.class.getName())) {
            page = shadowOf(main).getNextStartedActivity();
        }
        // Submits the page's form with the box set to 1, then builds the activity from the same
        // Intent so the caller can invoke its bridge methods.
        submitForm(page.getStringExtra("URL"), Collections.singletonMap(box, "1"));
        return Robolectric.buildActivity(PPWebViewActivity.class, page).setup().get();
    }

    /** The alarm whose PendingIntent names the class, or null. */
    private ShadowAlarmManager.ScheduledAlarm alarm(Class<?> target) {
        // Matches on the class of the saved Intent's component; the first hit wins.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(target.getName())) {
                return a;
            }
        }
        return null;
    }

    /** Waits for the hourly alarm for the class. */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> target) throws Exception {
        waitFor(() -> alarm(target) != null);
        // Every alarm these tests wait for must repeat hourly.
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm(target).interval);
        return alarm(target);
    }

    private double serverSteps(String source, LocalDate day) {
        // Holds the store's monitor while iterating, so the loop cannot interleave with other code
        // that edits the store under the same lock.
        synchronized (server.store()) {
            for (com.google.gson.JsonObject d : server.store().where("steps", "guid", "101")) {
                if (Store.s(d, "source").equals(source) && Store.s(d, "date").equals(day.toString())) {
                    return Store.d(d, "steps");
                }
            }
        }
        // Zero also stands for no matching record, so an absent day and a day of zero steps read
        // the same.
        return 0;
    }

    @Test
    public void stepCounterReadingsReachTheServer() throws Exception {
        SensorManager sensors = context.getSystemService(SensorManager.class);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        settle();
        // the saved page then calls the app's bridge
        syncDevicePage(main, "stepCounter").onSyncStepCounter();
        // The alarm's Intent is reused for every manual service start below.
        Intent run = shadowOf(alarmFor(StepCounterService.class).operation).getSavedIntent();

        StepCounterService service = Robolectric.buildService(StepCounterService.class, run).create().get();
        // Sensor timestamps are in nanoseconds: the first event is at 5 s of uptime, and each loop
        // adds 3,600,000,000,000 ns, one hour.
        long uptime = 5_000_000_000L;
        for (int steps : new int[]{1000, 1300}) {
            // each hourly run takes one reading and uploads what is stored
            service.onStartCommand(run, 0, 1);
            uptime += 3_600_000_000_000L;
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(counter).setValues(new float[]{steps}).setTimestamp(uptime).build());
            // The service unregisters its listener once it has a reading, so this wait marks the
            // end of one run.
            waitFor(() -> !shadowOf(sensors).hasListener(service));
        }
        // the first reading is the base, the second counts
        assertEquals(300, serverSteps("counter", Store.today()), 0);
        // Uploaded records leave the local repository, so it ends empty.
        assertTrue(StepCounterRepository.getInstance().getRecords().isEmpty());
    }

    @Test
    public void googleFitDaysReachTheServer() throws Exception {
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        settle();
        syncDevicePage(main, "googleFit").onGoogleFitSyncEnabled();
        // the next sync from the main screen, two minutes on, finds Google Fit on and asks for access
        DateTimeUtils.setCurrentMillisOffset(121_000);
        main.findViewById(R.id.menubar_challenge).performClick();
        // The sync asks for Google Fit access with that request code, and answering RESULT_OK
        // grants it.
        ShadowActivity.IntentForResult ask = startedForResult(main, PPMainActivity.GOOGLE_FIT_PERMISSIONS_REQUEST_CODE);
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, null);

        LocalDate yesterday = Store.today().minusDays(1), longAgo = Store.today().minusDays(40);
        // Seeds the Fitness data with one day inside any range and one 40 days back.
        Fitness.addSteps(context, Store.noon(yesterday) * 1000, 4000);
        Fitness.addSteps(context, Store.noon(longAgo) * 1000, 2500);
        // Firing the alarm leads to a job being scheduled under that id; the test waits for it,
        // then runs the service's work itself rather than through JobScheduler.
        shadowOf(alarms).fireAlarm(alarmFor(GoogleFitServiceReceiver.class));
        waitFor(() -> context.getSystemService(JobScheduler.class).getPendingJob(234534) != null);
        GoogleFitService service = Robolectric.setupService(GoogleFitService.class);
        // onHandleWork is invoked through reflection because the test cannot call it directly; it
        // runs synchronously, so the totals can be checked right after.
        ReflectionHelpers.callInstanceMethod(service, "onHandleWork", ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));
        assertEquals(4000, serverSteps("googlefit", yesterday), 0);
        assertEquals(2500, serverSteps("googlefit", longAgo), 0);
        assertTrue(SharedPrefs.getHasGoogleFitInitialSync());

        // after the first success only the last two weeks are read
        Fitness.addSteps(context, Store.noon(yesterday) * 1000, 500);
        Fitness.addSteps(context, Store.noon(longAgo) * 1000, 500);
        ReflectionHelpers.callInstanceMethod(service, "onHandleWork", ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));
        // Yesterday now reads 4000 + 500 = 4500, while the extra 500 forty days back falls outside
        // the read range and the server keeps 2500.
        assertEquals(4500, serverSteps("googlefit", yesterday), 0);
        assertEquals(2500, serverSteps("googlefit", longAgo), 0);
    }

    @Test
    public void bootReArmsBothAlarmsForALoggedInUser() throws Exception {
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        settle();
        // Only the page's boxes are ticked and no bridge method is called, so no alarm is armed
        // yet.
        syncDevicePage(main, "stepCounter");
        syncDevicePage(main, "googleFit");
        assertNull(alarm(StepCounterService.class));
        assertNull(alarm(GoogleFitServiceReceiver.class));
        // The boot broadcast arms both hourly alarms for the logged-in user.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        alarmFor(StepCounterService.class);
        alarmFor(GoogleFitServiceReceiver.class);
    }
}
