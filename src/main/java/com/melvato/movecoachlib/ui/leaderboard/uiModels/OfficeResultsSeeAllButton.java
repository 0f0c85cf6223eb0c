/*
 * Empty marker type for an office results see-all button; it holds no data.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class OfficeResultsSeeAllButton {
    private static final String TAG = "OfficeResultsSeeAllButton";
}
