/*
 * Renders one calendar row per WorkoutDay inside a delegating RecyclerView adapter: isForViewType
 * claims the position, onCreateViewHolder inflates the row, and onBindViewHolder fills it from the
 * day's date, completed workouts and scheduled workout. Each completed workout becomes an
 * ActivityView in the holder's container, with the first three visible and the rest toggled by the
 * holder's "more" control. Taps open race editing, a workout summary, the scheduled workout or the
 * log screen, or, for a day with no displayable assignment, call the Callback given at
 * construction.
 */
package com.melvato.movecoachlib.ui.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.CompletedWorkout;
import com.melvato.movecoachlib.model.ScheduledWorkout;
import com.melvato.movecoachlib.model.WorkoutDay;
import com.melvato.movecoachlib.ui.PPWebViewActivity;
import com.melvato.movecoachlib.ui.workoutSummary.WorkoutSummaryActivity;
import com.melvato.movecoachlib.util.AdapterDelegate;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.MeasureUtils;

import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class WorkoutDayAdapterDelegate implements AdapterDelegate<List<CalendarItem>> {

    private static final String TAG = WorkoutDayAdapterDelegate.class.getSimpleName();
    private Callback callback;
    /**
     * Used to build ActivityViews and to format the "more" label during binding.
     */
    private Context context;

    public WorkoutDayAdapterDelegate(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public boolean isForViewType(List<CalendarItem> items, int position) {
        CalendarItem item = items.get(position);
        if (item instanceof WorkoutDay) {
            return true;
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_calendar_row, parent, false);
        return new WorkoutDayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(List<CalendarItem> items, int position, RecyclerView.ViewHolder holder) {
        WorkoutDay item = (WorkoutDay) items.get(position);
        WorkoutDayViewHolder vh = (WorkoutDayViewHolder) holder;
        final String date = item.date;
        final List<CompletedWorkout> completedWorkouts = item.completedWorkouts;

        // The date string must match App.dateTimeFormatter or parse throws; "EE" gives the short
        // weekday name and "M/dd" an unpadded month with a two-digit day, for example 3/07 for the
        // seventh of March.
        LocalDateTime dateTime = LocalDateTime.parse(date, App.dateTimeFormatter);
        String weekday = dateTime.toString(DateTimeFormat.forPattern("EE"));
        String day = dateTime.toString(DateTimeFormat.forPattern("M/dd"));

        vh.mWeekday.setText(weekday);
        vh.mDay.setText(day);

        // Holders are recycled across days, so activity views from the previous binding are
        // removed before this day's are added.
        vh.mActivityContainer.removeAllViews();
        // Stays empty unless a workout is flagged as completing the assignment; if several are
        // flagged, the last one's id wins.
        String assignmentCompleted = "";
        int activityCount = 0;
        if(completedWorkouts != null) {
            for (final CompletedWorkout completedWorkout : completedWorkouts) {
                // Entries not marked completed are skipped entirely and do not count toward the
                // three-visible limit.
                if(!completedWorkout.isCompleted()){
                    continue;
                }
                activityCount++;
                View activityView = new ActivityView(context, completedWorkout);
                // The fourth and later activities are still added but start GONE, so the "more"
                // listener can reveal them; with five completed workouts, two start hidden.
                if(activityCount > 3) {
                    activityView.setVisibility(View.GONE);
                }
                // Races open the web edit page built from the user id and workout id; every other
                // workout opens its summary screen.
                if(completedWorkout.isRace()) {
                    activityView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Context context = v.getContext();
                            PPWebViewActivity.startActivity(context,
                                    String.format(RuncoachAPI.getEditRaceUrl(), SharedPrefs.getUser().userId, completedWorkout.id()),
                                    context.getString(R.string.edit_race),
                                    true, false);
                        }
                    });
                } else {
                    activityView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WorkoutSummaryActivity.startWorkoutSummary(v.getContext(), completedWorkout.id(), true, false);
                        }
                    });
                }

                vh.mActivityContainer.addView(activityView);

                if(completedWorkout.assignmentCompleted()){
                    assignmentCompleted = completedWorkout.id();
                }
            }
        }

        final ScheduledWorkout finalScheduledWorkout = item.scheduledWorkout;
        final String finalAssignmentCompletedId = assignmentCompleted;
        // A scheduled workout is shown only when present and its type name is not the literal text
        // "null"; otherwise the date cell falls through to the Callback.
        if (finalScheduledWorkout != null && !finalScheduledWorkout.workoutTypeName().equals("null")) {
            vh.mActivityName.setText(finalScheduledWorkout.workoutTypeName());
            vh.mActivityName.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind, so a recycled cell never opens another day's
            // workout.
            vh.mDateCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PPCalendarScheduledWorkoutActivity.startActivity(v.getContext(), finalScheduledWorkout, finalAssignmentCompletedId);
                }
            });
        } else {
            vh.mActivityName.setVisibility(View.GONE);
            vh.mDateCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onDateNoAssignmentClicked();
                }
            });
        }

        // The checkmark shows only when some completed workout carried the assignment flag, that
        // is when the id string is non-empty.
        vh.mCheckmark.setVisibility(assignmentCompleted.length() > 0 ? View.VISIBLE : View.GONE);

        // With five activities this is 2, so the label shows the "more" text with 2; at three or
        // fewer it is zero or negative and the label hides. Rebinding also resets the label to its
        // collapsed text, matching the freshly hidden extras.
        int hiddenActivityCount = activityCount - 3;
        if(hiddenActivityCount > 0) {
            vh.mMore.setText(context.getString(R.string.calendar_day_more, hiddenActivityCount));
            vh.mMore.setVisibility(View.VISIBLE);
        } else {
            vh.mMore.setVisibility(View.GONE);
        }

        LocalDateTime now = LocalDateTime.now();
        // Entries whose parsed date-time is later than the current moment get no add control;
        // otherwise it opens the log screen for this day's date string.
        if(dateTime.isAfter(now)) {
            vh.mAdd.setVisibility(View.GONE);
        } else {
            vh.mAdd.setVisibility(View.VISIBLE);
            vh.mAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PPCalendarLogActivity.startActivity(v.getContext(), date);
                }
            });
        }
    }

    /**
     * One completed workout's line: its type name plus a stats text, styled bold in the header
     * color when the workout completed the assignment and semibold otherwise.
     */
    public static class ActivityView extends LinearLayout {

        public ActivityView(Context context, CompletedWorkout completedWorkout) {
            super(context);

            // With this view passed as root, inflate attaches the layout and returns this view
            // itself, so the lookups search its own children.
            View view = inflate(context, R.layout.view_calendar_row_activity_entry, this);

            TextView activityName = (TextView) view.findViewById(R.id.activity_name);
            TextView activityStats = (TextView) view.findViewById(R.id.activity_stats);

            activityName.setText(completedWorkout.workoutTypeName());
            String distance = MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Distance, MeasureUtils.Units.Default, completedWorkout.totalDistance(), false);
            String time = MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Time, MeasureUtils.Units.Default, completedWorkout.totalSeconds(), false);

            // Stats use both values through calendar_day_stats when present, else time alone, else
            // distance alone; zero distance with 1800 seconds shows only the formatted time, and a
            // workout with neither shows an empty string.
            String stats = "";
            if(completedWorkout.totalDistance() != 0 && completedWorkout.totalSeconds() > 0) {
                stats = context.getString(R.string.calendar_day_stats, distance, time);
            } else if(completedWorkout.totalSeconds() > 0) {
                stats = time;
            } else if(completedWorkout.totalDistance() != 0) {
                stats = distance;
            }
            activityStats.setText(stats);

            if(completedWorkout.assignmentCompleted()){
                int bold = ContextCompat.getColor(App.getContext(), R.color.generic_header);
                activityName.setTextColor(bold);
                activityStats.setTextColor(bold);
                FontManager.setTypeface(view, FontManager.OPENSANS_BOLD);
            } else {
                FontManager.setTypeface(view, FontManager.OPENSANS_SEMIBOLD);
            }
        }

    }

    /**
     * Notified when the date cell is tapped on a day without a displayable scheduled workout.
     */
    public interface Callback {
        void onDateNoAssignmentClicked();
    }

    public class WorkoutDayViewHolder extends RecyclerView.ViewHolder {
        public final View mDateCell;
        public final View mCheckmark;
        public final TextView mWeekday;
        public final TextView mDay;
        public final TextView mActivityName;
        public final LinearLayout mActivityContainer;
        public final TextView mMore;
        public final TextView mAdd;

        public WorkoutDayViewHolder(View itemView) {
            super(itemView);
            mDateCell = itemView.findViewById(R.id.date_cell);
            mCheckmark = itemView.findViewById(R.id.date_checkmark);
            mWeekday = (TextView) itemView.findViewById(R.id.date_weekday);
            mDay = (TextView) itemView.findViewById(R.id.date_day);
            mActivityName = (TextView) itemView.findViewById(R.id.date_activity);
            mActivityContainer = (LinearLayout) itemView.findViewById(R.id.activity_container);
            mMore = (TextView) itemView.findViewById(R.id.calendar_day_more);
            mAdd = (TextView) itemView.findViewById(R.id.calendar_day_add);

            FontManager.setTypeface(mCheckmark, FontManager.FONTAWESOME);
            FontManager.setTypeface(mWeekday, FontManager.OPENSANS_BOLD);
            FontManager.setTypeface(mDay, FontManager.OPENSANS_BOLD);
            FontManager.setTypeface(mActivityName, FontManager.OPENSANS_SEMIBOLD);
            FontManager.setTypeface(mMore, FontManager.OPENSANS_SEMIBOLD);
            FontManager.setTypeface(mAdd, FontManager.OPENSANS_BOLD);

            // The toggle is installed once per holder and reads the container at click time, so it
            // works for whichever day is bound. Each child from index 3 flips its visibility;
            // expanding stays true only if all of them were GONE.
            mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean expanding = true;
                    int i;
                    for (i = 3; i < mActivityContainer.getChildCount(); i++) {
                        View child = mActivityContainer.getChildAt(i);
                        if(child.getVisibility() == View.GONE) {
                            child.setVisibility(View.VISIBLE);
                        } else {
                            child.setVisibility(View.GONE);
                            expanding = false;
                        }
                    }
                    if(expanding) {
                        mMore.setText(R.string.calendar_day_less);
                    } else {
                        // Here i has reached the child count, so i - 3 is the number of extras now
                        // hidden; with five children it shows 2.
                        mMore.setText(App.getContext().getString(R.string.calendar_day_more, i - 3));
                    }
                }
            });
        }

    }
}
