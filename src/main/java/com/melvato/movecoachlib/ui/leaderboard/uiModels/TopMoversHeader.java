/*
 * Empty marker type for the top movers header; it holds no data.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class TopMoversHeader {
    private static final String TAG = "TopMoversHeader";
}
