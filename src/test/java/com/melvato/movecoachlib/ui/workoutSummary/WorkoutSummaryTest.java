/*
 * Robolectric tests of WorkoutSummaryActivity for one logged workout. They cover the figures and
 * split rows it shows, the map and full-screen map, the rating and notes dialog, and editing. They
 * also cover adding, sharing and removing a photo, deleting, and the read-only view of another
 * user's workout. setUp gives Anna's workout 8001 two split events on the server and logs in. open
 * starts the summary through its own start method and keeps the controller in screen so a test can
 * recreate it. Tests read and change the server record in workout directly, and tearDown clears
 * preferences and the API token.
 */
package com.melvato.movecoachlib.ui.workoutSummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.repository.CompletedWorkoutRepository;
import com.melvato.movecoachlib.ui.PPAddEditWorkoutActivity;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WorkoutSummaryTest extends Backend {
    /**
     * The logged-in main activity, used as the context that starts the summary.
     */
    private PPMainActivity main;
    /**
     * The server store record of workout 8001, which tests read and change in place.
     */
    private JsonObject workout;
    /**
     * The controller of the summary opened last, kept so tests can call recreate().
     */
    private ActivityController<WorkoutSummaryActivity> screen;

    @Before
    public void setUp() throws Exception {
        // Anna's run two days ago, with the seed's GPS path and two 1 km splits against a 310 s/km target.
        workout = server.store().find("workouts", "logID", "8001");
        // Two 1000 m splits of 300 s and 400 s, each against a 310 s/km target, later shown as
        // 5:00 and 6:40 per km.
        workout.addProperty("logInt", "[{\"type\":\"splitEvent\",\"splitDistance\":1000,\"splitTime\":300,\"splitPace\":300,\"totalDistance\":1000,\"units\":1,\"targetPace\":310},"
                + "{\"type\":\"splitEvent\",\"splitDistance\":1000,\"splitTime\":400,\"splitPace\":400,\"totalDistance\":2000,\"units\":1,\"targetPace\":310}]");
        main = logIn("anna@acme.example", "anna123");
    }

    @After
    public void tearDown() {
        SharedPrefs.clearAllData();
        App.clearAPIToken();
    }

    private WorkoutSummaryActivity open(String id, boolean mine, boolean fromTracker) throws Exception {
        // Lets the activity build its own intent, then launches that intent with Robolectric
        // through setup(), so the test runs with the extras the app's start method puts in.
        WorkoutSummaryActivity.startWorkoutSummary(main, id, mine, fromTracker);
        screen = Robolectric.buildActivity(WorkoutSummaryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The loading view turns GONE once the workout has loaded.
        waitFor(() -> screen.get().findViewById(R.id.loading).getVisibility() == View.GONE);
        return screen.get();
    }

    private static String splits(Activity summary) {
        // Builds one row per child of the event list: distance title, pace text, " green" when the
        // title colour is runcoach_green, and ";" after each.
        ViewGroup events = summary.findViewById(R.id.event_list_container);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < events.getChildCount(); i++) {
            TextView title = events.getChildAt(i).findViewById(R.id.distance_text);
            TextView pace = events.getChildAt(i).findViewById(R.id.pace_text);
            boolean green = title.getCurrentTextColor() == ContextCompat.getColor(summary, R.color.runcoach_green);
            rows.append(title.getText()).append(' ').append(pace.getText()).append(green ? " green" : "").append(';');
        }
        return rows.toString();
    }

    /** The activity's map, once it shows the workout's path. */
    private static SupportMapFragment mapPage(FragmentActivity activity) throws Exception {
        SupportMapFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Takes the last SupportMapFragment the activity holds.
            page = f instanceof SupportMapFragment ? (SupportMapFragment) f : page;
        }
        GoogleMap[] map = new GoogleMap[1];
        page.getMapAsync(m -> map[0] = m);
        // A map counts as ready once the callback has delivered it and it carries exactly one
        // polyline.
        waitFor(() -> map[0] != null && map[0].getPolylines().size() == 1);
        return page;
    }

    @Test
    public void ownWorkoutIsShownAndEdited() throws Exception {
        // Opened as Anna's own workout after a tracked run, so the rating dialog opens by itself.
        WorkoutSummaryActivity summary = open("8001", true, true);
        // 5.47 km in 33:00 gives 1980 s / 5.47 ≈ 362 s, shown as 6:02 /km.
        assertEquals("5.47 kilometers 33:00 6:02 /km Felt good", text(summary, R.id.distance) + " " + text(summary, R.id.distance_label)
                + " " + text(summary, R.id.time) + " " + text(summary, R.id.pace) + " " + text(summary, R.id.pace_label) + " " + text(summary, R.id.notes));
        // Within 10 % of the target pace is green.
        assertEquals("Km 1 5:00 \u2044 km green;Km 2 6:40 \u2044 km;", splits(summary));

        // The map page draws the path; a tap opens it full screen.
        mapPage(summary).getView().performClick();
        // After the full-screen map opens, the shared WorkoutPath holds the path's three points.
        FullscreenWorkoutMap fullMap = started(summary, FullscreenWorkoutMap.class);
        assertEquals(3, WorkoutPath.getInstance().getWorkoutPath().size());
        mapPage(fullMap);

        // After a tracked run the rating and notes dialog opens by itself.
        Dialog edit = ShadowDialog.getLatestDialog();
        // The dialog opened after the tracked run; choosing sad stores a rating of 1.0.
        edit.findViewById(R.id.sad_rating).performClick();
        ((EditText) edit.findViewById(R.id.notes)).setText("Tough one");
        edit.findViewById(R.id.save_button).performClick();
        waitFor(() -> text(summary, R.id.notes).equals("Tough one"));
        // Saving writes the rating and notes to the server record.
        assertEquals("1.0 Tough one", workout.get("rating").getAsString() + " " + workout.get("notes").getAsString());
        int rated = ContextCompat.getColor(summary, R.color.summary_rating);
        assertEquals(rated, ((TextView) summary.findViewById(R.id.sad_rating)).getCurrentTextColor());
        // Only the chosen rating takes the highlight colour.
        assertFalse(rated == ((TextView) summary.findViewById(R.id.happy_rating)).getCurrentTextColor());

        // The edit page saves a new distance; the summary loads again.
        summary.findViewById(R.id.edit_button).performClick();
        // Edit starts the add/edit screen and waits for its result.
        Intent editPage = shadowOf(summary).getNextStartedActivityForResult().intent;
        assertEquals(PPAddEditWorkoutActivity.class.getName(), editPage.getComponent().getClassName());
        // The server record changes while the edit screen is open. The RESULT_OK return makes the
        // summary load again, and 4.0 miles shows as 6.44 km (4 × 1.609 ≈ 6.44).
        workout.addProperty("miles", 4.0);
        shadowOf(summary).receiveResult(editPage, Activity.RESULT_OK, null);
        waitFor(() -> text(summary, R.id.distance).equals("6.44"));
        // Reloading replaces the split rows rather than adding to them, so there are still two.
        assertEquals(2, ((ViewGroup) summary.findViewById(R.id.event_list_container)).getChildCount());

        // Turned, the screen still shows the route, which the local copy is stored without.
        mapPage(screen.recreate().get());
    }

    @Test
    public void photoIsAddedSharedAndRemoved() throws Exception {
        // Not from the tracker, so no rating dialog covers the photo menu.
        WorkoutSummaryActivity summary = open("8001", true, false);
        File picture = new File(summary.getCacheDir(), "gallery.png");
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A solid red 40×30 PNG written to the cache is the picture the gallery returns.
        red.eraseColor(0xffff0000);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Photo button, then the gallery.
        summary.findViewById(R.id.photo_button).performClick();
        // Item 1 of the photo menu is the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(summary).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(summary).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Done once the server record has an imageId and loading has ended.
        waitFor(() -> workout.has("imageId") && summary.findViewById(R.id.loading).getVisibility() == View.GONE);
        String imageId = workout.get("imageId").getAsString();

        // With a map and a photo, share offers both.
        summary.findViewById(R.id.share_button).performClick();
        // Item 2 of the share menu sends both the map and the photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor(() -> shadowOf(summary).peekNextStartedActivity() != null);
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(summary).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // The share text reuses the summary's figures, 5.47 km and 33:00.
        assertEquals("I ran 5.47 km in 33:00 with Movecoach!", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // Remove it again.
        summary.findViewById(R.id.photo_button).performClick();
        // Item 2 of the photo menu now removes the photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor(() -> !workout.has("imageId") && summary.findViewById(R.id.loading).getVisibility() == View.GONE);
        // Removing the photo also deletes its image record from the server.
        assertTrue(server.store().where("images", "id", imageId).isEmpty());
        // Now share sends the map alone.
        summary.findViewById(R.id.share_button).performClick();
        // With no photo there is nothing to choose between, so share starts without any menu
        // click.
        waitFor(() -> shadowOf(summary).peekNextStartedActivity() != null);
        send = shadowOf(summary).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A single stream goes as ACTION_SEND rather than ACTION_SEND_MULTIPLE.
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    @Test
    public void aGalleryPickWithoutAPictureStopsLoading() throws Exception {
        WorkoutSummaryActivity summary = open("8001", true, false);
        summary.findViewById(R.id.photo_button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // A RESULT_OK return with an empty intent carries no picture URI.
        shadowOf(summary).receiveResult(shadowOf(summary).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // Checked without waiting, because the loading view is already hidden when the result
        // returns.
        assertEquals(View.GONE, summary.findViewById(R.id.loading).getVisibility());
    }

    private static String alertTitle() {
        // The title of the newest alert dialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private void delete(WorkoutSummaryActivity summary) {
        // Delete asks for confirmation first, and the positive button confirms it.
        shadowOf(summary).clickMenuItem(R.id.action_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void deleteIsReportedUnlessTheServerDidIt() throws Exception {
        // Workout 8002 is Anna's, and run is its server record.
        WorkoutSummaryActivity summary = open("8002", true, false);
        JsonObject run = server.store().find("workouts", "logID", "8002");

        // Deleted meanwhile from another device: the server refuses, and the screen says so.
        run.addProperty("deleted", 1L);
        delete(summary);
        waitFor(() -> alertTitle().equals("Error Deleting Activity"));
        // The failed delete leaves the screen open.
        assertFalse(summary.isFinishing());

        run.remove("deleted");
        // With the flag cleared, the delete goes through, the screen closes and the server marks
        // the record deleted.
        delete(summary);
        waitFor(summary::isFinishing);
        assertTrue(run.has("deleted"));
        // The deleted-workouts sync removes the local copy.
        waitFor(() -> new CompletedWorkoutRepository().getCompletedWorkout(8002) == null);
    }

    @Test
    public void anotherUsersWorkoutIsReadOnly() throws Exception {
        // Workout 8031 is opened as someone else's, since mine is false.
        WorkoutSummaryActivity summary = open("8031", false, false);
        // 9.98 km in 50:00.
        assertEquals("9.98 50:00", text(summary, R.id.distance) + " " + text(summary, R.id.time));
        // Not stored locally, so a recreated screen (e.g. turned) loads it again.
        summary = screen.recreate().get();
        // Waits on the new instance the controller holds, since the data loads again after
        // recreate.
        waitFor(() -> text(screen.get(), R.id.distance).equals("9.98"));
        // Share, edit and photo are hidden and the toolbar has no menu items, so the screen offers
        // no way to change or delete the workout.
        for (int id : new int[]{R.id.share_button, R.id.edit_button, R.id.photo_button}) {
            assertEquals(View.GONE, summary.findViewById(id).getVisibility());
        }
        assertEquals(0, ((Toolbar) summary.findViewById(R.id.toolbar)).getMenu().size());
    }
}
