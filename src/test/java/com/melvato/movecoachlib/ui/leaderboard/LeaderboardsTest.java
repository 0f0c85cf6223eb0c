/*
 * Exercises the challenge section's leaderboards with one logged-in user. Each test starts from a
 * fresh app, a login and the challenges list, reads screen text with shows and taps by text. Rows
 * are found by climbing from a text view up to its RecyclerView child. Totals are checked by
 * distance and by points, before and after the store changes. The tests also cover a failed fetch,
 * a high-five added and removed, a division board and a screen rebuild.
 */
package com.melvato.movecoachlib.ui.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.JsonObject;
import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.ui.leaderboard.company.PPChallengesCompanyFragment;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The challenge section's leaderboards and latest achievements against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class LeaderboardsTest extends Backend {
    /**
     * Set in setUp; the recreate test replaces it with the rebuilt activity so that later lookups
     * read the new screen.
     */
    private PPMainActivity main;

    @Before
    public void setUp() throws Exception {
        freshApp();
        main = logIn("anna@acme.example", "anna123");
        main.navigateToChallenges();
    }

    private void back() {
        main.onBackPressed();
    }

    @Test
    public void companyLeaderboardRanksByStoredWorkoutsAndMovesWithANewOne() throws Exception {
        // The board names must appear in this order on the list.
        assertTrue(shows(main, "Leadership Team").matches(".*\\|Acme\\|.*\\|Acme divisions\\|.*\\|Acme Labs\\|.*\\|Boston\\|.*\\|Leadership Team\\|.*"));
        tap(main, "Acme");
        // Denver's three runners cover 31 mi (49.9 km), Boston's two 22.1 mi; Chloe rode the most this week.
        String board = shows(main, "Overall Stats");
        // 31 mi × 1.609 ≈ 49.9 km; over 3 active people that is 16.6 km each.
        assertTrue(board, board.contains("1.|Denver|Avg. Per Person:|16.6 km|Active Participants:|3|49.9 km|2.|Boston|"));
        assertTrue(board, board.contains("Top Movers|Points|KMs|Chloe Diaz|Denver|24.1 km|Anna Berg|Boston|10.5 km|"));

        // A 20 mi walk for user 102, dated today and written straight to the store.
        JsonObject walk = new JsonObject();
        walk.addProperty("logID", "8100");
        walk.addProperty("guid", "102");
        walk.addProperty("log_date", LocalDate.now().toString());
        walk.addProperty("woid", "45");
        walk.addProperty("miles", 20.0);
        walk.addProperty("time", 18000);
        server.store().add("workouts", walk);
        // After visiting Latest Results and going back, the board shows totals that count the
        // walk.
        tap(main, "Latest Results");
        shows(main, "David reached the 10 mile milestone");
        back();
        board = shows(main, "Overall Stats");
        // 22.1 mi plus the 20 mi walk is 42.1 mi ≈ 67.8 km, or 33.9 km for each of 2 people, which
        // puts this group above the one with 49.9 km.
        assertTrue(board, board.contains("1.|Boston|Avg. Per Person:|33.9 km|Active Participants:|2|67.8 km|2.|Denver|"));
        assertTrue(board, board.contains("Top Movers|Points|KMs|Ben Carter|Boston|36.2 km|Chloe Diaz|"));
    }

    @Test
    public void latestAchievementsGetAHighFiveAndLoseIt() throws Exception {
        tap(main, "Acme");
        tap(main, "Latest Results");
        // Newest first: David's milestone yesterday, Anna's 40 days ago, her race 50 days ago.
        assertTrue(shows(main, "David reached the 10 mile milestone").matches(
                "ACME MOVES\\|.*\\|David Evans\\|Striders\\|David reached the 10 mile milestone\\|Hi-5\\|.*\\|Anna reached the 10 mile milestone\\|Ben C\\|.*\\|Anna finished Spring 5K in 27:00\\|"));
        View row = withText(challengeScreen(main).getView(), "David reached the 10 mile milestone");
        // Climbs from the text view through its parents until the parent is the RecyclerView,
        // giving the whole row that holds the high-five icon.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        View highFive = row.findViewById(R.id.high_five_image);

        highFive.performClick();
        // "You" appearing marks the saved high-five; the store must then hold exactly one for item
        // 702, given by user 101.
        waitFor(() -> withText(challengeScreen(main).getView(), "You") != null);
        assertEquals(1, server.store().where("hi5s", "typeID", "702").size());
        assertEquals("101", server.store().find("hi5s", "typeID", "702").get("giver").getAsString());

        // The redraw binds the row to a new holder: tap the icon now shown.
        row = withText(challengeScreen(main).getView(), "David reached the 10 mile milestone");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.high_five_image).performClick();
        // The second tap must remove the stored high-five and the "You" label.
        waitFor(() -> server.store().where("hi5s", "typeID", "702").isEmpty());
        waitFor(() -> withText(challengeScreen(main).getView(), "You") == null);
    }

    @Test
    public void aBoardThatCannotBeFetchedStopsLoading() throws Exception {
        // Waiting for the list first ensures the board's row exists before the server stops, so
        // the failure hits the board's own fetch. The test then waits for the board fragment with
        // its loading view gone.
        shows(main, "Acme");
        server.stop();
        tap(main, "Acme");
        waitFor(() -> challengeScreen(main) instanceof PPChallengesCompanyFragment
                && challengeScreen(main).getView().findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    @Test
    public void pointsRankSeparatelyAndGroupsOpenTheirOwnBoards() throws Exception {
        tap(main, "Acme");
        shows(main, "Overall Stats");
        // By distance Denver leads; by points (a minute a point) Boston does.
        tapPointsAbove("Denver");
        // 281 points over 2 people gives 140.5 each; below it, 301 over 2 gives 150.5.
        assertTrue(shows(main, "281 pts").contains("Total Points|1.|Boston|Avg. Per Person:|140.5 pts|Active Participants:|2|281 pts|2.|Denver|"));
        tapPointsAbove("Leadership Team");
        assertTrue(shows(main, "301 pts").contains("Total Points|1.|Leadership Team|Avg. Per Person:|150.5 pts|"));
        // The header's info button opens PointsInfoDialog, whose page explains the points. Its
        // close button must hide the dialog.
        headerAbove("Denver").findViewById(R.id.more_info_button).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof PointsInfoDialog);
        assertTrue(fetch(shadowOf((WebView) info.findViewById(R.id.webview)).getLastLoadedUrl()).contains("one point for each minute"));
        info.findViewById(R.id.close_button).performClick();
        assertFalse(info.isShowing());
        // Back from a deeper screen the toggles are still there.
        tap(main, "Latest Results");
        shows(main, "David reached the 10 mile milestone");
        back();
        shows(main, "Overall Stats");
        tapPointsAbove("Denver");
        shows(main, "281 pts");
        back();

        // On the divisions board people's groups are their divisions, and open that division's board.
        tap(main, "Acme divisions");
        // On the divisions board, a person's team name opens that division's individual results.
        assertTrue(shows(main, "Overall Stats").contains("Top Movers|Points|KMs|Chloe Diaz|Acme Retail|"));
        ((View) withText(challengeScreen(main).getView(), "Chloe Diaz").getParent()).findViewById(R.id.team_name).performClick();
        assertTrue(shows(main, "Individual Results").contains("TEAM:|Acme Retail|"));

        // A see-all list shown by points keeps them when the screen is rebuilt.
        tap(main, "See All");
        // The see-all list is switched to points before the rebuild, so "120 pts" must still show
        // afterwards.
        shows(main, "INDIVIDUAL RESULTS");
        tap(main, "Points");
        shows(main, "120 pts");
        PPMainActivity old = main;
        // recreate builds a new activity, and idling lets it reach the resumed stage. The loop
        // picks the resumed PPMainActivity that is not the old one and keeps main if none is
        // found, which assertNotSame then catches.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        for (android.app.Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            main = a instanceof PPMainActivity && a != old ? (PPMainActivity) a : main;
        }
        assertNotSame(old, main);
        assertTrue(shows(main, "120 pts").contains("1.|David Evans|"));
    }

    /** The header row (with the points toggle) of the results section showing the text. */
    private View headerAbove(String text) {
        // Precondition: the text is shown and a header row with a points button is at or above its
        // row among the laid-out children.
        View row = withText(challengeScreen(main).getView(), text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        // Walks up the sibling rows from the row holding the text; row always equals child i when
        // it is checked. If no row at or above has a points button, getChildAt returns null and
        // the test fails with an exception.
        for (int i = list.indexOfChild(row); list.getChildAt(i).findViewById(R.id.points_button) == null; i--) {
            row = list.getChildAt(i - 1);
        }
        return row;
    }

    private void tapPointsAbove(String text) {
        View points = headerAbove(text).findViewById(R.id.points_button);
        // The points toggle must be visible before it is clicked.
        assertEquals(View.VISIBLE, points.getVisibility());
        points.performClick();
    }
}
