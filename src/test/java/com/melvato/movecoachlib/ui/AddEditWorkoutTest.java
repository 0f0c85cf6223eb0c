/*
 * Exercises the app's web-backed pages against the server from Backend. The first test logs a walk
 * from the calendar's log screen through the add/edit web form, checks the stored workout, its
 * calendar day and its local copy, then edits it from the workout summary. The second opens a web
 * page, checks its JavaScript bridge and in-app link handling, and shows that a load error after
 * the server stops swaps in the disconnected fragment. Pages are driven by fetching or submitting
 * their URLs through Backend helpers rather than by running the WebView.
 */
package com.melvato.movecoachlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.model.WorkoutDay;
import com.melvato.movecoachlib.repository.CompletedWorkoutRepository;
import com.melvato.movecoachlib.ui.calendar.CalendarFragment;
import com.melvato.movecoachlib.ui.calendar.CalendarItem;
import com.melvato.movecoachlib.ui.calendar.PPCalendarLogActivity;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.ui.workoutSummary.WorkoutSummaryActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class AddEditWorkoutTest extends Backend {
    @Before
    public void setUp() {
        freshApp();
    }

    private static void save(PPAddEditWorkoutActivity page, String... fields) throws Exception {
        Map<String, String> changes = new HashMap<>();
        // Fields alternate name and value.
        for (int i = 0; i < fields.length; i += 2) {
            changes.put(fields[i], fields[i + 1]);
        }
        // A successful save answers with a page that calls App.closeWebView(), and the activity
        // must have set RESULT_OK.
        assertTrue(Backend.save(page, changes).contains("App.closeWebView()"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    private static WorkoutDay calendarDay(PPMainActivity main, String date) {
        // Scans every CalendarFragment's items for the WorkoutDay with that date, returning null
        // when none holds it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalendarFragment) {
                for (CalendarItem item : ((CalendarFragment) f).getState().calendarItems) {
                    if (item instanceof WorkoutDay && ((WorkoutDay) item).date.equals(date)) {
                        return (WorkoutDay) item;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void logsAWalkForYesterdayThenEditsIt() throws Exception {
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        // The date uses App.dateTimeFormatter, the same string later compared with the stored
        // log_date and the calendar's dates.
        String yesterday = App.dateToday().minusDays(1).toString(App.dateTimeFormatter);
        PPCalendarLogActivity.startActivity(main, yesterday);
        PPCalendarLogActivity log = started(main, PPCalendarLogActivity.class);
        log.findViewById(R.id.log_walk_button).performClick();
        // The log screen finishes itself as it hands over to the add page.
        assertTrue(log.isFinishing());
        PPAddEditWorkoutActivity add = started(log, PPAddEditWorkoutActivity.class);
        // A refused save answers the form again, with the posted type, so Save still reaches it.
        String refused = submitForm(shadowOf((WebView) add.findViewById(R.id.webview)).getLastLoadedUrl(), Map.of("distance", "5", "time", "soon"));
        // '45' is the walk type, the same woid the saved workout must get below.
        assertTrue(refused.contains("Enter the date") && refused.contains("saveWebView()") && refused.contains("value='45' selected"));
        save(add, "distance", "5", "time", "0:58:00");

        JsonObject walk = null;
        // Keeps the last match in store order.
        for (JsonObject w : server.store().where("workouts", "guid", "101")) {
            walk = Store.s(w, "log_date").equals(yesterday) ? w : walk;
        }
        assertEquals("45", Store.s(walk, "woid"));
        // The form takes kilometres and the store holds miles: 5 km is stored as about 3.107
        // miles, and times 1.609344 gives 5.0 back.
        assertEquals(5.0, Store.d(walk, "miles") * 1.609344, 0.001);
        main.findViewById(R.id.menubar_training_calendar).performClick();
        waitFor(() -> calendarDay(main, yesterday) != null && calendarDay(main, yesterday).completedWorkouts.size() == 1);
        String id = Store.s(walk, "logID");
        // The local repository's most recent workout must be the one just saved.
        assertEquals(id, new CompletedWorkoutRepository().getLastNCompletedWorkouts(12).get(0).id());

        WorkoutSummaryActivity.startWorkoutSummary(main, id, true, false);
        WorkoutSummaryActivity summary = started(main, WorkoutSummaryActivity.class);
        summary.startAddEditWorkout();
        PPAddEditWorkoutActivity edit = started(summary, PPAddEditWorkoutActivity.class);
        String form = fetch(shadowOf((WebView) edit.findViewById(R.id.webview)).getLastLoadedUrl());
        // The edit form is prefilled with the stored distance, shown with two decimals.
        assertTrue(form.contains("value='5.00'"));
        save(edit, "distance", "6.5");
        // walk is the object fetched before the edit, so this relies on the store updating it in
        // place; the date must stay unchanged.
        assertEquals(6.5, Store.d(walk, "miles") * 1.609344, 0.001);
        assertEquals(yesterday, Store.s(walk, "log_date"));
    }

    @Test
    public void pagesLoadForTheUserInsideAndShowDisconnectedWhenFailing() throws Exception {
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        // The schedule URL is filled in with athlete 101.
        PPWebViewActivity.startActivity(main, String.format(RuncoachAPI.getFullScheduleUrl(), "101"), "Full schedule");
        PPWebViewActivity page = started(main, PPWebViewActivity.class);
        WebView web = page.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(fetch(url).contains("Interval run"));
        // The activity itself is registered as the page's App JavaScript interface.
        assertEquals(page, shadowOf(web).getJavascriptInterface("App"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        String link = server.baseUrl() + "plusplus/achievements.php?athleteID=101&vsrc=app";
        // A link on the server's own host is taken over and loaded in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        // With the server stopped, a connection error must make the page show
        // PPDisconnectedFragment inside its container fragment.
        server.stop();
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "Connection refused", link);
        Fragment host = page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitFor(() -> host.getChildFragmentManager().getFragments().size() == 1);
        Fragment shown = host.getChildFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof PPDisconnectedFragment);
        assertEquals(View.VISIBLE, shown.getView().getVisibility());
    }
}
