/*
 * Robolectric tests of the profile tab that PPMainActivity opens from its menu bar, run against
 * the test server, whose store each test edits before or after logging in. Each test starts from
 * freshApp() and reaches the profile through openProfile. It then polls with waitFor until the
 * loaded views hold the expected data, because the data arrives after the tap returns. The texts
 * helper reads every TextView with one id under a pager, so one assertion covers all its pages.
 * Started activities are read from the Robolectric shadow of the main activity.
 */
package com.melvato.movecoachlib.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.PPSeeAllMilestonesActivity;
import com.melvato.movecoachlib.ui.highFives.HighFivesActivity;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.ui.workoutSummary.WorkoutSummaryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/**
 * Helpers used without a qualifier, such as server, logIn, logInHost, waitFor, text and started,
 * come from the Backend superclass.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends Backend {
    @Before
    public void setUp() {
        freshApp();
    }

    /** The texts of the TextViews with that id under the view, in view order. */
    static List<String> texts(View v, int id) {
        // Walks the tree depth first in child order, adding a matching view's own text before its
        // children's. For a pager of two stat pages this gives one entry per page, such as
        // ["3.22", "1.61"]. Views that lack the id, or are not TextViews, add nothing but are
        // still searched.
        List<String> out = new ArrayList<>();
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        // The instanceof test is in the loop condition, so for a leaf view the loop ends before
        // any cast to ViewGroup is tried.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i), id));
        }
        return out;
    }

    /**
     * Returns the controller rather than the activity so a test can drive the lifecycle, as the
     * pause and resume test does; callers that want only the activity call get().
     */
    static ActivityController<PPMainActivity> openProfile(String email, String password) throws Exception {
        ActivityController<PPMainActivity> screen = logInHost(email, password);
        PPMainActivity main = screen.get();
        main.onClickMenuBarProfile(main.findViewById(R.id.menubar_profile));
        // The name TextView fills only once the profile data has arrived, so a non-empty name
        // marks the profile as loaded.
        waitFor(() -> ((TextView) main.findViewById(R.id.name)).length() > 0);
        return screen;
    }

    /**
     * Builds a workout record for the user with guid 105, logged today from the app, with the
     * stored distance in miles and the duration in seconds. The type goes in woid; the first test
     * shows 45 counted as walked and 41 as ran.
     */
    private static JsonObject workout(String id, String type, double miles, int seconds) {
        JsonObject w = new JsonObject();
        w.addProperty("logID", id);
        w.addProperty("guid", "105");
        w.addProperty("log_date", Store.today().toString());
        w.addProperty("woid", type);
        w.addProperty("miles", miles);
        w.addProperty("time", seconds);
        w.addProperty("source", "app");
        return w;
    }

    @Test
    public void profileShowsTheStoredWorkoutsWithTheServerTotals() throws Exception {
        // Emma, a walker in kilometres, has only today's walk and run.
        Store store = server.store();
        // Drops the workout the store finds for guid 105, so the two records added below are the
        // only ones the totals can include.
        store.remove("workouts", store.find("workouts", "guid", "105"));
        store.add("workouts", workout("8101", "45", 2.0, 2400));
        store.add("workouts", workout("8102", "41", 1.0, 600));
        PPMainActivity main = openProfile("emma@acme.example", "emma123").get();

        ViewPager stats = main.findViewById(R.id.stats_pager);
        // The stored miles come back as kilometres, one value per page of the stats pager: 2.0 mi
        // × 1.609 ≈ 3.22 and 1.0 mi ≈ 1.61.
        waitFor(() -> texts(stats, R.id.stat1).equals(Arrays.asList("3.22", "1.61")));
        assertEquals(Arrays.asList("0", "0"), texts(stats, R.id.stat2));
        // Both workouts are dated today, so the monthly view, once its title shows it is on,
        // reports the same distances as the first view.
        main.findViewById(R.id.monthly_button).performClick();
        waitFor(() -> texts(stats, R.id.title).get(0).startsWith("Monthly"));
        assertEquals(Arrays.asList("3.22", "1.61"), texts(stats, R.id.stat1));

        View recent = main.findViewById(R.id.recent_workouts_pager);
        List<String> titles = texts(recent, R.id.title);
        assertTrue(titles.containsAll(Arrays.asList("Walk", "Run")));
        // The recent-workout cards round to one decimal, so 3.22 shows as 3.2 and 1.61 as 1.6.
        assertTrue(texts(recent, R.id.distance).containsAll(Arrays.asList("3.2", "1.6")));
        // With two workouts stored, the third card is hidden rather than left empty.
        assertEquals(View.GONE, recent.findViewById(R.id.recent_workout_3).getVisibility());
        assertEquals(Arrays.asList("1.6 kms ran", "3.2 kms walked", "2 workouts logged", "50 points earned"),
                texts(main.findViewById(R.id.personal_stats_list), R.id.personal_stat_value));
        // Emma has no race result here, so the personal-bests block stays hidden;
        // personalBestsShowOnceTheRefreshedProfileHasThem makes it appear.
        assertEquals(View.GONE, main.findViewById(R.id.personal_bests_wrapper).getVisibility());

        recent.findViewById(R.id.recent_workout_1).performClick();
        // getNextStartedActivity removes the intent it returns, so the assertion after the next
        // click sees only the milestones activity.
        assertEquals(WorkoutSummaryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.milestones_see_all_button).performClick();
        assertEquals(PPSeeAllMilestonesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreThanFiveFollowersOpenTheFullList() throws Exception {
        // Adds five users and five follows of the user with guid 101 (Anna), building guids and
        // ids by appending i to "10" and "81". The asserted count of six shows that one more
        // follower is already in the seed.
        for (int i = 6; i <= 10; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("guid", "10" + i);
            u.addProperty("First", "Fan" + i);
            u.addProperty("Last", "Lee");
            server.store().add("users", u);
            JsonObject f = new JsonObject();
            f.addProperty("id", "81" + i);
            f.addProperty("follower", "10" + i);
            f.addProperty("followee", "101");
            f.addProperty("state", "following");
            f.addProperty("requestDate", Store.today().toString());
            server.store().add("follows", f);
        }
        PPMainActivity main = openProfile("anna@acme.example", "anna123").get();
        // The fifth follower slot becomes a masked see-all tile once there are more followers than
        // slots, so its turning visible shows the list has loaded.
        View seeAll = main.findViewById(R.id.followers_container).findViewById(R.id.follower5_masked);
        waitFor(() -> seeAll.getVisibility() == View.VISIBLE);
        assertEquals("6 FOLLOWERS", text(main, R.id.followers_title));

        seeAll.performClick();
        HighFivesActivity all = started(main, HighFivesActivity.class);
        RecyclerView list = all.findViewById(R.id.high_fives_recycler_view);
        // The full list holds every follower, not only the ones the profile had slots for.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("6 Followers", text(all, R.id.toolbar_title));
    }

    @Test
    public void personalBestsShowOnceTheRefreshedProfileHasThem() throws Exception {
        // Uses logIn instead of openProfile so the race can be added after login has cached the
        // profile and before the profile tab is first opened.
        PPMainActivity login = logIn("emma@acme.example", "emma123");
        // A race result reaches the server after the login cached a profile without one.
        JsonObject race = new JsonObject();
        race.addProperty("id", "590");
        race.addProperty("guid", "105");
        race.addProperty("name", "Park 5K");
        race.addProperty("date", Store.today().minusDays(1).toString());
        race.addProperty("distance", "5K");
        race.addProperty("time", 1800);
        server.store().add("races", race);
        login.onClickMenuBarProfile(login.findViewById(R.id.menubar_profile));
        ViewPager bests = login.findViewById(R.id.personal_bests_pager);
        // 1800 seconds shows as 30:00. Waiting on it proves the profile tab fetched fresh data
        // rather than showing only the cached profile.
        waitFor(() -> texts(bests, R.id.stat_left).equals(Arrays.asList("30:00")));
        assertEquals(View.VISIBLE, login.findViewById(R.id.personal_bests_wrapper).getVisibility());
    }

    @Test
    public void newPhotoIsUploadedStoredAndShown() throws Exception {
        PPMainActivity main = openProfile("anna@acme.example", "anna123").get();
        ImageView photo = main.findViewById(R.id.profile_pic);
        // The seed's picture (a placeholder) shows first.
        waitFor(() -> photo.getDrawable() instanceof TransitionDrawable);
        // Kept so the wait below can tell the uploaded picture from the one shown first.
        Drawable seed = photo.getDrawable();

        main.findViewById(R.id.profile_pic_button).performClick();
        ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the picture dialog is the gallery pick and item 0 is the camera, as the two
        // asserted intent actions show.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 40×30 PNG file is written so the returned file URI points at readable image
            // content.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // A TransitionDrawable other than the first one means the new picture has replaced the
        // seed's.
        waitFor(() -> photo.getDrawable() instanceof TransitionDrawable && photo.getDrawable() != seed);
        String image = Store.s(server.store().user("101"), "Image");
        // The user's Image becomes "images/" plus the id of the first record in the images list,
        // and the cached user in SharedPrefs must carry the same value.
        assertEquals("images/" + Store.s(server.store().list("images").get(0).getAsJsonObject(), "id"), image);
        assertEquals(image, SharedPrefs.getUser().image);

        // the camera writes its photo to the content URI the app gives it
        main.findViewById(R.id.profile_pic_button).performClick();
        choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The capture intent carries the output URI in EXTRA_OUTPUT, so the result below has no
        // data and the JPEG written here is the new photo.
        try (OutputStream out = main.getContentResolver().openOutputStream(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // Waits on the server's image count and on the cached user together, so the assertion
        // below runs only after both have changed.
        waitFor(() -> server.store().list("images").size() == 2 && !image.equals(SharedPrefs.getUser().image));
        // The server's user now points at the second image record.
        assertEquals("images/" + Store.s(server.store().list("images").get(1).getAsJsonObject(), "id"),
                Store.s(server.store().user("101"), "Image"));
    }

    @Test
    public void profileTakesNewDataAfterAPauseThatKeepsItsView() throws Exception {
        // Keeps the controller so the test can pause and resume the same activity instance.
        ActivityController<PPMainActivity> host = openProfile("anna@acme.example", "anna123");
        waitFor(() -> text(host.get(), R.id.name).startsWith("Anna "));

        // Paused under the picture picker, then back with the same view.
        host.pause();
        // Changes the name on the server while the activity is paused; the lower-case value comes
        // back as "Annie ", so the profile capitalises it.
        server.store().user("101").addProperty("First", "annie");
        // Resuming without recreating keeps the existing view, and the wait below shows the
        // profile still loads fresh data in that case.
        host.resume().postResume();
        waitFor(() -> text(host.get(), R.id.name).startsWith("Annie "));
    }
}
