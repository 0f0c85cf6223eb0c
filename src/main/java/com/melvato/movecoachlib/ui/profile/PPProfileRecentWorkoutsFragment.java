/*
 * Shows up to three recent completed workouts as tappable rows, or a default message when there
 * are none. newInstance stores the three workouts and a current-user flag in the arguments bundle.
 * onCreateView picks one of two layouts and fills each present row through inflateWorkoutView,
 * which sets the title, date, distance or duration and source icon, and attaches a click handler
 * that opens either a race edit page or the workout summary.
 */
package com.melvato.movecoachlib.ui.profile;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.CompletedWorkout;
import com.melvato.movecoachlib.ui.PPWebViewActivity;
import com.melvato.movecoachlib.ui.workoutSummary.WorkoutSummaryActivity;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.MeasureUtils;
import com.melvato.movecoachlib.util.TrackedBy;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class PPProfileRecentWorkoutsFragment extends Fragment {
    private static final String ARG_WORKOUT_1 = "WORKOUT_1";
    private static final String ARG_WORKOUT_2 = "WORKOUT_2";
    private static final String ARG_WORKOUT_3 = "WORKOUT_3";
    private static final String ARG_IS_FOR_CURRENT_USER = "ARG_IS_FOR_CURRENT_USER";
    private static final String TAG = "RecentWorkoutsFragment";

    /**
     * onCreateView sets this from the arguments, and the row click listeners read it later, so the
     * false default only holds until the view is created.
     */
    private boolean isForCurrentUser = false;

    /**
     * Pass nulls from the end, because workout2 and workout3 are only looked at when workout1 is
     * non-null.
     */
    public static PPProfileRecentWorkoutsFragment newInstance(CompletedWorkout workout1, CompletedWorkout workout2, CompletedWorkout workout3, boolean isForCurrentUser) {
        PPProfileRecentWorkoutsFragment fragment = new PPProfileRecentWorkoutsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_WORKOUT_1, workout1);
        args.putParcelable(ARG_WORKOUT_2, workout2);
        args.putParcelable(ARG_WORKOUT_3, workout3);
        args.putBoolean(ARG_IS_FOR_CURRENT_USER, isForCurrentUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ppprofile_recent_workouts, container, false);
        final CompletedWorkout workout1 = getArguments().getParcelable(ARG_WORKOUT_1);
        final CompletedWorkout workout2 = getArguments().getParcelable(ARG_WORKOUT_2);
        final CompletedWorkout workout3 = getArguments().getParcelable(ARG_WORKOUT_3);
        isForCurrentUser = getArguments().getBoolean(ARG_IS_FOR_CURRENT_USER);
        View divider1 = view.findViewById(R.id.horiztonal_divider_1);
        View divider2 = view.findViewById(R.id.horiztonal_divider_2);
        // A null workout1 means there are no workouts: the first layout is dropped and replaced by
        // the default layout, whose message gets a bold font. Otherwise rows 2 and 3 are handled
        // separately; for example, a null workout2 hides row 2 and divider 1, while row 3 still
        // shows.
        if (workout1 != null) {
            inflateWorkoutView(workout1, view.findViewById(R.id.recent_workout_1));
            if (workout2 != null) {
                inflateWorkoutView(workout2, view.findViewById(R.id.recent_workout_2));
            } else {
                divider1.setVisibility(View.GONE);
                view.findViewById(R.id.recent_workout_2).setVisibility(View.GONE);
            }
            if (workout3 != null) {
                inflateWorkoutView(workout3, view.findViewById(R.id.recent_workout_3));
            } else {
                view.findViewById(R.id.recent_workout_3).setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_ppprofile_recent_workouts_default, container, false);
            FontManager.setTypeface((TextView)view.findViewById(R.id.default_recent_workout_text), FontManager.OPENSANS_BOLD);
        }

        return view;
    }

    /**
     * Fills one row and wires its click. Child views are looked up inside that row, so the three
     * rows can share the same child ids.
     */
    private View inflateWorkoutView(final CompletedWorkout workout, final View workoutView) {
        TextView titleTextView = (TextView) workoutView.findViewById(R.id.title);
        TextView dateTextView = (TextView) workoutView.findViewById(R.id.date);
        TextView distanceTextView = (TextView) workoutView.findViewById(R.id.distance);
        TextView distanceUnitsTextView = (TextView) workoutView.findViewById(R.id.distance_unit);
        TextView highFiveCountTextView = (TextView) workoutView.findViewById(R.id.high_five_count);
        ImageView highFiveImageView = (ImageView) workoutView.findViewById(R.id.high_five_image);
        ImageView trackedByImageView = (ImageView) workoutView.findViewById(R.id.tracked_by_image);

        FontManager.setTypeface(titleTextView, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(dateTextView, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(highFiveCountTextView, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(distanceTextView, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(distanceUnitsTextView, FontManager.OPENSANS_REGULAR);

        String title = workout.workoutTypeName();
        Log.i(TAG, "date from workout: " + workout.dateCompleted());

        LocalDateTime ldt = new LocalDateTime(workout.dateCompleted());
        String formattedDate = ldt.toString(DateTimeFormat.forPattern("MMMM dd, YYYY"));

        String distance;
        String unit;
        int trackedByDrawable = TrackedBy.getTrackedByDrawable(workout.getmSource());

        // A workout with no distance but some time shows whole minutes instead, truncated by the
        // int cast, so 1830 seconds gives 30 mins. A workout with both values at zero falls
        // through and shows a zero distance.
        if (workout.totalDistance() == 0.0 && workout.totalSeconds() != 0.0) {
            distance = String.valueOf((int) (workout.totalSeconds()/60));
            unit = "mins";
        } else {
            double seedDistance;
            // Distance is in meters and is converted by the user's unit setting: 5000 m gives 5.0
            // km, or 5000 × 0.000621371 ≈ 3.107 miles, before MeasureUtils formats it.
            if (SharedPrefs.getUser().useMetric()) {
                seedDistance = workout.totalDistance()/1000; // meters to km
            } else {
                seedDistance = workout.totalDistance() * 0.0006213711922373339; // meters to miles
            }
            distance = MeasureUtils.formatDistanceOneDecimal(seedDistance);

            // If the decimal point comes after three or more leading characters, the fraction is
            // dropped, so 123.4 shows as 123 while 12.3 keeps its decimal.
            if (distance.contains(".") && distance.indexOf(".") > 2) {
                distance = distance.substring(0, distance.indexOf("."));
            }

            if (SharedPrefs.getUser().useMetric()) {
                unit = "km";
            } else {
                unit = "mi";
            }
        }
        titleTextView.setText(title);
        dateTextView.setText(formattedDate);
        distanceTextView.setText(distance);
        distanceUnitsTextView.setText(unit);
        highFiveCountTextView.setText("");

        // When TrackedBy returns -1, the icon keeps its layout image.
        if (trackedByDrawable != -1) {
            trackedByImageView.setImageResource(TrackedBy.getTrackedByDrawable(workout.getmSource()));
        }

        workoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A race opens a web view whose URL is the edit-race template filled with the
                // stored user's id and the workout id. Any other workout opens the summary screen
                // with this fragment's current-user flag.
                if (workout.isRace()) {
                    String url = String.format(RuncoachAPI.getEditRaceUrl(), SharedPrefs.getUser().userId, workout.id());
                    String title = getContext().getString(R.string.edit_race);
                    PPWebViewActivity.startActivity(getContext(), url, title, true, false);
                } else {
                    WorkoutSummaryActivity.startWorkoutSummary(getContext(), workout.id(), isForCurrentUser, false);
                }
            }
        });

        return workoutView;
    }
}
