/*
 * Shows the today screen when there is no workout: a header with today's date, a message, and a
 * button that opens the add-goal page for the stored user in an in-app web view.
 */
package com.melvato.movecoachlib.ui.today;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.PPWebViewActivity;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.Log;

import org.joda.time.format.DateTimeFormat;

public class PPEmptyWorkoutFragment extends Fragment {
    private static final String TAG = "PPEmptyWorkoutFragment";
    public PPEmptyWorkoutFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ppempty_workout, container, false);

        TextView date = (TextView) rootView.findViewById(R.id.date);
        TextView message = (TextView) rootView.findViewById(R.id.empty_workout_message);
        Button button = (Button) rootView.findViewById(R.id.set_goal_button);

        FontManager.setTypeface(date, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(message, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(button, FontManager.OPENSANS_SEMIBOLD);

        // Here the date always goes through the assignment_date template, formatted as full month
        // name and day of month.
        date.setText(getString(R.string.assignment_date, App.dateToday().toString(DateTimeFormat.forPattern("MMMM d"))));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Set new goal");
                // The add-goal URL is filled in by String.format with the stored user's id.
                // getActivity is read when the click happens, so the web view starts from
                // whichever activity hosts the fragment at that moment.
                String url = String.format(RuncoachAPI.getAddGoalUrl(), SharedPrefs.getUser().userId);
                PPWebViewActivity.startActivity(getActivity(), url, getString(R.string.set_goal_button), true, false);
            }
        });


        return rootView;
    }

}
