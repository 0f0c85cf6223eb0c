/*
 * Builds the title and pace text shown for a workout event, passing all number formatting to
 * MeasureUtils. Split events get a unit label plus the total distance, and interval events get the
 * interval's distance and elapsed time. Any other event type gets "" for both.
 */
package com.melvato.movecoachlib.util;

import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.UserProfile;
import com.melvato.movecoachlib.model.WorkoutEvent;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class StageFormatter {
    private static final String TAG = "StageFormatter";

    public static String getTitle(WorkoutEvent workoutEvent) {
        String title = "";

        if (workoutEvent.type() == WorkoutEvent.EventType.SplitEvent) {

            // The unit label is suppressed so that only the number comes back: 3218.688 meters in
            // imperial units gives "2".
            String distance = MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Distance,
                                                                 workoutEvent.units(),
                                                                 MeasureUtils.Format.None,
                                                                 MeasureUtils.Format.Short,
                                                                 false,
                                                                 workoutEvent.totalDistance());

            NumberFormat formatter = DecimalFormat.getInstance();
            formatter.setMinimumIntegerDigits(1);
            formatter.setMaximumFractionDigits(1);

            String[] measures = new String[]{"Km", "Mile"};
            UserProfile user = SharedPrefs.getUser();
            // The label follows the stored user's preference, not workoutEvent.units(), and the
            // number is reformatted to at most one decimal, so "3.21" becomes "Km 3.2".
            title = (user.useMetric() ? measures[0] : measures[1]) + " " + formatter.format(Double.valueOf(distance));

        } else if (workoutEvent.type() == WorkoutEvent.EventType.IntervalEvent) {

            // Short unit and two-decimal number: 3218.688 meters in imperial units gives "2.00
            // mi", and a metric distance under a kilometer shows whole meters, such as "500 m".
            title = MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Distance,
                                                       workoutEvent.units(),
                                                       MeasureUtils.Format.Short,
                                                       MeasureUtils.Format.Long,
                                                       false,
                                                       workoutEvent.distance());
        }

        return title;

    }

    public static String getPace(WorkoutEvent workoutEvent) {
        String pace = "";

        if (workoutEvent.type() == WorkoutEvent.EventType.SplitEvent) {

            // Compact pace in the user's units: 300 seconds per kilometer gives "5:00 ⁄ km".
            pace = MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Pace,
                                                      MeasureUtils.Units.Default,
                                                      MeasureUtils.Format.Short,
                                                      MeasureUtils.Format.Short,
                                                      false,
                                                      workoutEvent.pace());
            pace = pace.equalsIgnoreCase("0") ? "0:00" : pace;

        } else if (workoutEvent.type() == WorkoutEvent.EventType.IntervalEvent) {
            // For interval events the pace slot shows elapsed time, so 125 gives "2:05". The units
            // setting has no effect on time.
            pace = MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Time,
                                                      MeasureUtils.Units.Default,
                                                      MeasureUtils.Format.Short,
                                                      MeasureUtils.Format.Short,
                                                      false,
                                                      workoutEvent.time());
        }

        return pace;

    }
}
