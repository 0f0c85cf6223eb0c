package com.melvato.movecoachlib.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.util.FontManager;

/**
 * Fragment used for logging a complete workout for a given date
 */
public class PPLogFragment extends Fragment {
    private static final String TAG = "PPLogFragment";
    private static final String ARG_DATE = "ARG_DATE";
    private static final String ARG_HIDE_DECORATIONS = "ARG_HIDE_DECORATIONS";

    private PPLogFragmentListener mListener;

    private String mDate;

    public PPLogFragment() {
        // Required empty public constructor
    }

    public interface PPLogFragmentListener {
        void onStartActivityForAdd();
    }

    /**
     * @param date the date to add log for
     * @return A new instance of fragment PPLogFragment.
     */
    public static PPLogFragment newInstance(String date) {
        return newInstance(date, false);
    }

    /**
     * @param date the date to add log for
     * @return A new instance of fragment PPLogFragment.
     */
    public static PPLogFragment newInstance(String date, boolean hideDecorations) {
        PPLogFragment fragment = new PPLogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATE, date);
        args.putBoolean(ARG_HIDE_DECORATIONS, hideDecorations);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_pplog, container, false);

        // Falls back to today when the date argument is missing or null.
        mDate = getArguments().getString(ARG_DATE, App.today());

        FontManager.setTypeface(root, FontManager.OPENSANS_BOLD);

        root.findViewById(R.id.log_run_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These strings are the activity types passed to the add screen; each button sends
                // its own.
                doClick("run");
            }
        });
        root.findViewById(R.id.log_walk_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClick("walk");
            }
        });
        root.findViewById(R.id.log_cycle_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClick("cycle");
            }
        });
        root.findViewById(R.id.log_swim_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClick("swim");
            }
        });
        root.findViewById(R.id.log_crosstrain_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClick("crosstrain");
            }
        });
        root.findViewById(R.id.log_class_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClick("class");
            }
        });

        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is optional; hosts that do not implement it get no callback.
        if (activity instanceof PPLogFragmentListener)
            mListener = (PPLogFragmentListener) activity;
    }

    /**
     * Starts the add workout screen for the given activity type and notifies the listener.
     * @param buttonType the activity type of the pressed button
     */
    private void doClick(String buttonType) {
        // The add screen is launched first, then the listener is told.
        PPAddEditWorkoutActivity.startActivityForAdd(getActivity(), mDate, buttonType);

        if (mListener != null)
            mListener.onStartActivityForAdd();
    }
}
