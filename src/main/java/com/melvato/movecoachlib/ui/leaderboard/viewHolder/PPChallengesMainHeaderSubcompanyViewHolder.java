/*
 * Binds a header row for a sub-company. It shows a title, an optional distance progress bar and a
 * button that opens a latest-achievements screen, with no id passed to it. The constructor finds
 * and styles the views once. setData runs on each bind; it shows or hides the progress section and
 * sets a new click handler. handleProgressBarData sizes the filled bar and its label in pixels,
 * using km or mi from the stored user's setting.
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
import com.melvato.movecoachlib.ui.latestAchievements.LatestSubcompanyAchievementsFragment;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.MeasureUtils;

public class PPChallengesMainHeaderSubcompanyViewHolder
        extends RecyclerView.ViewHolder {
    /**
     * Simple class name, used as the tag for the fragment that is opened.
     */
    private static final String TAG = PPChallengesMainHeaderSubcompanyViewHolder.class.getSimpleName();

    private TextView title;
    private TextView thermometerMaxValue;
    private View progressBarView;
    private ImageView progressBarForeground;
    private TextView progressBarText;
    private Button latestResultsButton;

    public PPChallengesMainHeaderSubcompanyViewHolder(View itemView) {
        super(itemView);

        title = (TextView) itemView.findViewById(R.id.title);
        thermometerMaxValue = (TextView) itemView.findViewById(R.id.thermometer_max_value);
        // The bar's foreground and label are found inside this container rather than in the whole
        // row.
        progressBarView = itemView.findViewById(R.id.challenges_progress_bar);
        progressBarForeground = (ImageView) progressBarView.findViewById(R.id.progress_foreground);
        progressBarText = (TextView) progressBarView.findViewById(R.id.progress_bar_text);
        latestResultsButton = (Button) itemView.findViewById(R.id.latest_results_button);

        FontManager.setTypeface(title, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(thermometerMaxValue, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(latestResultsButton, FontManager.OPENSANS_BOLD);
    }

    /**
     * Every view is set on each bind, because recycled holders keep their previous state. With
     * showProgress false, the maximum label is hidden but keeps its space, and the bar collapses.
     */
    public void setData(Context context, boolean showProgress, String title, double thermometerMax, double progressValue, double progressPercentage, FragmentManager fragmentManager) {
        this.title.setText(title);

        if (showProgress) {
            this.thermometerMaxValue.setVisibility(View.VISIBLE);
            this.progressBarView.setVisibility(View.VISIBLE);
            this.thermometerMaxValue.setText(MeasureUtils.formatDistanceOneDecimal(thermometerMax) + (SharedPrefs.getUser().useMetric() ? " km" : " mi"));
            handleProgressBarData(context, thermometerMax, progressValue, progressPercentage);
        } else {
            this.thermometerMaxValue.setVisibility(View.INVISIBLE);
            this.progressBarView.setVisibility(View.GONE);
        }

        // A fresh listener replaces the previous one and captures this bind's fragment manager.
        latestResultsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                // The screen is created with no arguments, unlike the office and exec variants.
                // Pushing onto the back stack lets Back return to the list.
                transaction.replace(R.id.root_frame, new LatestSubcompanyAchievementsFragment(), TAG);
                transaction.commit();
            }
        });

    }

    /**
     * Chooses the larger of the text width plus a margin and a clamped share of the screen width,
     * then applies it to both the fill and the label.
     */
    private void handleProgressBarData(Context context, double thermometerMax, double progressValue, double progressPercentage) {
        int screenWidthDp = context.getResources().getConfiguration().screenWidthDp;
        float density = context.getResources().getDisplayMetrics().density;

        // Minimum width: the progress text plus padding
        progressBarText.setText(MeasureUtils.formatDistanceOneDecimal(progressValue) + (SharedPrefs.getUser().useMetric() ? " km" : " mi"));
        Rect rect = new Rect();
        // Measured after setText, using the view's paint, so the typeface and size match the drawn
        // text.
        progressBarText.getPaint().getTextBounds(progressBarText.getText().toString(), 0, progressBarText.getText().length(), rect);
        // At density 1 the margin is (int)32.5 = 32px.
        int forcedWidth = Math.abs(rect.width()) + (int) (8 * 4 * density + 0.5f);   // text width + 32dp
        // Width proportional to progress (capped at 100%) over the screen width minus 16dp
        int finalWidth;
        // At 0% this yields 0, so the bar falls back to the label's floor width. At 200% it is
        // treated as 100%: a 320dp screen at density 1 gives 304px.
        int percentageWithPadding = (int) ((int) ((screenWidthDp - (8 * 2)) * ((progressPercentage > 100 ? 100 : progressPercentage) / 100)) * density + 0.5f);
        if (percentageWithPadding < forcedWidth) {
            finalWidth = forcedWidth;
        } else {
            finalWidth = percentageWithPadding;
        }

        // apply back to xml
        progressBarForeground.getLayoutParams().width = finalWidth;
        // The params were changed in place, so requestLayout asks for the new width to be applied.
        progressBarForeground.requestLayout();

        progressBarText.getLayoutParams().width = finalWidth;
        progressBarText.requestLayout();
    }

}
