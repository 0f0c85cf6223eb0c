/*
 * Header row that carries only a title. Its zero date is never sorted, since the adapter sorts
 * before header and divider rows are added.
 */
package com.melvato.movecoachlib.ui.latestAchievements;

import com.melvato.movecoachlib.model.Achievement;

public class CompanyHeader extends Achievement {
    private static final String TAG = "CompanyHeader";

    public String title;

    public CompanyHeader(String title) {
        this.title = title;
    }

    @Override public long getDateMillis() {
        return 0;
    }
}
