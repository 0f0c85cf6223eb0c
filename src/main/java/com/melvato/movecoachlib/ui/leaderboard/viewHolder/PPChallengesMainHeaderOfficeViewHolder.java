/*
 * Binds a header row for an office or team. It sets a title, a label and an icon that depend on an
 * App flag, plus an optional distance progress bar and a button that opens that group's latest
 * achievements. The constructor finds and styles the views once. setData runs on each bind; it
 * picks the wording and icon, shows or hides the progress section and sets a click handler that
 * carries officeId. handleProgressBarData sizes the filled bar and its label in pixels from the
 * percentage and from the measured text.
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

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.latestAchievements.LatestOfficeAchievementsFragment;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.MeasureUtils;

public class PPChallengesMainHeaderOfficeViewHolder
        extends RecyclerView.ViewHolder {
    /**
     * Simple class name, used as the fragment tag for the achievements screen.
     */
    private static final String TAG = PPChallengesMainHeaderOfficeViewHolder.class.getSimpleName();

    private TextView title;
    /**
     * Prefix shown before the title; its wording is set in setData, not in the layout.
     */
    private TextView titleLabel;
    private TextView thermometerMaxValue;
    private View progressBarView;
    private ImageView progressBarForeground;
    private TextView progressBarText;
    private Button latestResultsButton;
    /**
     * Its drawable is also set in setData, by the same flag that picks the label.
     */
    private ImageView officeImage;

    public PPChallengesMainHeaderOfficeViewHolder(View itemView) {
        super(itemView);

        title = (TextView) itemView.findViewById(R.id.title);
        titleLabel = (TextView) itemView.findViewById(R.id.office_label);
        thermometerMaxValue = (TextView) itemView.findViewById(R.id.thermometer_max_value);
        progressBarView = itemView.findViewById(R.id.challenges_progress_bar);
        progressBarForeground = (ImageView) progressBarView.findViewById(R.id.progress_foreground);
        progressBarText = (TextView) progressBarView.findViewById(R.id.progress_bar_text);
        latestResultsButton = (Button) itemView.findViewById(R.id.latest_results_button);
        officeImage = (ImageView) itemView.findViewById(R.id.office_image);

        FontManager.setTypeface(titleLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(title, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(thermometerMaxValue, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(latestResultsButton, FontManager.OPENSANS_BOLD);
    }

    /**
     * imagePath is not used; the icon comes from bundled drawables instead.
     */
    public void setData(Context context, boolean showProgress, String title, double thermometerMax, double progressValue, double progressPercentage, String imagePath, String officeId, FragmentManager fragmentManager) {
        // The same App check runs again below for the icon, so the label and the picture always
        // follow one flag.
        if (App.isSalesforce()) {
            this.titleLabel.setText("OFFICE:");
        } else {
            this.titleLabel.setText("TEAM:");
        }
        this.title.setText(title);

        // With showProgress false, the maximum label becomes INVISIBLE and keeps its space, while
        // the bar becomes GONE and collapses.
        if (showProgress) {
            this.thermometerMaxValue.setVisibility(View.VISIBLE);
            this.progressBarView.setVisibility(View.VISIBLE);
            this.thermometerMaxValue.setText(MeasureUtils.formatDistanceOneDecimal(thermometerMax) + (SharedPrefs.getUser().useMetric() ? " km" : " mi"));
            handleProgressBarData(context, thermometerMax, progressValue, progressPercentage);
        } else {
            this.thermometerMaxValue.setVisibility(View.INVISIBLE);
            this.progressBarView.setVisibility(View.GONE);
        }

        if (App.isSalesforce()) {
            officeImage.setImageResource(R.drawable.fa_building);
        } else {
            officeImage.setImageResource(R.drawable.fa_users);
        }

        // Each bind replaces the listener, so the captured officeId and fragment manager come from
        // the latest bind. The fragment is swapped into root_frame and pushed onto the back stack.
        latestResultsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                transaction.replace(R.id.root_frame, LatestOfficeAchievementsFragment.newInstance(officeId), TAG);
                transaction.commit();
            }
        });

    }

    /**
     * Computes the larger of two widths, the label's measured size plus a margin and a share of
     * the screen, and gives it to both the fill and the label.
     */
    private void handleProgressBarData(Context context, double thermometerMax, double progressValue, double progressPercentage) {
        int screenWidthDp = context.getResources().getConfiguration().screenWidthDp;
        float density = context.getResources().getDisplayMetrics().density;

        // Minimum width: the progress text plus padding
        progressBarText.setText(MeasureUtils.formatDistanceOneDecimal(progressValue) + (SharedPrefs.getUser().useMetric() ? " km" : " mi"));
        Rect rect = new Rect();
        // Measured after setText, with the view's own paint, so the width matches the drawn text.
        progressBarText.getPaint().getTextBounds(progressBarText.getText().toString(), 0, progressBarText.getText().length(), rect);
        // At density 1.5 the margin is 32*1.5+0.5 = 48.5, which truncates to 48px.
        int forcedWidth = Math.abs(rect.width()) + (int) (8 * 4 * density + 0.5f);   // text width + 32dp
        // Width proportional to progress (capped at 100%) over the screen width minus 16dp
        int finalWidth;
        // Example: a 400dp screen at 25% gives (400-16)*0.25 = 96dp, and 96*1.5+0.5 truncates to
        // 144px. Percentages above 100 count as 100.
        int percentageWithPadding = (int) ((int) ((screenWidthDp - (8 * 2)) * ((progressPercentage > 100 ? 100 : progressPercentage) / 100)) * density + 0.5f);
        // If the label is 120px wide, the floor is 168px, which is more than 144px, so the bar is
        // widened to 168px.
        if (percentageWithPadding < forcedWidth) {
            finalWidth = forcedWidth;
        } else {
            finalWidth = percentageWithPadding;
        }

        // apply back to xml
        progressBarForeground.getLayoutParams().width = finalWidth;
        // The params were changed in place, so a new layout pass has to be requested.
        progressBarForeground.requestLayout();

        progressBarText.getLayoutParams().width = finalWidth;
        progressBarText.requestLayout();
    }
}
