/*
 * Shows a titled stats card holding two value-and-label pairs. newInstance stores the five display
 * strings in the arguments bundle. onCreateView reads them back, gives the title and both values
 * bold Open Sans and the labels regular, then copies each string into its text view.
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

public class PPProfileStatsFragment extends Fragment {
    /**
     * These key strings repeat those of the other profile fragments, which does no harm, since
     * each fragment reads only its own arguments bundle.
     */
    private static final String ARG_TITLE       = "ARG_TITLE";
    private static final String ARG_STAT_1 = "ARG_STAT_1";
    private static final String ARG_STAT_1_LABEL = "ARG_STAT_1_LABEL";
    private static final String ARG_STAT_2 = "ARG_STAT_2";
    private static final String ARG_STAT_2_LABEL = "ARG_STAT_2_LABEL";
    private static final String TAG = "PPProfileStatsFragment";

    /**
     * Both stat slots are always shown, because nothing in this card is hidden, unlike the right
     * column of the personal-bests card.
     */
    public static PPProfileStatsFragment newInstance(String title, String stat1String, String stat1Label, String stat2String, String stat2Label) {
        PPProfileStatsFragment fragment = new PPProfileStatsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_STAT_1, stat1String);
        args.putString(ARG_STAT_1_LABEL, stat1Label);
        args.putString(ARG_STAT_2, stat2String);
        args.putString(ARG_STAT_2_LABEL, stat2Label);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_ppprofile_stats, container, false);
        String title = getArguments().getString(ARG_TITLE);
        String stat1String = getArguments().getString(ARG_STAT_1);
        String stat1Label = getArguments().getString(ARG_STAT_1_LABEL);
        String stat2String = getArguments().getString(ARG_STAT_2);
        String stat2Label = getArguments().getString(ARG_STAT_2_LABEL);
        final TextView titleTextView = (TextView) view.findViewById(R.id.title);
        final TextView stat1TextView = (TextView) view.findViewById(R.id.stat1);
        final TextView stat1LabelTextView = (TextView) view.findViewById(R.id.stat1_label);
        final TextView stat2TextView = (TextView) view.findViewById(R.id.stat2);
        final TextView stat2LabelTextView = (TextView) view.findViewById(R.id.stat2_label);

        FontManager.setTypeface(titleTextView, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(stat1TextView, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(stat1LabelTextView, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(stat2TextView, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(stat2LabelTextView, FontManager.OPENSANS_REGULAR);
        // Each string is copied as is, with no checks or formatting, so a null argument simply
        // leaves its text view empty.
        titleTextView.setText(title);
        stat1TextView.setText(stat1String);
        stat1LabelTextView.setText(stat1Label);
        stat2TextView.setText(stat2String);
        stat2LabelTextView.setText(stat2Label);
        return view;
    }
}
