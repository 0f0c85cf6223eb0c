/*
 * Shows one milestone page in one of two layouts: a single centred badge when there is no next
 * milestone, or the current and next badges side by side with a progress line. The constructor
 * inflates the layout, caches the views and sets fonts. updateView picks the layout from
 * nextMilestone, and each of the two private helpers sets the visibility of all four parts. A view
 * switched from one layout to the other therefore shows nothing left over from the first.
 */
package com.melvato.movecoachlib.ui.today;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.TodayPageData;
import com.melvato.movecoachlib.util.FontManager;

public class TodayPageMilestoneView extends LinearLayout {
    private static final String TAG = "TodayPageMilestoneView";

    private View milestoneInfoContainer;
    private ImageView centerMilestone;
    private ImageView leftMilestone;
    private ImageView rightMilestone;
    private TextView milestoneStatsTextView;
    private TextView milestoneVerbTextView;

    public TodayPageMilestoneView(Context context) {
        this(context, null);
    }

    public TodayPageMilestoneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TodayPageMilestoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.today_milestone_row_view, this);
        centerMilestone = findViewById(R.id.milestone_center_badge);
        leftMilestone = findViewById(R.id.milestone_left_badge);
        rightMilestone = findViewById(R.id.milestone_right_badge);
        milestoneInfoContainer = findViewById(R.id.milestone_progress_container);

        milestoneStatsTextView = findViewById(R.id.milestone_progress_distance);
        milestoneVerbTextView = findViewById(R.id.milestone_progress_unit);

        FontManager.setTypeface(milestoneStatsTextView, R.font.today_page_milestone_stat);
        FontManager.setTypeface(milestoneVerbTextView, R.font.today_page_milestone_verb);
    }

    public void updateView(final TodayPageData.MilestoneData data) {
        // nextMilestone is loaded as the right badge's image, so a null or "" value leaves nothing
        // for the right side and the single-badge layout is used.
        if(TextUtils.isEmpty(data.nextMilestone)) {
            showOneCenteredMilestone(data.currentMilestoneImageUrl);
        } else {
            showFullMilestoneView(data);
        }
    }

    private void showFullMilestoneView(TodayPageData.MilestoneData data) {
        centerMilestone.setVisibility(View.GONE);
        milestoneInfoContainer.setVisibility(View.VISIBLE);

        leftMilestone.setVisibility(View.VISIBLE);
        rightMilestone.setVisibility(View.VISIBLE);

        // Both badges use the memory cache and keep the transformed result on disk, unlike the
        // centred badge below.
        Glide.with(getContext()).load(data.currentMilestoneImageUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).into(leftMilestone);
        Glide.with(getContext()).load(data.nextMilestone).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).into(rightMilestone);

        // distanceToNext and currentMilestoneVerb fill the two text views inside the progress
        // container made visible above.
        milestoneStatsTextView.setText(data.distanceToNext);
        milestoneVerbTextView.setText(data.currentMilestoneVerb);
    }

    private void showOneCenteredMilestone(String imageUrl) {
        centerMilestone.setVisibility(View.VISIBLE);
        // The single badge bypasses both the memory and the disk cache, so its image is fetched
        // again on every load.
        Glide.with(getContext()).load(imageUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(centerMilestone);
        milestoneInfoContainer.setVisibility(View.GONE);
        leftMilestone.setVisibility(View.GONE);
        rightMilestone.setVisibility(View.GONE);
    }
}
