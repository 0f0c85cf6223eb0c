/*
 * Robolectric tests of the today page, the PPTodayFragment shown in PPMainActivity, against the
 * test server. They cover its assignment, activity graph, challenge, milestones and coach, how it
 * changes as workouts are logged, the prompt shown without a goal, and what it keeps once the
 * server is stopped. Helpers carry the shared steps: todayPage waits for the last resumed page to
 * finish loading, and logToday submits the add-workout web form and then switches tabs so a fresh
 * page loads. go taps the Go button until it starts an activity.
 */
package com.melvato.movecoachlib.ui.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.google.gson.JsonObject;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.model.ScheduledWorkout;
import com.melvato.movecoachlib.ui.PPAddEditWorkoutActivity;
import com.melvato.movecoachlib.ui.PPSeeAllMilestonesActivity;
import com.melvato.movecoachlib.ui.PPWebViewActivity;
import com.melvato.movecoachlib.ui.RunActivity;
import com.melvato.movecoachlib.ui.YoutubeActivity;
import com.melvato.movecoachlib.ui.leaderboard.PointsInfoDialog;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.ui.workoutSummary.WorkoutSummaryActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class TodayPageTest extends Backend {
    @Before
    public void setUp() {
        freshApp();
    }

    /** The view of the newest today page, once its data has loaded. */
    private static View todayPage(PPMainActivity main) throws Exception {
        // A one-element array, so the lambda can store the page it finds.
        View[] page = new View[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Keeps the last resumed PPTodayFragment in the manager's list, so after a tab
                // switch the new page wins over any older one still listed.
                page[0] = f instanceof PPTodayFragment && f.isResumed() ? f.getView() : page[0];
            }
            // The loading view turning GONE marks the data as loaded; while a page is still
            // loading, the wait goes on.
            return page[0] != null && page[0].findViewById(R.id.today_loading_view).getVisibility() == View.GONE;
        });
        return page[0];
    }

    /** Taps Go until today's workout has arrived and Go starts something. */
    private static Intent go(PPMainActivity main) throws Exception {
        // Go may do nothing until today's workout has loaded, so the tap repeats. && skips the
        // peek when performClick returns false, and peek leaves the intent in place for the get
        // below to take.
        waitFor(() -> main.findViewById(R.id.menubar_go).performClick() && shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Today's bar of this week in the activity graph. */
    private static float todayBar(View page) {
        BarChart chart = page.findViewById(R.id.today_activity_bar_chart);
        // Data set 1 holds this week's bars, and the day-of-week number minus one is the
        // zero-based entry, so day 3 reads entry 2.
        return ((BarDataSet) chart.getBarData().getDataSets().get(1)).getEntryForIndex(App.dateToday().getDayOfWeek() - 1).getY();
    }

    /** Logs a workout of today (that many km in half an hour) on the web form and opens the today page again. */
    private static View logToday(PPMainActivity main, String activity, String distance) throws Exception {
        Map<String, String> fields = new HashMap<>();
        fields.put("distance", distance);
        fields.put("time", "0:30:00");
        // The URL template gets user 101, today's date, the "add" action, the activity and an
        // empty last field; the fields give the distance and a 30-minute time.
        submitForm(String.format(RuncoachAPI.getAddEditWorkoutUrl(), "101", App.today(), "add", activity, ""), fields);
        // Switching to the calendar tab and back to Go builds a new today page, which shows the
        // workout just logged.
        main.findViewById(R.id.menubar_training_calendar).performClick();
        main.findViewById(R.id.menubar_go).performClick();
        return todayPage(main);
    }

    private static double km(String value) {
        // Strips the " km" unit so totals such as "7.2 km" can be compared as numbers.
        return Double.parseDouble(value.replace(" km", ""));
    }

    @Test
    public void showsTodaysWorkoutStartsItAndThenShowsItDone() throws Exception {
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        View page = todayPage(main);
        assertEquals("Interval run", text(page, R.id.today_assignment_title));
        // Tapping the header reveals the warm-up and main-set texts checked next.
        page.findViewById(R.id.today_assignment_header_container).performClick();
        assertEquals("1 mile easy", text(page, R.id.today_assignment_assignment_warmup_text));
        assertEquals("3 x 800 m at 5K pace with 400 m easy jogs", text(page, R.id.today_assignment_assignment_text));
        page.findViewById(R.id.youtube_icon).performClick();
        assertEquals(YoutubeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("CONTACT Sam", text(page, R.id.today_coach_subtitle));
        // Nothing is logged today yet, so today's bar is 0.
        assertEquals(0f, todayBar(page), 0);
        // The challenge position is any single digit out of five.
        assertTrue(text(page, R.id.today_challenge_self_position_value).matches("\\d of 5"));
        assertEquals(1, ((ViewPager) page.findViewById(R.id.milestone_viewpager)).getAdapter().getCount());
        page.findViewById(R.id.today_activity_points_icon).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PointsInfoDialog);
        page.findViewById(R.id.today_milestone_header_container).performClick();
        PPSeeAllMilestonesActivity milestones = started(main, PPSeeAllMilestonesActivity.class);
        // The milestones screen loads a web page, and the content fetched from its URL lists the
        // 10-mile milestone.
        String all = shadowOf((WebView) milestones.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(fetch(all).contains("10 miles"));

        // A walk today leaves the planned run to do.
        page = logToday(main, "walk", "2");
        // A 2 km walk does not complete the planned interval run, so the assignment title is
        // unchanged.
        assertEquals("Interval run", text(page, R.id.today_assignment_title));

        Intent run = go(main);
        assertEquals(RunActivity.class.getName(), run.getComponent().getClassName());
        // Go hands the scheduled workout, id 9003, to the run screen.
        assertEquals("9003", ((ScheduledWorkout) run.getParcelableExtra("EXTRA_WORKOUT")).id());

        // The total is taken after the walk, so the check below measures only the 5.2 km run.
        double before = km(text(page, R.id.today_activity_total_distance_value));
        page = logToday(main, "run", "5.2");
        // A 5.2 km run completes the assignment, and today's bar sums both workouts: 2 + 5.2 =
        // 7.2.
        assertEquals("COMPLETED", text(page, R.id.today_assignment_title));
        assertEquals(before + 5.2, km(text(page, R.id.today_activity_total_distance_value)), 0.01);
        assertEquals(2 + 5.2, todayBar(page), 0.01);
        page.findViewById(R.id.today_assignment_header_container).performClick();
        Intent summary = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkoutSummaryActivity.class.getName(), summary.getComponent().getClassName());
        JsonObject done = null;
        // Takes the last of today's workouts whose woid is not 45, the walk, which leaves the run
        // that the summary should open.
        for (JsonObject w : server.store().where("workouts", "log_date", App.today())) {
            done = Store.s(w, "woid").equals("45") ? done : w;
        }
        assertEquals(Store.s(done, "logID"), summary.getStringExtra("EXTRA_WORKOUT_ID"));
        // With the assignment done, Go opens the add-workout screen instead of the run screen.
        Intent add = go(main);
        assertEquals(PPAddEditWorkoutActivity.class.getName(), add.getComponent().getClassName());
    }

    @Test
    public void withoutAGoalThePagePromptsToSetOne() throws Exception {
        // Ben, user 102, has no goal set.
        PPMainActivity main = logIn("ben@acme.example", "ben123");
        View page = todayPage(main);
        // Nothing planned or logged today is not being offline.
        waitFor(() -> server.calls.stream().anyMatch(c -> c.startsWith("GET movecoachapi/v3/workout/list")));
        settle();
        assertEquals(View.GONE, page.findViewById(R.id.today_offline_view).getVisibility());
        assertEquals(main.getString(R.string.today_no_goal_title), text(page, R.id.today_assignment_title));
        page.findViewById(R.id.today_assignment_header_container).performClick();
        PPWebViewActivity goal = started(main, PPWebViewActivity.class);
        WebView web = goal.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The no-goal header opens the web goal form for athlete 102.
        assertTrue(url, url.contains("goalPopup.php?athleteID=102"));

        Map<String, String> race = new HashMap<>();
        race.put("name", "Fall 10K");
        race.put("date", App.dateToday().plusDays(60).toString(App.dateTimeFormatter));
        race.put("distance", "10K");
        // The 10K is given as 6.2137 miles, and the race date is 60 days ahead in the app's date
        // format.
        race.put("miles", "6.2137");
        save(goal, race);
        assertEquals(Activity.RESULT_OK, shadowOf(goal).getResultCode());

        main.findViewById(R.id.menubar_training_calendar).performClick();
        // Reopening the today page after the goal is saved shows a rest day in place of the
        // no-goal prompt.
        main.findViewById(R.id.menubar_go).performClick();
        assertEquals("Rest day", text(todayPage(main), R.id.today_assignment_title));
    }

    @Test
    public void withoutTheServerThePageShowsWhatItLastLoaded() throws Exception {
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        todayPage(main);
        // The server stops only after one full load, so the page reopened below can show only data
        // kept from that load.
        server.stop();
        main.findViewById(R.id.menubar_training_calendar).performClick();
        main.findViewById(R.id.menubar_go).performClick();
        View page = todayPage(main);
        assertEquals("Interval run", text(page, R.id.today_assignment_title));
        // Cached data counts as content, so the offline view stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.today_offline_view).getVisibility());
    }
}
