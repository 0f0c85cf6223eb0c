/*
 * Shows a single race result card with a title, a date, an optional medal image, and the distance,
 * time and pace. newInstance stores the six display strings in the arguments bundle. onCreateView
 * reads them back, puts zero placeholders in place of an empty time or pace, sets fonts, fills the
 * text views, and loads the medal through Glide when a medal path is given.
 */
package com.melvato.movecoachlib.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.util.FontManager;

public class PPProfileRaceResultsFragment extends Fragment {
    private static final String ARG_TITLE       = "ARG_TITLE";
    private static final String ARG_DATE        = "ARG_DATE";
    private static final String ARG_MEDAL       = "ARG_MEDAL";
    private static final String ARG_DISTANCE    = "ARG_DISTANCE";
    private static final String ARG_TIME        = "ARG_TIME";
    private static final String ARG_PACE        = "ARG_PACE";
    private static final String TAG = "PPProfileRaceResultsFragment";

    /**
     * All six arguments are display strings. time, pace and medal must be non-null, because
     * onCreateView calls length() on them, and an empty value selects each one's fallback.
     */
    public static PPProfileRaceResultsFragment newInstance(String title, String date, String medal, String distance, String time, String pace) {
        PPProfileRaceResultsFragment fragment = new PPProfileRaceResultsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DATE, date);
        args.putString(ARG_MEDAL, medal);
        args.putString(ARG_DISTANCE, distance);
        args.putString(ARG_TIME, time);
        args.putString(ARG_PACE, pace);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_ppprofile_race_results, container, false);
        String title = getArguments().getString(ARG_TITLE);
        String date = getArguments().getString(ARG_DATE);
        String medal = getArguments().getString(ARG_MEDAL);
        String distance = getArguments().getString(ARG_DISTANCE);
        String time = getArguments().getString(ARG_TIME);
        String pace = getArguments().getString(ARG_PACE);

        // An empty time shows as 0:00:00 and an empty pace as 0:00, so the stats row never shows
        // blank fields there; any non-empty value is shown unchanged.
        if (time.length() == 0) {
            time = "0:00:00";
        }

        if (pace.length() == 0) {
            pace = "0:00";
        }
        TextView titleTextView = (TextView)view.findViewById(R.id.title);
        TextView dateTextView = (TextView)view.findViewById(R.id.date);
        ImageView medalImageView = (ImageView)view.findViewById(R.id.medal);
        View raceStatsContainer = view.findViewById(R.id.race_stats);
        TextView distanceTextView = (TextView)view.findViewById(R.id.distance);
        TextView timeTextView = (TextView)view.findViewById(R.id.time);
        TextView paceTextView = (TextView)view.findViewById(R.id.pace);
        FontManager.setTypeface(titleTextView, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(dateTextView, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(raceStatsContainer, FontManager.OPENSANS_REGULAR);
        titleTextView.setText(title);
        dateTextView.setText(date);
        // Distance has no fallback, so an empty distance shows as blank.
        distanceTextView.setText(distance);
        timeTextView.setText(time);
        paceTextView.setText(pace);
        // App.fullUrl resolves the medal path against the API base URL before Glide loads it.
        // Without a path the image becomes INVISIBLE rather than GONE, so it keeps its space and
        // the surrounding views do not shift.
        if (medal.length() > 0) {
            Glide.with(getContext()).load(App.fullUrl(medal, RuncoachAPI.getApiBaseUrl())).into(medalImageView);
        } else {
            medalImageView.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
