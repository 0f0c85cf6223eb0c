/*
 * An Achievement subtype that carries only a title, used as the list's header row; getDateMillis
 * always reports 0.
 */
package com.melvato.movecoachlib.ui.latestAchievements;

import com.melvato.movecoachlib.model.Achievement;

public class OfficeHeader extends Achievement {

    private static final String TAG = "OfficeHeader";
    public String title;


    public OfficeHeader(String title) {
        super();
        this.title = title;
    }

    @Override
    public long getDateMillis() {
        return 0;
    }
}
