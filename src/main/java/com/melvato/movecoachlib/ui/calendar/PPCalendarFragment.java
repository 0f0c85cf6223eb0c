/*
 * A calendar screen fragment whose nested dialog lists options for adjusting the schedule. Picking
 * an item formats an API URL with the current user's id and opens it in PPWebViewActivity under a
 * matching title, so a web page handles each option.
 */
package com.melvato.movecoachlib.ui.calendar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.PPBaseFragment;
import com.melvato.movecoachlib.ui.PPWebViewActivity;

public class PPCalendarFragment extends PPBaseFragment {

    /**
     * Builds a plain item-list dialog. Tapping an item runs its action, and AlertDialog item lists
     * also close on that tap.
     */
    public static class AdjustScheduleMenu extends DialogFragment {
        public static final String TAG = "AdjustScheduleMenu";

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setItems(R.array.calendar_adjust_schedule_options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String url;
                    // which is the tapped position in R.array.calendar_adjust_schedule_options, so
                    // that array's order must match these cases. Reordering the array without the
                    // cases opens the wrong page.
                    switch (which) {
                        case 0:
                            // Recalculate Schedule
                            url = String.format(RuncoachAPI.getRecalculateScheduleUrlNew(), SharedPrefs.getUser().userId, "");
                            // Uses the three-argument startActivity, while every other option
                            // passes the extra true and false flags.
                            PPWebViewActivity.startActivity(getActivity(), url, getString(R.string.recalculate_schedule));
                            break;
                        case 1:
                            // Restart Schedule
                            url = String.format(RuncoachAPI.getRestartScheduleUrl(), SharedPrefs.getUser().userId);
                            PPWebViewActivity.startActivity(getActivity(), url, getString(R.string.restart_schedule), true, false);
                            break;
                        case 2:
                            // Inactivity
                            url = String.format(RuncoachAPI.getAddInactivityUrl(), SharedPrefs.getUser().userId);
                            PPWebViewActivity.startActivity(getActivity(), url, getString(R.string.inactivity_period), true, false);
                            break;
                        case 3:
                            // Change Goals
                            url = String.format(RuncoachAPI.getAddGoalUrl(), SharedPrefs.getUser().userId);
                            PPWebViewActivity.startActivity(getActivity(), url, getString(R.string.add_edit_goal), true, false);
                            break;
                        case 4:
                            // Change Races
                            url = String.format(RuncoachAPI.getAddRaceUrl(), SharedPrefs.getUser().userId);
                            PPWebViewActivity.startActivity(getActivity(), url, getString(R.string.add_edit_race), true, false);
                            break;
                        case 5:
                            // Change Preferences
                            url = String.format(RuncoachAPI.getScheduleHistoryUrl(), SharedPrefs.getUser().userId);
                            PPWebViewActivity.startActivity(getActivity(), url, getString(R.string.change_preferences),
                                    true, false);
                            break;
                        // Any position above 5 does nothing, so items added to the array beyond
                        // six get no action.
                        default:
                    }
                }
            });
            AlertDialog dialog = builder.create();
            // Lets a tap outside the list dismiss the dialog without choosing anything.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

    }

}
