/*
 * Office header subtype that adds nothing and keeps every inherited field.
 */
package com.melvato.movecoachlib.ui.leaderboard.uiModels;

public class ChallengesSubcompanyHeader extends ChallengesOfficeHeader {
    private static final String TAG = "ChallengesSubcompanyHeader";
}
