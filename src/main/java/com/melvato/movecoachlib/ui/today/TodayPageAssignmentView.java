/*
 * Shows one row of the today page for the day's assignment, in one of three modes picked by
 * updateView from the TodayPageData flags. The constructor inflates the row layout, looks up each
 * child view once and sets fonts, and updateView then fills those cached views. With no goal set,
 * or with a workout completed, the header shows a right caret and a tap on it opens another
 * screen. Otherwise the header expands and collapses a details block of warm-up, main assignment
 * and cool-down text, and an up or down caret tracks that block. Only setCaretUp, setCaretDown and
 * setCaretRight write the caret glyph.
 */
package com.melvato.movecoachlib.ui.today;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.TodayPageData;
import com.melvato.movecoachlib.ui.PPWebViewActivity;
import com.melvato.movecoachlib.ui.YoutubeActivity;
import com.melvato.movecoachlib.ui.workoutSummary.WorkoutSummaryActivity;
import com.melvato.movecoachlib.util.FontManager;

public class TodayPageAssignmentView extends LinearLayout {
    private static final String TAG = "TodayPageAssignmentView";

    private TextView caret;
    private TextView title;
    private TextView subtitle;
    private TextView headerTitle;
    private TextView headerIcon;
    private ImageView youtubeIcon;
    private TextView warmUpText;
    private TextView warmUpTitle;
    private TextView coolDownTitle;
    private TextView coolDownText;
    private TextView assignmentTitle;
    private TextView assignmentText;
    private View headerContainer;
    private View assignmentContainer;

    public TodayPageAssignmentView(Context context) {
        this(context, null);
    }

    public TodayPageAssignmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All the lookups below need the layout to be inflated into this view first; findViewById
     * returns null for any id the inflated layout lacks.
     */
    public TodayPageAssignmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = inflate(getContext(), R.layout.today_assignment_row_view, this);
        caret = view.findViewById(R.id.today_assignment_caret);
        title = view.findViewById(R.id.today_assignment_title);
        subtitle = view.findViewById(R.id.today_assignment_subtitle);
        headerTitle = view.findViewById(R.id.today_assignment_header_title);
        headerIcon = view.findViewById(R.id.today_assignment_icon);
        youtubeIcon = view.findViewById(R.id.youtube_icon);
        warmUpText = view.findViewById(R.id.today_assignment_assignment_warmup_text);
        warmUpTitle = view.findViewById(R.id.today_assignment_assignment_warmup_title);
        coolDownTitle = view.findViewById(R.id.today_assignment_assignment_cooldown_title);
        coolDownText = view.findViewById(R.id.today_assignment_assignment_cooldown_text);
        assignmentTitle = view.findViewById(R.id.today_assignment_assignment_title);
        assignmentText = view.findViewById(R.id.today_assignment_assignment_text);
        headerContainer = view.findViewById(R.id.today_assignment_header_container);
        assignmentContainer = view.findViewById(R.id.today_assignment_assignment_layout);

        // The caret and the header icon use the FontAwesome typeface because their text is an icon
        // glyph rather than words.
        FontManager.setTypeface(caret, FontManager.FONTAWESOME);
        FontManager.setTypeface(title, R.font.today_page_assignment);
        FontManager.setTypeface(subtitle, R.font.today_page_assignment_subtitle);
        FontManager.setTypeface(headerTitle, R.font.today_page_subheader);
        FontManager.setTypeface(headerIcon, FontManager.FONTAWESOME);
        FontManager.setTypeface(warmUpTitle, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(warmUpText, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(coolDownTitle, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(coolDownText, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(assignmentTitle, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(assignmentText, FontManager.OPENSANS_REGULAR);
    }

    /**
     * Refills the row from todayPageData. pageFlags must be non-null, and assignment must be
     * non-null in the completed and workout branches, with assignment.workout also non-null in the
     * workout branch. Each call replaces the header click listener, so only the handler for the
     * latest mode stays active.
     */
    public void updateView(final TodayPageData todayPageData) {
        // showNewGoal is tested before completed, so when both flags are 1 the no-goal mode wins;
        // a flag counts as set only when it equals exactly 1.
        if (todayPageData.pageFlags.showNewGoal == 1) {
            title.setText(getResources().getString(R.string.today_no_goal_title));
            title.setTextColor(getResources().getColor(R.color.today_page_assignment_new_goal));
            title.invalidate();
            subtitle.setText(todayPageData.noGoalMessage);
            setCaretRight();
            headerContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add-goal URL is used as a format string and filled with the stored
                    // user's id, so SharedPrefs.getUser() must return a user by the time of the
                    // tap.
                    String url = String.format(RuncoachAPI.getAddGoalUrl(), SharedPrefs.getUser().userId);
                    String heading = getContext().getString(R.string.set_goal_button);
                    PPWebViewActivity.startActivity(getContext(), url, heading, true, false);
                }
            });
        } else if (todayPageData.pageFlags.completed == 1) {
            title.setText("COMPLETED");
            title.setTextColor(getResources().getColor(R.color.today_page_assignment_completed));
            subtitle.setText(todayPageData.assignment.name);
            setCaretRight();
            headerContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured todayPageData.completed is passed on as a string made by
                    // String.valueOf.
                    WorkoutSummaryActivity.startWorkoutSummary(getContext(), String.valueOf(todayPageData.completed), true, false);
                }
            });
        } else {
            title.setText(todayPageData.assignment.name);
            title.setTextColor(getResources().getColor(R.color.today_page_assignment_workout));
            // TextUtils.isEmpty treats both null and "" as empty, so a missing workoutDisplay
            // hides the subtitle instead of leaving a blank line.
            if (!TextUtils.isEmpty(todayPageData.assignment.workoutDisplay)) {
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(todayPageData.assignment.workoutDisplay);
            } else {
                subtitle.setVisibility(View.GONE);
            }

            // The caret follows the details' current state (up when open, down otherwise). The
            // handler below flips it to up when the details open and back to down when they close.
            if (assignmentContainer.getVisibility() == View.VISIBLE) {
                setCaretUp();
            } else {
                setCaretDown();
            }
            headerContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only VISIBLE and GONE are toggled, and an INVISIBLE block falls to the
                    // default case, so a tap then changes nothing. Example: starting from GONE,
                    // the first tap sets the caret up and shows the block, and the second tap sets
                    // it down and hides the block.
                    int isVisible = assignmentContainer.getVisibility();
                    switch (isVisible) {
                        case View.VISIBLE:
                            setCaretDown();
                            assignmentContainer.setVisibility(View.GONE);
                            break;
                        case View.GONE:
                            setCaretUp();
                            assignmentContainer.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            });
            // The video icon appears only for a non-empty video value, and its listener captures
            // todayPageData so that a tap opens that same video.
            if (!TextUtils.isEmpty(todayPageData.assignment.workout.video)) {
                youtubeIcon.setVisibility(View.VISIBLE);
                youtubeIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YoutubeActivity.startActivity(getContext(), todayPageData.assignment.workout.video);
                    }
                });
            } else {
                youtubeIcon.setVisibility(View.GONE);
            }

            // Each section hides its title together with its text when the text is empty, so no
            // heading shows without content; warm-up and cool-down below follow the same pattern.
            if (!TextUtils.isEmpty(todayPageData.assignment.workout.assignment)) {
                assignmentText.setText(todayPageData.assignment.workout.assignment);
                assignmentText.setVisibility(View.VISIBLE);
                assignmentTitle.setVisibility(View.VISIBLE);
            } else {
                assignmentTitle.setVisibility(View.GONE);
                assignmentText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(todayPageData.assignment.workout.warmUp)) {
                warmUpText.setText(todayPageData.assignment.workout.warmUp);
                warmUpText.setVisibility(View.VISIBLE);
                warmUpTitle.setVisibility(View.VISIBLE);
            } else {
                warmUpText.setVisibility(View.GONE);
                warmUpTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(todayPageData.assignment.workout.coolDown)) {
                coolDownText.setText(todayPageData.assignment.workout.coolDown);
                coolDownText.setVisibility(View.VISIBLE);
                coolDownTitle.setVisibility(View.VISIBLE);
            } else {
                coolDownText.setVisibility(View.GONE);
                coolDownTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each caret setter reapplies the FontAwesome typeface along with the glyph string, so the
     * glyph resource still renders as an icon after each change.
     */
    public void setCaretUp() {
        caret.setText(R.string.fa_top_caret);
        FontManager.setTypeface(caret, FontManager.FONTAWESOME);
    }

    public void setCaretDown() {
        caret.setText(R.string.fa_bottom_caret);
        FontManager.setTypeface(caret, FontManager.FONTAWESOME);
    }

    public void setCaretRight() {
        caret.setText(R.string.fa_right_caret);
        FontManager.setTypeface(caret, FontManager.FONTAWESOME);
    }

    /**
     * Changes only the title text; the colour and the rest of the row keep what the last
     * updateView set, and the next updateView overwrites this text.
     */
    public void setTitle(String text) {
        title.setText(text);
    }
}
