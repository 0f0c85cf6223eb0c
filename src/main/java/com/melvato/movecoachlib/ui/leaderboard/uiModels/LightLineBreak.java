/*
 * Empty marker type; its class alone carries meaning, since it holds no data.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class LightLineBreak {
    private static final String TAG = "LightLineBreak";
}
