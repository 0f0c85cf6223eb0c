/*
 * Achievement entry for a divider row, reporting a fixed date of 0 milliseconds because it carries
 * no date.
 */
package com.melvato.movecoachlib.ui.latestAchievements;

import com.melvato.movecoachlib.model.Achievement;

public class RegularDivider extends Achievement {

    private static final String TAG = RegularDivider.class.getSimpleName();

    @Override
    public long getDateMillis() {
        return 0;
    }

}
