/*
 * Row carrying preformatted day text that heads a run of same-day achievements. Its own zero date
 * is never sorted.
 */
package com.melvato.movecoachlib.ui.latestAchievements;

import com.melvato.movecoachlib.model.Achievement;

public class DateDivider extends Achievement {
    private static final String TAG = "DateDivider";

    public String date;

    public DateDivider(String date) {
        this.date = date;
    }

    @Override public long getDateMillis() {
        return 0;
    }
}
