/*
 * Binds a leaderboard header row that holds a title, an optional distance progress bar with a
 * label for its maximum, and a button that opens a latest-achievements screen. The constructor
 * finds and styles the views once. setData runs on each bind; when the progress section is shown,
 * it hands off to handleProgressBarData, which sizes the filled bar and its label in pixels. Both
 * labels choose km or mi from the stored user's metric setting.
 */
package com.melvato.movecoachlib.ui.leaderboard.viewHolder;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.latestAchievements.LatestCompanyAchievementsFragment;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.MeasureUtils;

public class PPChallengesMainHeaderCompanyViewHolder
        extends RecyclerView.ViewHolder {
    /**
     * Class simple name, used as the tag of the fragment that the button opens.
     */
    private static final String TAG = PPChallengesMainHeaderCompanyViewHolder.class.getSimpleName();

    private TextView title;
    private TextView thermometerMaxValue;
    private View progressBarView;
    private ImageView progressBarForeground;
    private TextView progressBarText;
    private Button latestResultsButton;

    public PPChallengesMainHeaderCompanyViewHolder(View itemView) {
        super(itemView);

        title = (TextView) itemView.findViewById(R.id.title);
        thermometerMaxValue = (TextView) itemView.findViewById(R.id.thermometer_max_value);
        progressBarView = itemView.findViewById(R.id.challenges_progress_bar);
        progressBarForeground = (ImageView) progressBarView.findViewById(R.id.progress_foreground);
        progressBarText = (TextView) progressBarView.findViewById(R.id.progress_bar_text);
        latestResultsButton = (Button) itemView.findViewById(R.id.latest_results_button);

        FontManager.setTypeface(title, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(thermometerMaxValue, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(latestResultsButton, FontManager.OPENSANS_BOLD);
    }

    /**
     * Sets every view on each bind, because a recycled holder keeps whatever the previous row
     * left. With showProgress false, the maximum label becomes INVISIBLE and keeps its space,
     * while the bar becomes GONE and takes none.
     */
    public void setData(Context context, boolean showProgress, String title, double thermometerMax, double progressValue, double progressPercentage, FragmentManager fragmentManager) {
        this.title.setText(title);

        if (showProgress) {
            thermometerMaxValue.setVisibility(View.VISIBLE);
            progressBarView.setVisibility(View.VISIBLE);
            this.thermometerMaxValue.setText(MeasureUtils.formatDistanceOneDecimal(thermometerMax) + (SharedPrefs.getUser().useMetric() ? " km" : " mi"));
            handleProgressBarData(context, thermometerMax, progressValue, progressPercentage);
        } else {
            thermometerMaxValue.setVisibility(View.INVISIBLE);
            progressBarView.setVisibility(View.GONE);
        }

        // Each bind sets a new listener that replaces the old one, so a recycled holder opens the
        // screen through this bind's fragment manager.
        latestResultsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                transaction.replace(R.id.root_frame, new LatestCompanyAchievementsFragment(), TAG);
                transaction.commit();
            }
        });
    }

    /**
     * Chooses one pixel width from two candidates: the measured label plus a margin, and a share
     * of the screen width. It takes the larger of the two.
     */
    private void handleProgressBarData(Context context, double thermometerMax, double progressValue, double progressPercentage) {
        int screenWidthDp = context.getResources().getConfiguration().screenWidthDp;
        float density = context.getResources().getDisplayMetrics().density;

        // Minimum width: the progress text plus padding
        progressBarText.setText(MeasureUtils.formatDistanceOneDecimal(progressValue) + (SharedPrefs.getUser().useMetric() ? " km" : " mi"));
        Rect rect = new Rect();
        // Has to run after setText, because it measures the current text with this view's own
        // paint, so the typeface and size match what is drawn.
        progressBarText.getPaint().getTextBounds(progressBarText.getText().toString(), 0, progressBarText.getText().length(), rect);
        int forcedWidth = Math.abs(rect.width()) + (int) (8 * 4 * density + 0.5f);   // text width + 32dp
        // Width proportional to progress (capped at 100%) over the screen width minus 16dp
        int finalWidth;
        // Example: a 360dp screen at 50% with density 2 gives (360-16)*0.5 = 172dp, and 172*2+0.5
        // truncates to 344px. Any percentage above 100 is clamped to 100.
        int percentageWithPadding = (int) ((int) ((screenWidthDp - (8 * 2)) * ((progressPercentage > 100 ? 100 : progressPercentage) / 100)) * density + 0.5f);
        // At density 2 the margin is 64px, so a 100px label gives a floor of 164px. At 10% the bar
        // works out to 34dp, which is 68px, so it is widened to 164px.
        if (percentageWithPadding < forcedWidth) {
            finalWidth = forcedWidth;
        } else {
            finalWidth = percentageWithPadding;
        }

        // apply back to xml
        progressBarForeground.getLayoutParams().width = finalWidth;
        // Changing the layout params in place does not lay the view out again by itself.
        progressBarForeground.requestLayout();

        progressBarText.getLayoutParams().width = finalWidth;
        progressBarText.requestLayout();
    }

}
