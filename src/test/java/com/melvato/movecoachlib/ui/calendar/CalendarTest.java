/*
 * Robolectric tests of the calendar section's training and goals tabs, against the stub server's
 * seed data for one user. setUp logs in and opens the calendar tab, keeping the main screen's
 * controller so a test can pause and resume it; tearDown clears the stored data and API token.
 * Tests reach the fragments through fragment, the list rows through row and the list's first date
 * through first, and they check each started screen with next. The seed is laid out relative to
 * today, so every expected date is computed from TODAY.
 */
package com.melvato.movecoachlib.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.WorkoutDay;
import com.melvato.movecoachlib.ui.PPWebViewActivity;
import com.melvato.movecoachlib.ui.login.LoginWebActivity;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.ui.workoutSummary.WorkoutSummaryActivity;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Store;

/** Training tab (CalendarFragment) and goals tab (PPGoalsFragment) of the calendar section, for seed user Anna. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest extends Backend {
    /**
     * Midnight of the day the class is loaded; expected labels, rows and list windows are all
     * derived from it.
     */
    private static final DateTime TODAY = DateTime.now().withTimeAtStartOfDay();
    private ActivityController<PPMainActivity> controller;
    private PPMainActivity main;

    @Before
    public void setUp() throws Exception {
        // Backend.logIn's steps, keeping the main screen's controller to pause and resume it.
        LoginWebActivity login = Robolectric.buildActivity(LoginWebActivity.class).setup().get();
        // The login activity is given the token for the seed user's credentials, and the main
        // screen is built from the intent it starts once it finishes.
        login.loginFromWebview(token("anna@acme.example", "anna123"));
        waitFor(login::isFinishing);
        controller = Robolectric.buildActivity(PPMainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        main = controller.get();
        // Every test starts on the calendar tab.
        main.findViewById(R.id.menubar_training_calendar).performClick();
    }

    @After
    public void tearDown() {
        // The stored token outlives the test in the app's database; log out as the app does.
        SharedPrefs.clearAllData();
        App.clearAPIToken();
    }

    @Test
    public void trainingShowsDaysAndServerWeeksAndMovesByMonth() throws Exception {
        CalendarFragment calendar = fragment(CalendarFragment.class);
        View screen = calendar.getView();
        // Seed: an easy run planned two days ago and a 3.4 mi run logged that day.
        DateTime done = TODAY.minusDays(2);
        // Both labels come from loaded data, so each one is awaited rather than read at once.
        waitFor(() -> text(screen, R.id.last_activity).equals("Last Activity: " + done.toString("MMMM d")));
        waitFor(() -> text(screen, R.id.date_label).equals(TODAY.toString("MMMM yyyy")));
        View day = row(calendar, done);
        assertEquals("Run", text(day, R.id.date_activity));
        // 3.4 miles is shown in kilometres: 3.4 × 1.609344 ≈ 5.47.
        assertEquals("5.47 km in 33:00", text(day, R.id.activity_stats));
        assertEquals(View.VISIBLE, day.findViewById(R.id.date_checkmark).getVisibility());

        // Joda weeks run Monday to Sunday, so this is the Sunday on or after the run's day; for a
        // run on a Wednesday it is four days later.
        DateTime sunday = done.withDayOfWeek(DateTimeConstants.SUNDAY);
        String key = sunday.toString("yyyy-MM-dd");
        // The same week's summary is requested straight from the API, with the Sunday as both
        // start and end key, so the row can be compared with what the server sends.
        JsonObject summaries = RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class)
                .getWeeklySummaries(key, key).toBlocking().first().response.getAsJsonObject("summaries");
        // The weekly totals row is the one right after the Sunday's row, hence the offset of 1.
        waitFor(() -> text(row(calendar, sunday, 1), R.id.summary_text)
                .equals(summaries.get(key).getAsString()));

        screen.findViewById(R.id.date_forward).performClick();
        // Moving forward one month moves the label to the next month and starts the list at the
        // first day of the current month, so the list starts one month before the label.
        waitFor(() -> text(screen, R.id.date_label).equals(TODAY.plusMonths(1).toString("MMMM yyyy"))
                && first(calendar).equals(TODAY.withDayOfMonth(1)));
        screen.findViewById(R.id.date_back).performClick();
        // Going back restores the current month's label and starts the list at the first day of
        // the previous month.
        waitFor(() -> text(screen, R.id.date_label).equals(TODAY.toString("MMMM yyyy"))
                && first(calendar).equals(TODAY.minusMonths(1).withDayOfMonth(1)));
    }

    @Test
    public void trainingRowsAndLinksOpenTheirScreens() throws Exception {
        CalendarFragment calendar = fragment(CalendarFragment.class);
        View screen = calendar.getView();
        // The last activity text is filled only once the calendar has loaded.
        waitFor(() -> !text(screen, R.id.last_activity).isEmpty());

        row(calendar, TODAY).findViewById(R.id.calendar_day_add).performClick();
        assertEquals(TODAY.toString("yyyy-MM-dd"), next(PPCalendarLogActivity.class).getStringExtra("EXTRA_DATE"));

        row(calendar, TODAY.plusDays(1)).findViewById(R.id.date_cell).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(main.getString(R.string.calendar_no_assignment),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        ((ViewGroup) row(calendar, TODAY.minusDays(2)).findViewById(R.id.activity_container)).getChildAt(0).performClick();
        assertEquals("8001", next(WorkoutSummaryActivity.class).getStringExtra("EXTRA_WORKOUT_ID"));

        screen.findViewById(R.id.full_schedule).performClick();
        assertTrue(next(PPWebViewActivity.class).getStringExtra("URL").contains("fullSchedule.php?athleteID=101"));
        screen.findViewById(R.id.adjust_schedule_wrapper).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Item 4 of the Adjust Schedule menu opens the race page.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertTrue(next(PPWebViewActivity.class).getStringExtra("URL").contains("racePopup.php?athleteID=101"));

        // The seed's 5K, run 50 days ago, is in the window a month back; its row opens the race's page.
        screen.findViewById(R.id.date_back).performClick();
        DateTime raceDay = TODAY.minusDays(50);
        // After going back, the list starts on the first day of the month two months ago; from a
        // 1st that is at least 59 days back, so day -50 always lies inside the window.
        waitFor(() -> first(calendar).equals(TODAY.minusMonths(2).withDayOfMonth(1)));
        waitFor(() -> text(row(calendar, raceDay), R.id.activity_name).equals("Race"));
        ((ViewGroup) row(calendar, raceDay).findViewById(R.id.activity_container)).getChildAt(0).performClick();
        // The race page is fetched to check that its form is filled in with that race's name.
        assertTrue(fetch(next(PPWebViewActivity.class).getStringExtra("URL")).contains("value='Spring 5K'"));
    }

    @Test
    public void adjustSchedulePagesSaveTheirChanges() throws Exception {
        View screen = fragment(CalendarFragment.class).getView();
        String tomorrow = TODAY.plusDays(1).toString("yyyy-MM-dd");
        // Option 1 takes a single date, option 2 a start and end that cover a week from tomorrow,
        // and option 5 the athlete type.
        adjust(screen, 1, Map.of("date", tomorrow));
        adjust(screen, 2, Map.of("start", tomorrow, "end", TODAY.plusDays(7).toString("yyyy-MM-dd")));
        adjust(screen, 5, Map.of("athleteType", "Walker"));
        // Restarted: the plan's first workout (seed: six days ago) is now tomorrow.
        assertEquals(tomorrow, Store.s(server.store().find("schedule", "logID", "9001"), "date"));
        // The inactivity range saved by option 2 must start tomorrow, and option 5 must change
        // user 101's athlete type.
        assertEquals(tomorrow, Store.s(server.store().find("inactivity", "guid", "101"), "start"));
        assertEquals("Walker", Store.s(server.store().user("101"), "athleteType"));
    }

    @Test
    public void goalsListRacesAndRefreshOnReturn() throws Exception {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        PPGoalsFragment goals = fragment(PPGoalsFragment.class);
        waitFor(() -> text(goals.getView(), R.id.current_goal_name).equals("City 10K"));
        View screen = goals.getView();
        // The goals tab shows the nearest race as the current goal, 40 days away, with one
        // upcoming and one past race listed.
        assertEquals("40", text(screen, R.id.goal_countdown));
        assertEquals("Harbor Half", text(screen.findViewById(R.id.upcoming_goals_container), R.id.goal_item_name));
        assertEquals("Spring 5K", text(screen.findViewById(R.id.past_goals_container), R.id.goal_item_name));

        screen.findViewById(R.id.add_race_button).performClick();
        String page = next(PPWebViewActivity.class).getStringExtra("URL");
        // The main screen is paused while the form is handled outside it, so the resume below
        // stands in for returning, which is when the goals refresh.
        controller.pause();
        // A bad date answers the form again and stores nothing.
        int races = server.store().list("races").size();
        String refused = submitForm(page, Map.of("name", "Bay 10 Miler", "date", "soon"));
        // A new race's form stays new: its empty id is no other race's.
        assertTrue(refused.contains("Enter the date") && !refused.contains("Harbor Half"));
        assertEquals(races, server.store().list("races").size());
        // The valid race is 60 days away, later than the current goal's 40, so the current goal
        // stays the same and only the upcoming list grows, to 2.
        submitForm(page, Map.of("name", "Bay 10 Miler", "date", TODAY.plusDays(60).toString("yyyy-MM-dd"),
                "distance", "10 miles", "miles", "10"));
        controller.resume();
        waitFor(() -> text(goals.getView(), R.id.current_goal_name).equals("City 10K")
                && ((ViewGroup) goals.getView().findViewById(R.id.upcoming_goals_container)).getChildCount() == 2);
    }

    /** Picks the Adjust Schedule option and saves its page with the fields changed; the page closes with OK. */
    private void adjust(View screen, int option, Map<String, String> fields) throws Exception {
        // Each call opens the menu again, because picking an option closes it.
        screen.findViewById(R.id.adjust_schedule_wrapper).performClick();
        // The null check covers the case where no alert dialog has been created yet.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        // The web view is built from the intent the option started, so its page is the one that
        // option chose.
        PPWebViewActivity page = Robolectric.buildActivity(PPWebViewActivity.class, next(PPWebViewActivity.class)).setup().get();
        assertTrue(save(page, fields).contains("App.closeWebView()"));
        // The page must also finish with RESULT_OK, the result the calendar receives.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    private <T extends Fragment> T fragment(Class<T> type) throws Exception {
        // Polls until a fragment of the type is resumed, so its view exists and has loaded.
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isResumed()) {
                    return true;
                }
            }
            return false;
        });
        // Returns the first fragment of the type in the manager's list.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static View row(CalendarFragment calendar, DateTime day) throws Exception {
        return row(calendar, day, 0);
    }

    /** The list row that many rows after the day's row (a Sunday's weekly totals follow it), scrolled into view. */
    private static View row(CalendarFragment calendar, DateTime day, int after) throws Exception {
        RecyclerView list = calendar.getView().findViewById(R.id.calendar_recycler);
        // A one-element array lets the lambda hand back the row it found.
        View[] row = new View[1];
        // The list shows the state's items once the renderer has passed them on.
        waitFor(() -> {
            // The state's items are read again on every attempt, because the list is replaced as
            // data arrives.
            List<CalendarItem> items = calendar.getState().calendarItems;
            int position = after;
            // position - after indexes the items, and the scan stops on the WorkoutDay for the
            // day; if a Sunday is at index 6 and after is 1, position ends at 7, the totals row.
            while (!(items.get(position - after) instanceof WorkoutDay && items.get(position - after).getDateTimeForAdapter().equals(day))) {
                position++;
                // Returns false while the day is not yet in the items, so waitFor tries again.
                if (position - after >= items.size()) {
                    return false;
                }
            }
            // Scrolling makes the list bind a view holder for the position, which stays null until
            // then.
            list.scrollToPosition(position);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            row[0] = holder == null ? null : holder.itemView;
            // For the day's own row, the date label must also read M/dd, so a holder that is still
            // showing another day is not taken.
            return row[0] != null && (after > 0 || text(row[0], R.id.date_day).equals(day.toString("M/dd")));
        });
        return row[0];
    }

    private static DateTime first(CalendarFragment calendar) {
        // The first item's date is where the list window starts.
        return calendar.getState().calendarItems.get(0).getDateTimeForAdapter();
    }

    private Intent next(Class<?> type) {
        // Takes the next activity started from the main screen and fails unless it is of the
        // expected class.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
