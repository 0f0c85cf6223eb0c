/*
 * Maps the name of the service that recorded an activity to a drawable resource ID for its logo.
 * Matching ignores case. Unknown names give -1, so callers must check for it before using the
 * value as a resource.
 */
package com.melvato.movecoachlib.util;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;

public class TrackedBy {
    private static final String TAG = "TrackedBy";

    /**
     * trackedBy must be non-null, because toLowerCase is called on it directly.
     */
    public static int getTrackedByDrawable(String trackedBy) {
        int rid = -1;
        switch(trackedBy.toLowerCase()) {
            case "manual":
                // Picks the app's own logo from App flags. The isRunnersWorld check comes second,
                // so it overrides the choice when both flags are set.
                rid = App.isRuncoach() ?  R.drawable.runcoach : R.drawable.movecoach;
                if (App.isRunnersWorld()) rid = R.drawable.runnersworld;
                break;
            case "mobile":
                rid = App.isRuncoach() ?  R.drawable.runcoach_mobile : R.drawable.movecoach_mobile;
                if (App.isRunnersWorld()) rid = R.drawable.runnersworld;
                break;
            case "fitbit":
                rid = R.drawable.fitbit;
                break;
            case "jawbone":
                rid = R.drawable.jawbone;
                break;
            case "garmin":
            // Both names map to the same drawable.
            case "vivofit":
                rid = R.drawable.garmin;
                break;
            case "nike":
                rid = R.drawable.nike;
                break;
            case "runkeeper":
                rid = R.drawable.runkeeper;
                break;
            case "strava":
                rid = R.drawable.strava;
                break;
            case "healthkit":
                rid  = R.drawable.healthkit;
                break;
            case "googlefit":
                rid = R.drawable.gfit_tracked_logo;
                break;
            case "runnersworld":
                rid = R.drawable.runnersworld;
                break;
            default:
                break;
        }
        return rid;
    }
}
