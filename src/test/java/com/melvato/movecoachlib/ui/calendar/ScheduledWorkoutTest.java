/*
 * A Robolectric test of the scheduled workout screen that opens from a day in the calendar, run
 * against the stub server's seed data. It first changes two seed records in the server store and
 * then logs in, so the loaded calendar already includes those changes. open finds the day's row in
 * the calendar fragment's state, scrolls to it, taps its date and returns the screen that starts.
 * The test then checks the screen's text, the video, the Go button and what past days offer.
 */
package com.melvato.movecoachlib.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.ScheduledWorkout;
import com.melvato.movecoachlib.model.WorkoutDay;
import com.melvato.movecoachlib.ui.PPAddEditWorkoutActivity;
import com.melvato.movecoachlib.ui.RunActivity;
import com.melvato.movecoachlib.ui.YoutubeActivity;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduledWorkoutTest extends Backend {
    /** Taps the date of that day's row in the calendar, which opens its scheduled workout. */
    private static PPCalendarScheduledWorkoutActivity open(PPMainActivity main, DateTime day) throws Exception {
        // The date is formatted with the app's own formatter so it can be compared with the
        // WorkoutDay date strings.
        String date = day.toString(App.dateTimeFormatter);
        CalendarFragment[] calendar = new CalendarFragment[1];
        // One-element arrays let the lambda keep the fragment and the position between attempts;
        // -1 means not found yet.
        int[] position = {-1};
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Keeps the last calendar fragment in the manager's list.
                calendar[0] = f instanceof CalendarFragment ? (CalendarFragment) f : calendar[0];
            }
            for (int i = 0; calendar[0] != null && i < calendar[0].getState().calendarItems.size(); i++) {
                CalendarItem item = calendar[0].getState().calendarItems.get(i);
                // Keeps the last index whose day is the requested date and has a scheduled
                // workout; days without one are passed over.
                position[0] = item instanceof WorkoutDay && ((WorkoutDay) item).date.equals(date) && ((WorkoutDay) item).scheduledWorkout != null ? i : position[0];
            }
            // Waits until the calendar has loaded that day.
            return position[0] >= 0;
        });
        RecyclerView list = calendar[0].getView().findViewById(R.id.calendar_recycler);
        list.scrollToPosition(position[0]);
        // The row's view holder exists only after the list has laid out the scrolled position.
        waitFor(() -> list.findViewHolderForAdapterPosition(position[0]) != null);
        list.findViewHolderForAdapterPosition(position[0]).itemView.findViewById(R.id.date_cell).performClick();
        return started(main, PPCalendarScheduledWorkoutActivity.class);
    }

    @Test
    public void detailsShowTheWorkoutWithGoEditAndVideo() throws Exception {
        // A watch link may carry more parameters after the video id.
        server.store().find("schedule", "logID", "9003").addProperty("videoUrl", "https://www.youtube.com/watch?v=intervals01&t=30s");
        server.store().find("workouts", "logID", "8002").addProperty("woid", "45");
        // The store is changed before logIn so the first load already returns the changed records.
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        main.findViewById(R.id.menubar_training_calendar).performClick();

        PPCalendarScheduledWorkoutActivity details = open(main, App.dateToday());
        assertEquals(App.dateToday().toString("MMMM d, yyyy"), text(details, R.id.toolbar_title));
        assertEquals("Workout for " + App.dateToday().toString("MMMM d"), text(details, R.id.date));
        assertEquals("Run", text(details, R.id.workout_title));
        assertEquals("Warm up, 3 x 800 m fast with 400 m easy, cool down", text(details, R.id.short_desc));
        assertEquals("1 mile easy", text(details, R.id.warmup_desc));
        assertEquals("3 x 800 m at 5K pace with 400 m easy jogs", text(details, R.id.assignment_desc));
        assertEquals("1 mile easy", text(details, R.id.cooldown_desc));

        details.findViewById(R.id.youtube_icon).performClick();
        YoutubeActivity video = started(details, YoutubeActivity.class);
        YouTubePlayerView player = video.findViewById(R.id.youtube_view);
        // The player is set up asynchronously, so its video id is read only once it exists.
        waitFor(() -> player.getPlayer() != null);
        assertEquals("intervals01", player.getPlayer().getVideoId());

        details.findViewById(R.id.go_button).performClick();
        Intent run = shadowOf(details).getNextStartedActivity();
        assertEquals(RunActivity.class.getName(), run.getComponent().getClassName());
        // The run screen receives the scheduled workout 9003 itself, the same record that was
        // given the video link, and the details screen finishes.
        assertEquals("9003", ((ScheduledWorkout) run.getParcelableExtra("EXTRA_WORKOUT")).id());
        assertTrue(details.isFinishing());

        // A past day whose workout is done offers to edit that workout.
        PPCalendarScheduledWorkoutActivity past = open(main, App.dateToday().minusDays(2));
        // A past day has no Go button; its done workout is opened for editing instead.
        assertEquals(View.GONE, past.findViewById(R.id.go_button).getVisibility());
        past.findViewById(R.id.edit_workout_button).performClick();
        PPAddEditWorkoutActivity edit = started(past, PPAddEditWorkoutActivity.class);
        String page = shadowOf((WebView) edit.findViewById(R.id.webview)).getLastLoadedUrl();
        // The edit page's URL must ask to edit workout 8001; the URL is the assertion's message,
        // so a failure shows it.
        assertTrue(page, page.contains("status=edit") && page.contains("id=8001"));

        // A walk on a day planned as a run leaves the run to log.
        PPCalendarScheduledWorkoutActivity walked = open(main, App.dateToday().minusDays(6));
        // The walk does not count as the planned run, so the day offers logging instead of
        // editing.
        assertEquals(View.VISIBLE, walked.findViewById(R.id.log_workout_button).getVisibility());
        assertEquals(View.GONE, walked.findViewById(R.id.edit_workout_button).getVisibility());
    }
}
