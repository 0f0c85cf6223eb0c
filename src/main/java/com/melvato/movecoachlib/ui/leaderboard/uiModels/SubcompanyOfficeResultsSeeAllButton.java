/*
 * Empty marker type for a subcompany office see-all button; it holds no data.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class SubcompanyOfficeResultsSeeAllButton {
    private static final String TAG = "SubcompanyOfficeResultsSeeAllButton";
}
