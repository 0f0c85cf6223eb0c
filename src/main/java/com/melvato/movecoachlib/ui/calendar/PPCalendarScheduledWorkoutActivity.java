/*
 * Shows one scheduled workout on a full screen by wrapping a PPCalendarScheduledWorkoutFragment,
 * with the workout's scheduled date as the toolbar title. startActivity packs the workout and a
 * completed-workout id into the intent. onCreate unpacks both and passes them unchanged to the
 * fragment.
 */
package com.melvato.movecoachlib.ui.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.ScheduledWorkout;
import com.melvato.movecoachlib.util.FontManager;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class PPCalendarScheduledWorkoutActivity extends AppCompatActivity {
    private static final String TAG = "PPCalendarScheduledWorkoutActivity";

    /**
     * Keys shared by startActivity and onCreate. The workout travels as a Parcelable, so
     * ScheduledWorkout must implement it.
     */
    private static final String EXTRA_WORKOUT = "EXTRA_WORKOUT";
    private static final String EXTRA_WORKOUT_ID = "EXTRA_WORKOUT_ID";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pplayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        Bundle extras = getIntent().getExtras();
        // The workout must be present, since dateScheduled() is read from it below. A null here
        // throws before the title is set.
        ScheduledWorkout workout = extras.getParcelable(EXTRA_WORKOUT);
        // A missing or null id becomes an empty string, which the fragment receives as is.
        String completedWorkoutId = extras.getString(EXTRA_WORKOUT_ID, "");

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, PPCalendarScheduledWorkoutFragment.newInstance(workout, completedWorkoutId))
                .commitAllowingStateLoss();

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        String dateTimeString = workout.dateScheduled();
        // dateScheduled() must match App.dateTimeFormatter, or parse throws.
        DateTime dateTime = DateTime.parse(dateTimeString, App.dateTimeFormatter);
        String headerString = dateTime.toString(DateTimeFormat.forPattern("MMMM d, yyyy"));
        toolbarTitle.setText(headerString);

        FontManager.setTypeface(toolbar, FontManager.OPENSANS_BOLD);
    }

    /**
     * The toolbar's up button just finishes, which returns to whatever screen started this one.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void startActivity(Context context, ScheduledWorkout workout, String completedWorkoutId) {
        Intent intent = new Intent(App.getContext(), PPCalendarScheduledWorkoutActivity.class);
        intent.putExtra(EXTRA_WORKOUT, workout);
        intent.putExtra(EXTRA_WORKOUT_ID, completedWorkoutId);
        context.startActivity(intent);
    }
}
