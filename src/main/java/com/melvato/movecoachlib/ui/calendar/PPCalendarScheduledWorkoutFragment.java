/*
 * Shows one scheduled workout with up to four action buttons for it. The workout and a
 * completed-workout id arrive through the fragment arguments that newInstance sets. A nested
 * PPScheduledWorkoutFragment draws the workout details, while this fragment shows or hides Go,
 * Log, Edit and Race according to the workout's action flags. Each button opens another screen and
 * then finishes the host activity, so this screen closes once an action is chosen.
 */
package com.melvato.movecoachlib.ui.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.ScheduledWorkout;
import com.melvato.movecoachlib.ui.PPAddEditWorkoutActivity;
import com.melvato.movecoachlib.ui.PPScheduledWorkoutFragment;
import com.melvato.movecoachlib.ui.PPWebViewActivity;
import com.melvato.movecoachlib.ui.RunActivity;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.Log;

/**
 * Shows a scheduled workout together with the actions available for it
 */
public class PPCalendarScheduledWorkoutFragment extends Fragment {
    private static final String TAG = "PPCalendarScheduledWorkoutFragment";

    /**
     * Argument keys. Create the fragment through newInstance, because onCreateView reads both
     * arguments and only newInstance sets them.
     */
    private static final String ARG_WORKOUT = "ARG_WORKOUT";
    private static final String ARG_WORKOUT_ID = "ARG_WORKOUT_ID";

    public static PPCalendarScheduledWorkoutFragment newInstance(ScheduledWorkout workout, String completedWorkoutId) {
        PPCalendarScheduledWorkoutFragment fragment = new PPCalendarScheduledWorkoutFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_WORKOUT, workout);
        args.putString(ARG_WORKOUT_ID, completedWorkoutId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ppcalendar_scheduled_workout, container, false);
        final Bundle args = getArguments();
        final ScheduledWorkout workout = args.getParcelable(ARG_WORKOUT);
        final String completedWorkoutId = args.getString(ARG_WORKOUT_ID, "");

        // Uses the child fragment manager, so the nested details fragment lives and is restored
        // together with this fragment.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.scheduled_workout_container, PPScheduledWorkoutFragment.newInstance(workout))
                .commitAllowingStateLoss();

        final Button goButton = (Button) view.findViewById(R.id.go_button);
        Button logWorkoutButton = (Button) view.findViewById(R.id.log_workout_button);
        Button editWorkoutButton = (Button) view.findViewById(R.id.edit_workout_button);
        Button editRaceButton = (Button) view.findViewById(R.id.edit_race_button);

        // A button whose flag is false is removed from the layout and gets no click listener
        // below.
        goButton.setVisibility(workout.workoutActionGo() ? View.VISIBLE : View.GONE);
        logWorkoutButton.setVisibility(workout.workoutActionLog() ? View.VISIBLE : View.GONE);
        editWorkoutButton.setVisibility(workout.workoutActionEdit() ? View.VISIBLE : View.GONE);
        editRaceButton.setVisibility(workout.workoutActionRace() ? View.VISIBLE : View.GONE);

        // Every visible button gets a click listener. Only the first true flag in the order Go, Log,
        // Edit, Race gets the bold face.
        if (workout.workoutActionGo()) {
            Log.d(TAG, "WorkoutActionGo");
            FontManager.setTypeface(goButton, FontManager.OPENSANS_BOLD);
            goButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the run for this workout, then closes the host activity, so returning
                    // from the run does not land back here.
                    RunActivity.startActivity(getActivity(), workout);
                    getActivity().finish();
                }
            });
        }
        if (workout.workoutActionLog()) {
            Log.d(TAG, "WorkoutActionLog");
            // The bold face moves down to Log only when Go is hidden. For example, with Go false
            // and Log and Race true, Log is bold and Race stays regular.
            if (!workout.workoutActionGo()) {
                FontManager.setTypeface(logWorkoutButton, FontManager.OPENSANS_BOLD);
            }
            logWorkoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the add form for the workout's scheduled date, and the "default"
                    // argument is passed through as is.
                    PPAddEditWorkoutActivity.startActivityForAdd(getActivity(), workout.dateScheduled(), "default");
                    getActivity().finish();
                }
            });
        }
        if (workout.workoutActionEdit()) {
            Log.d(TAG, "WorkoutActionEdit");
            if (!workout.workoutActionGo() && !workout.workoutActionLog()) {
                FontManager.setTypeface(editWorkoutButton, FontManager.OPENSANS_BOLD);
            }
            editWorkoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit passes completedWorkoutId, which is an empty string when no id was
                    // supplied.
                    PPAddEditWorkoutActivity.startActivityForEdit(getActivity(), workout.dateScheduled(), completedWorkoutId);
                    getActivity().finish();
                }
            });
        }
        if (workout.workoutActionRace()) {
            Log.d(TAG, "workoutActionRace");
            if (!workout.workoutActionGo() && !workout.workoutActionLog() && !workout.workoutActionEdit()) {
                FontManager.setTypeface(editRaceButton, FontManager.OPENSANS_BOLD);
            }
            editRaceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read once and reused, since the activity supplies the context, the title
                    // string and the finish call.
                    Activity activity = getActivity();
                    PPWebViewActivity.startActivity(activity,
                            String.format(RuncoachAPI.getEditRaceUrl(), SharedPrefs.getUser().userId, completedWorkoutId),
                            activity.getString(R.string.edit_race), true, false);
                    activity.finish();
                }
            });
        }
        return view;
    }

}
