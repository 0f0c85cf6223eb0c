/*
 * Shows one or two personal-best records side by side, each with a stat value, label, date and
 * distance. newInstance packs the eight strings into the arguments bundle under separate keys.
 * onCreateView reads them back, applies Open Sans weights to the eight text views, and fills the
 * left column from record 1 and the right column from record 2. When record 2 has no stat value,
 * the right column and the divider are removed, leaving a single-record layout.
 */
package com.melvato.movecoachlib.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.util.FontManager;

public class PPProfilePersonalBestsFragment extends Fragment {
    /**
     * Each bundle key must stay distinct, because a shared key would let one value overwrite
     * another. newInstance and onCreateView both use these constants, so the date keys' own
     * spelling still matches on both sides.
     */
    private static final String ARG_STAT_1                  = "ARG_STAT_1";
    private static final String ARG_STAT_1_LABEL            = "ARG_STAT_1_LABEL";
    private static final String ARG_STAT_2                  = "ARG_STAT_2";
    private static final String ARG_STAT_2_LABEL            = "ARG_STAT_2_LABEL";
    private static final String ARG_STAT_1_DATE             = "ARG_STATE_1_DATE";
    private static final String ARG_STAT_2_DATE             = "ARG_STATE_2_DATE";
    private static final String ARG_STAT_1_DISTANCE         = "ARG_STAT_1_DISTANCE";
    private static final String ARG_STAT_2_DISTANCE         = "ARG_STAT_2_DISTANCE";

    /**
     * All values are display strings that are already formatted, and nothing here parses them.
     * Pass null for stat2String to show only the left record.
     */
    public static PPProfilePersonalBestsFragment newInstance(String stat1String, String stat1Label, String stat1Date, String stat1Distance, String stat2String, String stat2Label, String stat2Date, String stat2Distance) {
        PPProfilePersonalBestsFragment fragment = new PPProfilePersonalBestsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STAT_1, stat1String);
        args.putString(ARG_STAT_1_LABEL, stat1Label);
        args.putString(ARG_STAT_2, stat2String);
        args.putString(ARG_STAT_2_LABEL, stat2Label);
        args.putString(ARG_STAT_1_DATE, stat1Date);
        args.putString(ARG_STAT_2_DATE, stat2Date);
        args.putString(ARG_STAT_1_DISTANCE, stat1Distance);
        args.putString(ARG_STAT_2_DISTANCE, stat2Distance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ppprofile_personal_bests, container, false);
        // Plain getString returns null for a missing or null value, and the checks below rely on
        // null rather than on empty strings, so an empty stat string still counts as present.
        String stat1String = getArguments().getString(ARG_STAT_1);
        String stat1Label = getArguments().getString(ARG_STAT_1_LABEL);
        String stat2String = getArguments().getString(ARG_STAT_2);
        String stat2Label = getArguments().getString(ARG_STAT_2_LABEL);
        String stat1Date     = getArguments().getString(ARG_STAT_1_DATE);
        String stat2Date     = getArguments().getString(ARG_STAT_2_DATE);
        String stat1Distance = getArguments().getString(ARG_STAT_1_DISTANCE);
        String stat2Distance = getArguments().getString(ARG_STAT_2_DISTANCE);

        TextView statLeft     = (TextView) view.findViewById(R.id.stat_left);
        TextView labelLeft    = (TextView) view.findViewById(R.id.label_left);
        TextView dateLeft     = (TextView) view.findViewById(R.id.date_left);
        TextView distanceLeft = (TextView) view.findViewById(R.id.distance_left);

        TextView statRight     = (TextView) view.findViewById(R.id.stat_right);
        TextView labelRight    = (TextView) view.findViewById(R.id.label_right);
        TextView dateRight     = (TextView) view.findViewById(R.id.date_right);
        TextView distanceRight = (TextView) view.findViewById(R.id.distance_right);

        FontManager.setTypeface(statLeft, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(labelLeft, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(dateLeft, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(distanceLeft, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(statRight, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(labelRight, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(dateRight, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(distanceRight, FontManager.OPENSANS_SEMIBOLD);

        // Only the stat value decides whether record 1 is filled. If it is present, a null label,
        // date or distance leaves that text view empty. If it is null, the left column keeps the
        // layout's text and is not hidden.
        if (stat1String != null) {
            statLeft.setText(stat1String);
            labelLeft.setText(stat1Label);
            dateLeft.setText(stat1Date);
            distanceLeft.setText(stat1Distance);
        }

        if (stat2String != null) {
            statRight.setText(stat2String);
            labelRight.setText(stat2Label);
            dateRight.setText(stat2Date);
            distanceRight.setText(stat2Distance);
        } else {
            // GONE, unlike INVISIBLE, takes the divider and the right container out of layout, so
            // no blank space is kept for the missing second record.
            view.findViewById(R.id.vertical_divider).setVisibility(View.GONE);
            view.findViewById(R.id.stat_right_container).setVisibility(View.GONE);
        }

        return view;
    }
}
