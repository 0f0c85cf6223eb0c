/*
 * Empty marker type for a subcompany results see-all button; it holds no data.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class SubcompanyResultsSeeAllButton {
    private static final String TAG = "SubcompanyResultsSeeAllButton";
}
