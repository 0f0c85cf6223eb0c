/*
 * Drives a run from the main screen through RunActivity and WorkoutService with simulated GPS
 * locations, then checks the screen, the speech output and the workout uploaded to the server.
 * Robolectric only records service starts, so deliver hands each queued Intent to one
 * ServiceController and runs the main looper, and move advances the clock before feeding a
 * location north of the last one. startRun follows logIn in every test, as it opens the screen,
 * readies text-to-speech and supplies the first locations. tearDown destroys the screen and the
 * service, clears saved data and drops the API token.
 */
package com.melvato.movecoachlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.WorkoutService;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.ui.workoutSummary.WorkoutSummaryActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowTextToSpeech;

// LocationMonitor times the run with System.currentTimeMillis; instrumenting its package puts
// that on Robolectric's clock, which the fixes below move on.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.melvato.movecoachlib.util")
public class RunActivityTest extends Backend {
    private Application app;
    private ServiceController<WorkoutService> service;
    private ActivityController<RunActivity> runScreen;
    /**
     * Latitude of the last location fed; move raises it.
     */
    private double lat = 42.36;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // Their broadcast receivers would otherwise outlive the test in LocalBroadcastManager.
        if (runScreen != null) {
            runScreen.destroy();
        }
        if (service != null) {
            service.destroy();
        }
        SharedPrefs.clearAllData();
        App.clearAPIToken();
    }

    /** Runs the main looper, handing the commands the app starts the service with to the service. */
    private void deliver() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // The first Intent creates the service, and later ones reuse that instance, as a
            // started service receives each command on one object.
            if (service == null) {
                service = Robolectric.buildService(WorkoutService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 0);
            // Each command may post work or start further commands, so the looper runs again and
            // the queue is read until empty.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Moves the clock on by the seconds, then feeds the fix that far north of the last one. */
    private void move(int seconds, double meters) {
        // Idling moves Robolectric's clock, which the instrumented util package also reads, so the
        // location's time and the run timer agree.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // Dividing by 110900 turns meters into degrees of latitude: 20 m adds about 0.00018°.
        lat += meters / 110900.0;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(-71.06);
        fix.setAccuracy(5);
        // Speed is the average over the step, such as 20 m in 5 s giving 4 m/s, so seconds must
        // not be zero.
        fix.setSpeed((float) (meters / seconds));
        fix.setTime(ShadowSystem.currentTimeMillis());
        fix.setElapsedRealtimeNanos(ShadowSystem.nanoTime());
        // The simulated location goes to the registered listeners, then deliver passes any
        // resulting service commands on.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        deliver();
    }

    /** Opens the run screen from main, readies the speech engine and gets the first fixes. */
    private RunActivity startRun(PPMainActivity main) {
        // Takes the activity main started last, which must be the run screen.
        runScreen = Robolectric.buildActivity(RunActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        RunActivity run = runScreen.get();
        deliver();
        // Reports the speech engine ready so that announcements are spoken and recorded.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Before any location arrives, the acquiring-GPS indicator is shown.
        assertEquals(View.VISIBLE, run.findViewById(R.id.acquiring_gps).getVisibility());
        // Two stationary locations a second apart precede any distance.
        move(1, 0);
        move(1, 0);
        return run;
    }

    /** Logs Anna in and starts a free run from the today page, 20 m along. */
    private RunActivity freeRunUnderWay() throws Exception {
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(0);
        main.onClickGo(null);
        RunActivity run = startRun(main);
        move(5, 20);
        return run;
    }

    /** Back, then Yes on the prompt. */
    private void stop(RunActivity run) throws Exception {
        run.onBackPressed();
        // idle lets the confirmation dialog appear before its Yes button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // deliver passes the end command to the service, after which the screen finishes.
        deliver();
        waitFor(run::isFinishing);
    }

    private JsonObject lastWorkout() {
        List<JsonObject> mine = server.store().where("workouts", "guid", "101");
        // The newest upload is the last of user 101's workouts, so the list must not be empty.
        return mine.get(mine.size() - 1);
    }

    @Test
    public void freeRunIsTrackedUploadedAndSummarised() throws Exception {
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(0);
        main.findViewById(R.id.walk_button).performClick();
        main.onClickGo(null);
        RunActivity run = startRun(main);
        assertEquals("Free Walk", text(run, R.id.title_text));

        for (int i = 0; i < 4; i++) {
            move(5, 20);
        }
        // A short idle lets the screen refresh after the last location.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("80 meters", text(run, R.id.distance_text) + " " + text(run, R.id.distance_units_text));
        assertEquals("0:20", text(run, R.id.time_text));
        // Pace is per kilometre: 20 s over 80 m is 250 s per km, shown as 4:10.
        assertEquals("4:10", text(run, R.id.pace_text));

        // Ground covered while paused does not count.
        run.findViewById(R.id.pause_button).performClick();
        deliver();
        // These 30 m come while paused; only the 20 m after resuming count, so 80 + 20 = 100 m,
        // and the timer gains 5 s to 0:25.
        move(5, 30);
        run.findViewById(R.id.resume_button).performClick();
        deliver();
        move(5, 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("100", text(run, R.id.distance_text));
        assertEquals("0:25", text(run, R.id.time_text));

        stop(run);
        JsonObject w = lastWorkout();
        assertEquals("45", w.get("woid").getAsString());
        // Stored in miles; times 1609.344 gives meters, 100 within 1.
        assertEquals(100, w.get("miles").getAsDouble() * 1609.344, 1);
        // Time is stored in seconds, with the pause left out.
        assertEquals(25, w.get("time").getAsInt());
        JsonArray gps = JsonParser.parseString(w.get("logGps").getAsString()).getAsJsonArray();
        assertEquals("start", gps.get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("end", gps.get(gps.size() - 1).getAsJsonObject().get("type").getAsString());
        // Seconds since the first fix: 4 x 5 s, the pause and 5 s more.
        assertEquals(30, gps.get(gps.size() - 1).getAsJsonObject().get("timestamp").getAsInt());
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList()
                .containsAll(List.of("Workout started.", "Workout paused.", "Workout resumed.", "Workout ended.")));

        // The finished run opens the workout summary, which must show the uploaded distance.
        WorkoutSummaryActivity summary = started(run, WorkoutSummaryActivity.class);
        waitFor(() -> text(summary, R.id.distance).equals("100"));
    }

    @Test
    public void scheduledWorkoutFollowsItsStages() throws Exception {
        // A 12 s warm-up, a tracked 40 m interval, then two stages to skip between.
        server.store().find("schedule", "logID", "9003").add("wo_intervals", JsonParser.parseString("{woIntervals: ["
                + "{repeatCount: 1, limitType: 'time', limitValue: 12, description: 'Warm up for $limit', hard_limit_flag: 'true'},"
                + "{repeatCount: 1, limitType: 'distance', limitValue: 40, distance_units: 'm', description: 'Run $limit',"
                + " secs_per_km: 250, hard_limit_flag: 'true', trackIntervals: 1, intervalPaceMessages: {'0': 'Interval done in $intervalTime'}},"
                + "{repeatCount: 1, limitType: 'time', limitValue: 600, description: 'Cool down'},"
                + "{repeatCount: 1, limitType: 'time', limitValue: 600, description: 'Stretch'}]}"));
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        // Repeats the click until main has started an activity.
        waitFor(() -> main.findViewById(R.id.menubar_go).performClick() && shadowOf(main).peekNextStartedActivity() != null);
        RunActivity run = startRun(main);
        assertEquals("Warm up for 0:12", text(run, R.id.instruction_text));

        // The warm-up ends 2 s after a fix, so the interval starts from the distance run so far,
        // not from one that includes the 8 m projected since that fix.
        for (int i = 0; i < 4; i++) {
            move(5, 20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The event list is the container's first child, holding one row for the tracked interval.
        RecyclerView events = (RecyclerView) ((ViewGroup) run.findViewById(R.id.event_list_container)).getChildAt(0);
        assertEquals(1, events.getAdapter().getItemCount());
        View row = events.getLayoutManager().findViewByPosition(0);
        assertEquals("40 m 0:08", text(row, R.id.distance_text) + " " + text(row, R.id.pace_text));
        // The interval is done, so the screen shows the third stage.
        assertEquals("Cool down", text(run, R.id.instruction_text));
        List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        assertTrue(spoken.toString(), spoken.containsAll(List.of("Warm up for 12 seconds", "Run 40 meters", "Interval done in 8 seconds", "Cool down")));

        run.findViewById(R.id.pause_button).performClick();
        deliver();
        // Skipping while paused moves from Cool down to Stretch.
        run.findViewById(R.id.skip_button).performClick();
        deliver();
        assertEquals("Stretch", text(run, R.id.instruction_text));
        run.findViewById(R.id.resume_button).performClick();
        stop(run);
        // The first logged event must record the 40 m interval and its 8 s.
        JsonObject event = JsonParser.parseString(lastWorkout().get("logInt").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("intervalEvent 40 8", event.get("type").getAsString() + " " + event.get("intervalDistance").getAsInt() + " " + event.get("intervalTime").getAsInt());
    }

    @Test
    public void backAfterEndingStillUploadsTheRun() throws Exception {
        RunActivity run = freeRunUnderWay();
        // The count before ending, so exactly one further upload can be checked.
        int uploaded = server.store().where("workouts", "guid", "101").size();

        // Yes to ending the run, then Back before the service has ended it
        run.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling without deliver leaves the end command unhandled by the service.
        shadowOf(Looper.getMainLooper()).idle();
        // While the end is still pending, Back must not close the screen.
        run.onBackPressed();
        assertFalse(run.isFinishing());
        // Once the service handles the end, the run is uploaded and the summary is started.
        deliver();
        waitFor(run::isFinishing);
        assertEquals(uploaded + 1, server.store().where("workouts", "guid", "101").size());
        assertEquals(WorkoutSummaryActivity.class.getName(), shadowOf(run).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedUploadReturnsToMainScreen() throws Exception {
        RunActivity run = freeRunUnderWay();
        // With the server down the upload fails, and the screen goes to PPMainActivity instead of
        // the summary.
        server.stop();
        stop(run);
        assertEquals(PPMainActivity.class.getName(), shadowOf(run).getNextStartedActivity().getComponent().getClassName());
    }
}
