/*
 * Shows a list of workout events in a RecyclerView and colors each row by how close its pace is to
 * a target pace. The event list comes from the saved instance state if there is one, otherwise
 * from the creation arguments, otherwise it starts empty. The fragment and its adapter hold the
 * same list object, so rows added through insertWorkoutEvent are also what gets saved on
 * recreation. Target paces live only in the adapter's map and are not saved, so after recreation
 * every row is drawn gray until new paces are inserted.
 */
package com.melvato.movecoachlib.ui.today;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.WorkoutEvent;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.Log;
import com.melvato.movecoachlib.util.StageFormatter;

import java.util.ArrayList;
import java.util.HashMap;

public class PPWorkoutEventListFragment extends Fragment {

    private static final String TAG = "PPWorkoutEventListFragment";
    /**
     * Separate keys let onCreate tell a saved state apart from the creation arguments; the saved
     * state is read first.
     */
    private static final String STATE_WORKOUT_EVENTS = "STATE_WORKOUT_EVENTS";
    private static final String ARG_WORKOUT_EVENTS = "ARG_WORKOUT_EVENTS";

    /**
     * After onCreate this is never null, and it is the same list instance the adapter mutates.
     */
    private ArrayList<WorkoutEvent> mWorkoutEvents;
    PPWorkoutEventRecyclerViewAdapter mAdapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public PPWorkoutEventListFragment() {
    }

    /**
     * Passes the events through arguments rather than a constructor so the framework can rebuild
     * the fragment with its empty constructor and still find the data.
     */
    public static PPWorkoutEventListFragment newInstance(ArrayList<WorkoutEvent> workoutEvents) {
        PPWorkoutEventListFragment fragment = new PPWorkoutEventListFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_WORKOUT_EVENTS, workoutEvents);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, so events inserted after creation survive a
        // configuration change instead of being reset to the original argument list.
        if (savedInstanceState != null) {
            mWorkoutEvents = savedInstanceState.getParcelableArrayList(STATE_WORKOUT_EVENTS);
            Log.d(TAG, "recreating events list: " + (mWorkoutEvents != null ? mWorkoutEvents.size() : 0));
        } else if (getArguments() != null) {
            mWorkoutEvents = getArguments().getParcelableArrayList(ARG_WORKOUT_EVENTS);
            Log.d(TAG, "events list argument passed: " + (mWorkoutEvents != null ? mWorkoutEvents.size() : 0));
        }

        // Covers a missing bundle entry and a fragment created without arguments, so the adapter
        // never gets a null list.
        if (mWorkoutEvents == null) {
            mWorkoutEvents = new ArrayList<>();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ppworkoutevent_list, container, false);

        // The adapter receives the fragment's list itself rather than a copy, so its inserts
        // change what onSaveInstanceState stores.
        mAdapter = new PPWorkoutEventRecyclerViewAdapter(mWorkoutEvents, getContext());
        // The cast requires the root of fragment_ppworkoutevent_list to be the RecyclerView
        // itself.
        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putParcelableArrayList(STATE_WORKOUT_EVENTS, mWorkoutEvents);
    }

    /**
     * Does nothing before onCreateView has built the adapter, so an event passed that early is
     * dropped and never reaches the list. The event is inserted before its pace is stored; both
     * happen before the next layout pass binds the rows.
     */
    public void insertWorkoutEvent(int position, WorkoutEvent workoutEvent, double targetPace) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.insert(position, workoutEvent);
        mAdapter.insertTargetPace(workoutEvent, targetPace);
    }

    public static class PPWorkoutEventRecyclerViewAdapter extends RecyclerView.Adapter<PPWorkoutEventRecyclerViewAdapter.ViewHolder> {


        private ArrayList<WorkoutEvent> mWorkoutEvents;
        /**
         * Keyed by the event object, so a lookup depends on WorkoutEvent's equals and hashCode.
         * Events without an entry are drawn gray.
         */
        private HashMap<WorkoutEvent, Double> targetPaceMap = new HashMap<>();

        private Context context;

        public PPWorkoutEventRecyclerViewAdapter(ArrayList<WorkoutEvent> workoutEvents,
                                                 Context context) {
            mWorkoutEvents = workoutEvents;
            this.context = context;
        }

        public void insert(int position, WorkoutEvent workoutEvent) {
            // ArrayList.add requires 0 <= position <= size. The full data-set notification rebinds
            // every visible row.
            mWorkoutEvents.add(position, workoutEvent);
            this.notifyDataSetChanged();
        }

        public void insertTargetPace(WorkoutEvent workoutEvent, double targetPace) {
            targetPaceMap.put(workoutEvent, targetPace);
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_ppworkoutevent, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            WorkoutEvent workoutEvent = mWorkoutEvents.get(position);
            holder.mDistanceText.setText(
                    StageFormatter.getTitle(workoutEvent));
            holder.mPaceText.setText(
                    StageFormatter.getPace(workoutEvent));
            // A missing entry yields null, which the outer else handles. Split and interval events
            // get the 10% test; any other type stays false and is drawn gray.
            Double targetPaceValue = targetPaceMap.get(workoutEvent);
            if (targetPaceValue != null) {
                // splits and intervals count as on target within 10% of the target pace
                boolean withinTargetPace = false;
                if (workoutEvent.type() == WorkoutEvent.EventType.SplitEvent) {
                    // Example: target 300 and pace 320 gives a difference of 20, which is under
                    // 30, so the row is green. A pace of 335 gives 35, which is not under 30, so
                    // the row is gray.
                    withinTargetPace = Math.abs(workoutEvent.pace() - targetPaceValue) < targetPaceValue * 0.1;
                } else if (workoutEvent.type() == WorkoutEvent.EventType.IntervalEvent) {
                    withinTargetPace = Math.abs(workoutEvent.pace() - targetPaceValue) < targetPaceValue * 0.1;
                }
                if (withinTargetPace) {
                    // Green
                    holder.mDistanceText.setTextColor(context.getResources().getColor(R.color.runcoach_green));
                    holder.mPaceText.setTextColor(context.getResources().getColor(R.color.runcoach_green));

                } else {
                    holder.mDistanceText.setTextColor(context.getResources().getColor(R.color.runcoach_mid_gray));
                    holder.mPaceText.setTextColor(context.getResources().getColor(R.color.runcoach_mid_gray));
                }

            } else {
                // Colors must be reset in every branch because recycled holders keep the color
                // from the row they showed before.
                holder.mDistanceText.setTextColor(context.getResources().getColor(R.color.runcoach_mid_gray));
                holder.mPaceText.setTextColor(context.getResources().getColor(R.color.runcoach_mid_gray));
            }
        }

        @Override
        public int getItemCount() {
            return mWorkoutEvents.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView mDistanceText;
            public final TextView mPaceText;

            public ViewHolder(View view) {
                // Looks up the two text views once per holder, then applies the semibold font to
                // the whole row view.
                super(view);
                mDistanceText = (TextView) view.findViewById(R.id.distance_text);
                mPaceText = (TextView) view.findViewById(R.id.pace_text);

                FontManager.setTypeface(view, FontManager.OPENSANS_SEMIBOLD);
            }
        }
    }
}
