/*
 * Shows three activity choices (run, walk, cycle), keeps at most one of them selected, and reports
 * the choice to the hosting PPMainActivity. onCreateView inflates the layout, applies fonts,
 * highlights the word "GO" in the body text, and wires each button to recolour the three icons and
 * then call setSelected. onActivityCreated picks the first selection, from the saved state if
 * there is one or else from the user's athlete type. onSaveInstanceState stores the current code
 * so a recreated fragment restores it. The host must be a PPMainActivity, because setSelected
 * casts getActivity() to that class on every call.
 */
package com.melvato.movecoachlib.ui;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.ScheduledWorkout;
import com.melvato.movecoachlib.model.UserProfile;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.CustomTypefaceSpan;
import com.melvato.movecoachlib.util.FontManager;

/**
 * The motivational screen that gives the user a chance to select the type of activity
 * they will be doing.
 */
public class PPFreeMoveFragment extends Fragment {
    private static final String TAG = "PPFreeMoveFragment";

    /**
     * Bundle key under which mSelected is saved and later read back in onActivityCreated.
     */
    private static final String STATE_SELECTED = "STATE_SELECTED";
    /**
     * Selection codes, with 0 meaning nothing is selected; any other value makes setSelected clear
     * all six views and send an empty type and title.
     */
    private static final int SELECTED_RUN = 1;
    private static final int SELECTED_WALK = 2;
    private static final int SELECTED_CYCLE = 3;

    ImageButton mRunButton;
    TextView mRunLabel;

    ImageButton mWalkButton;
    TextView mWalkLabel;

    ImageButton mCycleButton;
    TextView mCycleLabel;

    /**
     * Stays 0 until onActivityCreated calls setSelected, and stays 0 for good if no user profile
     * is stored, since that method then returns early.
     */
    private int mSelected = 0;

    public PPFreeMoveFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ppfree_move, container, false);

        TextView title = (TextView) view.findViewById(R.id.freemove_title);
        TextView text = (TextView) view.findViewById(R.id.freemove_text);
        mRunButton = (ImageButton) view.findViewById(R.id.run_button);
        mRunLabel = (TextView) view.findViewById(R.id.run_label);
        mWalkButton = (ImageButton) view.findViewById(R.id.walk_button);
        mWalkLabel = (TextView) view.findViewById(R.id.walk_label);
        mCycleButton = (ImageButton) view.findViewById(R.id.cycle_button);
        mCycleLabel = (TextView) view.findViewById(R.id.cycle_label);

        FontManager.setTypeface(title, R.font.free_workout);
        FontManager.setTypeface(mRunLabel, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mWalkLabel, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mCycleLabel, FontManager.OPENSANS_BOLD);

        // Builds the styled text from a plain copy of the layout string, so any styling already on
        // the TextView is replaced.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text.getText().toString());

        Typeface freemove = FontManager.getTypeface(FontManager.OPENSANS_REGULAR);
        // Regular font over the whole text first, so the bold span set next only has to cover the
        // two letters of "GO".
        ssb.setSpan(new CustomTypefaceSpan("", freemove), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Only the first "GO" is styled, and the text must contain it: for "Tap GO" start is 4 and
        // the span covers 4 to 6, but a text without it gives -1, which setSpan rejects with an
        // exception.
        int start = text.getText().toString().indexOf("GO");
        Typeface freemoveBold = FontManager.getTypeface(FontManager.OPENSANS_BOLD);
        ssb.setSpan(new CustomTypefaceSpan("", freemoveBold), start, start + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(App.getContext().getResources().getColor(R.color.free_workout_go)), start, start+2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        text.setText(ssb);

        mRunButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setImageTintList exists only from API 21, so older devices show the choice only
                // through the selected state set in setSelected.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mRunButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.free_workout_button_pressed)));
                    mWalkButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.free_workout_button_unpressed)));
                    mCycleButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.free_workout_button_unpressed)));
                }
                // The tint changes only in these click handlers; setSelected on its own, as called
                // from onActivityCreated, changes the selected state but not the tint.
                setSelected(SELECTED_RUN);
            }
        });

        mWalkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mWalkButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.free_workout_button_pressed)));
                    mRunButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.free_workout_button_unpressed)));
                    mCycleButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.free_workout_button_unpressed)));
                }
                setSelected(SELECTED_WALK);
            }
        });

        mCycleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mCycleButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.free_workout_button_pressed)));
                    mWalkButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.free_workout_button_unpressed)));
                    mRunButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.free_workout_button_unpressed)));
                }
                setSelected(SELECTED_CYCLE);
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        UserProfile user = SharedPrefs.getUser();
        if (user == null)
            return;

        // Run is the fallback, so an athlete type other than the two exact, case-sensitive strings
        // checked below starts on run.
        int defaultSelect = SELECTED_RUN;
        if (savedInstanceState == null) {
            if (user.athleteType.equals("Walker"))
                defaultSelect = SELECTED_WALK;
            else if (user.athleteType.equals("Cyclist"))
                defaultSelect = SELECTED_CYCLE;
        } else {
            // getInt gives 0 when the key is missing, and 0 selects nothing.
            defaultSelect = savedInstanceState.getInt(STATE_SELECTED);
        }

        setSelected(defaultSelect);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(STATE_SELECTED, mSelected);
    }

    /**
     * Sets mSelected, marks only the matching button and label as selected, and hands the host a
     * new free workout and tab title for that activity.
     */
    private void setSelected(int selected) {
        mSelected = selected;

        mRunButton.setSelected(selected == SELECTED_RUN);
        mRunLabel.setSelected(selected == SELECTED_RUN);

        mWalkButton.setSelected(selected == SELECTED_WALK);
        mWalkLabel.setSelected(selected == SELECTED_WALK);

        mCycleButton.setSelected(selected == SELECTED_CYCLE);
        mCycleLabel.setSelected(selected == SELECTED_CYCLE);

        // Empty defaults are what reach the host when the code is not one of the three constants.
        String type = "";
        String title = "";
        if (selected == SELECTED_RUN) {
            type = "Runner";
            title = "FREE RUN";
        } else if (selected == SELECTED_WALK) {
            type = "Walker";
            title = "FREE WALK";
        } else if (selected == SELECTED_CYCLE) {
            type = "Cyclist";
            title = "FREE BIKE";
        }

        // The type strings here are the same ones onActivityCreated compares with the user's
        // athlete type, so the two places must change together.
        ScheduledWorkout workout = ScheduledWorkout.createFreeWorkout(type);
        ((PPMainActivity) getActivity()).setFreeWorkout(workout);
        ((PPMainActivity) getActivity()).setTabTitleForFreeMove(title);
    }
}
