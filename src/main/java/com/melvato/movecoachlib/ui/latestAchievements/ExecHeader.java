/*
 * Header row for one team's achievements. It carries the name, which the fragment uppercases, and
 * an image path that is appended to the API base URL. Its zero date is never sorted.
 */
package com.melvato.movecoachlib.ui.latestAchievements;

import com.melvato.movecoachlib.model.Achievement;

public class ExecHeader extends Achievement {
    private static final String TAG = "ExecHeader";

    public String title;
    public String execImageUrl;

    public ExecHeader(String title, String execImageUrl) {
        this.title = title;
        this.execImageUrl = execImageUrl;
    }

    @Override
    public long getDateMillis() {
        return 0;
    }
}
