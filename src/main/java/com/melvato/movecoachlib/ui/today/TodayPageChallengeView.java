/*
 * Shows the leaderboard row of the today page as up to three cells (distance added, team position
 * and personal rank), each switched on by its own flag in TodayPageData.pageFlags. The constructor
 * inflates the layout, caches the child views, sets fonts and turns on uniform auto-sizing for the
 * three value texts. updateView then sets the header label and, for each flagged cell, that cell's
 * label and value. Two dividers are shown or hidden in step with the cells beside them.
 */
package com.melvato.movecoachlib.ui.today;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.TodayPageData;
import com.melvato.movecoachlib.util.FontManager;

public class TodayPageChallengeView extends LinearLayout {
    private static final String TAG = "TodayPageChallengeView";

    private TextView headerIcon;
    private TextView headerTitle;
    private View teamContainer;
    private TextView teamNameTitle;
    private TextView teamPositionValue;
    private View distanceAddedContainer;
    private TextView distanceAddedTitle;
    private TextView distanceAddedValue;
    private View selfPlaceContainer;
    private TextView selfPlaceTitle;
    private TextView selfPlaceValue;
    private View teamPositionDivider;
    private View selfPositionDivider;

    public TodayPageChallengeView(Context context) {
        this(context, null);
    }

    public TodayPageChallengeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TodayPageChallengeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.today_challenge_row_view, this);

        headerIcon = findViewById(R.id.today_challenge_icon);
        headerTitle = findViewById(R.id.today_challenge_header_title);
        teamContainer = findViewById(R.id.today_challenge_team_cell);
        teamNameTitle = findViewById(R.id.today_challenge_team_name_label);
        teamPositionValue = findViewById(R.id.today_challenge_team_position_value);
        // Uniform auto-sizing lets the large number shrink to fit its cell instead of wrapping or
        // being cut off; the other two value views get the same setting below.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(teamPositionValue, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        distanceAddedContainer = findViewById(R.id.today_challenge_distance_added_cell);
        distanceAddedTitle = findViewById(R.id.today_challenge_distance_added_label);
        distanceAddedValue = findViewById(R.id.today_challenge_distance_added_value);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(distanceAddedValue, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        selfPlaceContainer = findViewById(R.id.today_challenge_self_cell);
        selfPlaceTitle = findViewById(R.id.today_challenge_self_label);
        selfPlaceValue = findViewById(R.id.today_challenge_self_position_value);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(selfPlaceValue, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        teamPositionDivider = findViewById(R.id.today_challenge_team_divider);
        selfPositionDivider = findViewById(R.id.today_challenge_self_divider);

        FontManager.setTypeface(headerTitle, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(headerIcon, FontManager.FONTAWESOME);

        FontManager.setTypeface(teamNameTitle, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(teamPositionValue, R.font.today_page_featured_number);

        FontManager.setTypeface(selfPlaceTitle, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(selfPlaceValue, R.font.today_page_featured_number);

        FontManager.setTypeface(distanceAddedTitle, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(distanceAddedValue, R.font.today_page_featured_number);
    }

    /**
     * data.leaderboard and data.pageFlags must be non-null. Each sub-object (contribution, office,
     * rank) is read only when its flag equals 1, so a null there causes no error while its flag is
     * off.
     */
    public void updateView(final TodayPageData data) {
        headerTitle.setText(data.leaderboard.label);

        if (data.pageFlags.showLbMilesAdded == 1) {
            distanceAddedContainer.setVisibility(View.VISIBLE);
            distanceAddedTitle.setText(data.leaderboard.contribution.label);
            distanceAddedValue.setText(String.valueOf(data.leaderboard.contribution.value));
            // This divider follows the distance cell: shown with it and hidden with it.
            teamPositionDivider.setVisibility(View.VISIBLE);
        } else {
            distanceAddedContainer.setVisibility(View.GONE);
            teamPositionDivider.setVisibility(View.GONE);
        }

        // Reset to visible on every update before the checks below; without it, one update with a
        // cell hidden would leave this divider hidden for all later updates.
        selfPositionDivider.setVisibility(View.VISIBLE);
        if (data.pageFlags.showLbOfficePos == 1) {
            teamContainer.setVisibility(View.VISIBLE);
            teamNameTitle.setText(data.leaderboard.office.label);

            teamPositionValue.setText(data.leaderboard.office.value);
        } else {
            teamContainer.setVisibility(View.GONE);
            // selfPositionDivider is hidden when either the team cell or the rank cell is hidden,
            // and shown again on an update where both cells are shown.
            selfPositionDivider.setVisibility(View.GONE);
        }

        // Example: with showLbOfficePos 1 and showLbRank 0, the team cell stays visible, the rank
        // cell is hidden, and this branch also hides selfPositionDivider.
        if (data.pageFlags.showLbRank == 1) {
            selfPlaceContainer.setVisibility(View.VISIBLE);
            selfPlaceTitle.setText(data.leaderboard.rank.label);

            selfPlaceValue.setText(data.leaderboard.rank.rank);
        } else {
            selfPlaceContainer.setVisibility(View.GONE);
            selfPositionDivider.setVisibility(View.GONE);
        }
    }
}
