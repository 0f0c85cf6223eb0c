/*
 * Shows the summary of one completed workout. A factory stores the workout's id as a string
 * argument. onCreateView parses that id, loads the CompletedWorkout from a repository and fills
 * the layout's text views with the date, title, description, assigned distance, rating, distance,
 * time, pace and type, hiding rows that have no data. When the workout has result history and the
 * view is not being restored, a child event-list fragment is placed in the layout's container.
 */
package com.melvato.movecoachlib.ui.today;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.CompletedWorkout;
import com.melvato.movecoachlib.repository.CompletedWorkoutRepository;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.Log;
import com.melvato.movecoachlib.util.MeasureUtils;

import org.joda.time.format.DateTimeFormat;

public class PPCompletedWorkoutFragment extends Fragment {
    private static final String TAG = "PPCompletedWorkoutFragment";
    private static final String ARG_WORKOUT = "ARG_WORKOUT";

    /**
     * The id goes into the argument Bundle instead of a field so that it survives when the
     * framework recreates the fragment through its empty constructor; ps must be a decimal long
     * string, since onCreateView parses it with Long.valueOf.
     */
    public static PPCompletedWorkoutFragment newInstance(String ps) {
        PPCompletedWorkoutFragment completedWorkoutFragment = new PPCompletedWorkoutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_WORKOUT, ps);
        completedWorkoutFragment.setArguments(args);
        return completedWorkoutFragment;
    }

    /**
     * The framework needs this public no-argument constructor to recreate the fragment, with its
     * arguments, after a configuration change or process restart.
     */
    public PPCompletedWorkoutFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ppcompleted_workout, container, false);

        // Long.valueOf throws NumberFormatException if the argument is not a decimal long. The
        // repository returns the workout directly, so the lookup runs inside this method on the
        // thread creating the view.
        String ps = getArguments().getString(ARG_WORKOUT);

        CompletedWorkoutRepository completedWorkoutRepository = new CompletedWorkoutRepository();
        CompletedWorkout completedWorkout = completedWorkoutRepository.getCompletedWorkout(Long.valueOf(ps));


        TextView date = (TextView) rootView.findViewById(R.id.date);

        TextView titleView = (TextView) rootView.findViewById(R.id.completed_workout_title);
        TextView descView = (TextView) rootView.findViewById(R.id.completed_workout_desc);
        TextView assignedView = (TextView) rootView.findViewById(R.id.completed_workout_assigned);
        TextView ratingLabel = (TextView) rootView.findViewById(R.id.completed_rating_label);
        TextView distance = (TextView) rootView.findViewById(R.id.completed_distance);
        TextView distanceLabel = (TextView) rootView.findViewById(R.id.completed_distance_label);
        TextView time = (TextView) rootView.findViewById(R.id.completed_time);
        TextView timeLabel = (TextView) rootView.findViewById(R.id.completed_time_label);
        TextView pace = (TextView) rootView.findViewById(R.id.completed_pace);
        TextView paceLabel = (TextView) rootView.findViewById(R.id.completed_pace_label);
        TextView workoutType = (TextView) rootView.findViewById(R.id.workout_type);
        View ratingContainer = rootView.findViewById(R.id.rating_container);
        TextView sadRating = (TextView) rootView.findViewById(R.id.sad_rating);
        TextView mehRating = (TextView) rootView.findViewById(R.id.meh_rating);
        TextView happyRating = (TextView) rootView.findViewById(R.id.happy_rating);


        FontManager.setTypeface(date, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(titleView, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(descView, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(assignedView, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(ratingLabel, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(distance, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(distanceLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(time, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(timeLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(pace, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(paceLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(workoutType, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(sadRating, FontManager.FONTAWESOME);
        FontManager.setTypeface(mehRating, FontManager.FONTAWESOME);
        FontManager.setTypeface(happyRating, FontManager.FONTAWESOME);

        // The header always shows today's date from App.dateToday(), not a date read from the
        // workout, formatted as full month name and day of month without padding. Only the title
        // string, and whether the date goes through the assignment_date template, depend on
        // assignmentCompleted().
        if (completedWorkout.assignmentCompleted()) {
            date.setText(getString(R.string.assignment_date, App.dateToday().toString(DateTimeFormat.forPattern("MMMM d"))));
            titleView.setText(R.string.completed_workout_title);
        } else {
            date.setText(App.dateToday().toString(DateTimeFormat.forPattern("MMMM d")));
            titleView.setText(R.string.completed_workout_summary_title);
        }

        // displayAssignment is compared with the literal text "null", so that string, rather than
        // a Java null, marks a workout with no assignment and leaves only the type name.
        if (!completedWorkout.displayAssignment().equals("null")) {
            String topText = getString(R.string.completed_workout_description, completedWorkout.workoutTypeName(), completedWorkout.displayAssignment());
            descView.setText(topText);
        } else {
            descView.setText(completedWorkout.workoutTypeName());
        }

        // A zero or negative low bound means there is no assigned distance, and GONE removes the
        // line along with its layout space.
        if (completedWorkout.assignedDistanceLow() > 0) {
            assignedView.setText(getString(R.string.completed_workout_assigned, MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Distance, MeasureUtils.Units.Default, completedWorkout.assignedDistanceLow(), false)));
        } else {
            assignedView.setVisibility(View.GONE);
        }

        // Ratings map 1 to sad and 2 to meh, and any other positive value highlights happy. All
        // three icons are reset to grey first so that exactly one ends up orange. A rating of zero
        // or below hides the whole rating block, label included.
        if (completedWorkout.rating() > 0) {
            final String orange = "#f38434";
            final String grey = "#999999";

            sadRating.setTextColor(Color.parseColor(grey));
            happyRating.setTextColor(Color.parseColor(grey));
            mehRating.setTextColor(Color.parseColor(grey));

            if (completedWorkout.rating() == 1) {
                sadRating.setTextColor(Color.parseColor(orange));
                Log.i(TAG, "Setting sad rating..");
            } else if (completedWorkout.rating() == 2) {
                mehRating.setTextColor(Color.parseColor(orange));
                Log.i(TAG, "Setting meh rating..");
            } else {
                happyRating.setTextColor(Color.parseColor(orange));
                Log.i(TAG, "Setting happy rating..");
            }
        } else {
            ratingContainer.setVisibility(View.GONE);
            mehRating.setVisibility(View.GONE);
            sadRating.setVisibility(View.GONE);
            happyRating.setVisibility(View.GONE);
            ratingLabel.setVisibility(View.GONE);
        }

        // Split e.g. "5.2 miles" into the value and its unit label
        String distanceString = MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Distance, MeasureUtils.Units.Default, MeasureUtils.Format.Long, MeasureUtils.Format.Long, false, completedWorkout.totalDistance());
        // The string is split on runs of whitespace. If the result is not exactly two parts, for
        // example a unit label that itself holds a space, neither view is set and both keep their
        // layout text.
        String[] parts = distanceString.split("\\s+");
        if (parts.length == 2) {
            distance.setText(parts[0]);
            distanceLabel.setText(parts[1]);
        }


        // Time is always shown, even when totalSeconds is zero.
        time.setText(MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Time, MeasureUtils.Units.Default, completedWorkout.totalSeconds(), false));

        // A non-positive pace hides the wrapper that holds both the value and its label. Otherwise
        // the label is picked by the stored user's metric flag.
        if (completedWorkout.totalPace() > 0) {
            pace.setText(MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Pace, MeasureUtils.Units.Default, MeasureUtils.Format.None, MeasureUtils.Format.None, false, completedWorkout.totalPace()));
            paceLabel.setText(getString(SharedPrefs.getUser().useMetric() ? R.string.completed_workout_pace_kms : R.string.completed_workout_pace_miles));
        } else {
            View paceWrapper = rootView.findViewById(R.id.completed_pace_wrapper);
            paceWrapper.setVisibility(View.GONE);
        }

        workoutType.setText(completedWorkout.workoutTypeName());

        // Checking savedInstanceState stops the event list from being added a second time on
        // recreation, because the child FragmentManager restores its own fragments.
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost of possibly losing this transaction.
        if(savedInstanceState == null && completedWorkout.resultHistory().size() > 0) {
            FragmentManager childFragMgr = getChildFragmentManager();
            childFragMgr.beginTransaction().replace(R.id.event_list_container, PPWorkoutEventListFragment.newInstance(completedWorkout.resultHistory())).commitAllowingStateLoss();
        }


        return rootView;
    }

}
