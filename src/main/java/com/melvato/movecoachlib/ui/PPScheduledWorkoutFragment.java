/*
 * Shows one ScheduledWorkout, passed in as a Parcelable argument, as a card with its date, title,
 * short description and warm-up, assignment and cool-down sections. newInstance stores the workout
 * in the arguments and onCreateView reads it back, so the fragment has to be built through
 * newInstance or getArguments() has nothing to read. Each optional section is shown only when its
 * text is non-empty. A YouTube icon opens YoutubeActivity when the workout has a video URL.
 */
package com.melvato.movecoachlib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.ScheduledWorkout;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.Log;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PPScheduledWorkoutFragment extends Fragment {
    private static final String TAG = "PPScheduledWorkoutFragment";
    private static final String ARG_WORKOUT = "WORKOUT";

    public PPScheduledWorkoutFragment() {
        // Required empty public constructor
    }

    /**
     * @param workout the workout to display
     * @return A new instance of fragment PPScheduledWorkoutFragment.
     */
    public static PPScheduledWorkoutFragment newInstance(ScheduledWorkout workout) {
        PPScheduledWorkoutFragment fragment = new PPScheduledWorkoutFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_WORKOUT, workout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_ppscheduled_workout, container, false);
        // final because the icon's click listener below reads it again on each tap.
        final ScheduledWorkout workout = getArguments().getParcelable(ARG_WORKOUT);
        final TextView date = (TextView) root.findViewById(R.id.date);
        TextView title = (TextView) root.findViewById(R.id.workout_title);
        TextView shortDesc = (TextView) root.findViewById(R.id.short_desc);
        TextView warmupLabel = (TextView) root.findViewById(R.id.warmup_label);
        TextView warmupDesc = (TextView) root.findViewById(R.id.warmup_desc);
        TextView assignmentLabel = (TextView) root.findViewById(R.id.assignment_label);
        TextView assignmentDesc = (TextView) root.findViewById(R.id.assignment_desc);
        TextView cooldownLabel = (TextView) root.findViewById(R.id.cooldown_label);
        TextView cooldownDesc = (TextView) root.findViewById(R.id.cooldown_desc);
        ImageView youtubeIcon = (ImageView) root.findViewById(R.id.youtube_icon);

        FontManager.setTypeface(date, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(title, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(shortDesc, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(warmupLabel, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(warmupDesc, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(assignmentLabel, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(assignmentDesc, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(cooldownLabel, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(cooldownDesc, FontManager.OPENSANS_REGULAR);

        // The stored date string has to match App.dateTimeFormatter; it is then shown as the full
        // month name followed by the day without zero padding, inside the assignment_date string.
        LocalDate dateLocal = LocalDate.parse(workout.dateScheduled(), App.dateTimeFormatter);
        date.setText(getString(R.string.assignment_date, dateLocal.toString(DateTimeFormat.forPattern("MMMM d"))));
        title.setText(workout.workoutTypeName());

        // The short description has no label, so only its own text view is hidden when it is
        // empty.
        if (workout.shortDescription().length() > 0) {
            shortDesc.setText(workout.shortDescription());
        } else {
            shortDesc.setVisibility(View.GONE);
        }

        // Each section hides its label together with its text, so an empty section leaves no
        // heading behind.
        if (workout.displayWarmup().length() > 0) {
            warmupDesc.setText(workout.displayWarmup());
        } else {
            warmupLabel.setVisibility(View.GONE);
            warmupDesc.setVisibility(View.GONE);
        }

        if (workout.displayAssignment().length() > 0) {
            assignmentDesc.setText(workout.displayAssignment());
        } else {
            assignmentLabel.setVisibility(View.GONE);
            assignmentDesc.setVisibility(View.GONE);
        }

        if (workout.displayCooldown().length() > 0) {
            cooldownDesc.setText(workout.displayCooldown());
        } else {
            cooldownLabel.setVisibility(View.GONE);
            cooldownDesc.setVisibility(View.GONE);
        }

        // The icon is only ever made visible here, so without a video URL it keeps whatever
        // visibility the layout gives it.
        if (workout.getVideoUrl().length() > 0) {
            youtubeIcon.setVisibility(View.VISIBLE);
            youtubeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read again when tapped rather than copied into a local variable,
                    // so it comes from the same workout object held by the listener.
                    Log.i(TAG, "youtube url: " + workout.getVideoUrl());
                    YoutubeActivity.startActivity(getContext(), workout.getVideoUrl());
                }
            });
        }

        return root;
    }
}
