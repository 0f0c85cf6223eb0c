package com.melvato.movecoachlib.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.melvato.movecoachlib.R;

/**
 * Hosts the add/edit completed workout page with a Save action. It is started for a result:
 * RESULT_OK (with REQUEST_CODE) once the page has saved the workout.
 */
public class PPAddEditWorkoutActivity extends PPWebViewActivity {
    public static final int REQUEST_CODE = 4610;
    private static final String EXTRA_DATE = "DATE";
    private static final String EXTRA_STATUS = "STATUS";
    private static final String EXTRA_ACTIVITY = "ACTIVITY";
    private static final String EXTRA_WORKOUT_ID = "WORKOUT_ID";

    /**
     * Opens the page for a new workout on date (yyyy-MM-dd) of activityType, where "default" lets
     * the page choose.
     */
    public static void startActivityForAdd(Activity activity, String date, String activityType) {
        start(activity, date, "add", activityType, "", activity.getString(R.string.log_a_workout));
    }

    public static void startActivityForEdit(Activity activity, String date, String completedWorkoutId) {
        start(activity, date, "edit", "", completedWorkoutId, activity.getString(R.string.edit_workout));
    }

    private static void start(Activity activity, String date, String status, String activityType, String workoutId, String title) {
        Intent intent = new Intent(activity, PPAddEditWorkoutActivity.class);
        intent.putExtra(EXTRA_DATE, date);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_ACTIVITY, activityType);
        intent.putExtra(EXTRA_WORKOUT_ID, workoutId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SHOW_SAVE, true);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        return PPAddEditWorkoutFragment.newInstance(intent.getStringExtra(EXTRA_DATE), intent.getStringExtra(EXTRA_STATUS),
                intent.getStringExtra(EXTRA_ACTIVITY), intent.getStringExtra(EXTRA_WORKOUT_ID));
    }

    @Override
    protected void saveWebView() {
        ((PPAddEditWorkoutFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container)).saveWebView();
    }
}
