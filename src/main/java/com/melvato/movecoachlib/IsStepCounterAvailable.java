/*
 * Reports whether the device can count steps: true only on KitKat or later when the package
 * manager lists the step-counter sensor feature.
 */
package com.melvato.movecoachlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class IsStepCounterAvailable {

    private static final String TAG = IsStepCounterAvailable.class.getSimpleName();

    public boolean execute(Context context) {
        boolean hasStepCounter = false;

        // Require at least Android KitKat
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Older releases are never queried and always give false.
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            // Check if the device has a step counter
            PackageManager packageManager = context.getPackageManager();
            hasStepCounter = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
        }

        return hasStepCounter;
    }
}
