/*
 * Binds a header row for a sub-group. It shows a title, a picture loaded from the API, an optional
 * distance progress bar and a button that opens the sub-group's latest achievements. The
 * constructor finds and styles the views once. setData runs on each bind; it shows or hides the
 * progress section, starts the image load and sets a click handler with the id it is given.
 * handleProgressBarData turns the percentage into a pixel width that is never narrower than the
 * progress text.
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

import com.bumptech.glide.Glide;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.latestAchievements.LatestSubcompAchievementsFragment;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.MeasureUtils;

public class PPChallengesMainHeaderSubcompViewHolder
        extends RecyclerView.ViewHolder {
    /**
     * Simple class name, used as the tag of the fragment that is opened.
     */
    private static final String TAG = PPChallengesMainHeaderSubcompViewHolder.class.getSimpleName();

    /**
     * Despite the name, it shows whatever image imageUrl points to for this row.
     */
    private ImageView execImage;
    private TextView teamLabel;
    private TextView title;
    private TextView thermometerMaxValue;
    private View progressBarView;
    private ImageView progressBarForeground;
    private TextView progressBarText;
    private Button latestResultsButton;

    public PPChallengesMainHeaderSubcompViewHolder(View itemView) {
        super(itemView);

        execImage = (ImageView) itemView.findViewById(R.id.exec_image);
        teamLabel = (TextView) itemView.findViewById(R.id.team_label);
        title = (TextView) itemView.findViewById(R.id.title);
        thermometerMaxValue = (TextView) itemView.findViewById(R.id.thermometer_max_value);
        progressBarView = itemView.findViewById(R.id.challenges_progress_bar);
        progressBarForeground = (ImageView) progressBarView.findViewById(R.id.progress_foreground);
        progressBarText = (TextView) progressBarView.findViewById(R.id.progress_bar_text);
        latestResultsButton = (Button) itemView.findViewById(R.id.latest_results_button);

        FontManager.setTypeface(teamLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(title, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(thermometerMaxValue, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(latestResultsButton, FontManager.OPENSANS_BOLD);
    }

    /**
     * The fragment manager, id and image path come last here, in a different order from the exec
     * holder, so arguments are easy to swap by mistake.
     */
    public void setData(Context context, boolean showProgress, String title, double thermometerMax, double progressValue, double progressPercentage, FragmentManager fragmentManager, String officeId, String imageUrl) {
        this.title.setText(title);

        if (showProgress) {
            this.thermometerMaxValue.setVisibility(View.VISIBLE);
            this.progressBarView.setVisibility(View.VISIBLE);
            this.thermometerMaxValue.setText(MeasureUtils.formatDistanceOneDecimal(thermometerMax) + (SharedPrefs.getUser().useMetric() ? " km" : " mi"));
            handleProgressBarData(context, thermometerMax, progressValue, progressPercentage);
        } else {
            // INVISIBLE keeps the maximum label's space in the row, while GONE removes the bar
            // entirely.
            this.thermometerMaxValue.setVisibility(View.INVISIBLE);
            this.progressBarView.setVisibility(View.GONE);
        }

        // The path is joined to the API base URL by plain string concatenation.
        Glide.with(context).load(RuncoachAPI.getApiBaseUrl() + imageUrl).into(execImage);

        latestResultsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                // The officeId argument is what gets passed to the sub-group achievements screen.
                // Because it is captured when bound, a recycled holder uses the latest row's id.
                transaction.replace(R.id.root_frame, LatestSubcompAchievementsFragment.newInstance(officeId), TAG);
                transaction.commit();
            }
        });

    }

    /**
     * Picks a pixel width for the fill and the label: the larger of the text width plus a margin
     * and a share of the screen width.
     */
    private void handleProgressBarData(Context context, double thermometerMax, double progressValue, double progressPercentage) {
        int screenWidthDp = context.getResources().getConfiguration().screenWidthDp;
        float density = context.getResources().getDisplayMetrics().density;

        // Minimum width: the progress text plus padding
        progressBarText.setText(MeasureUtils.formatDistanceOneDecimal(progressValue) + (SharedPrefs.getUser().useMetric() ? " km" : " mi"));
        Rect rect = new Rect();
        // Reads the text set just above, so this call has to stay after setText.
        progressBarText.getPaint().getTextBounds(progressBarText.getText().toString(), 0, progressBarText.getText().length(), rect);
        // At density 2.625 the margin is 84+0.5, which truncates to 84px.
        int forcedWidth = Math.abs(rect.width()) + (int) (8 * 4 * density + 0.5f);   // text width + 32dp
        // Width proportional to progress (capped at 100%) over the screen width minus 16dp
        int finalWidth;
        // Example: a 392dp screen at 33% gives 376*0.33 = 124.08, truncated to 124dp, and
        // 124*2.625+0.5 truncates to 326px. At 75% it gives 282dp, which is 740px.
        int percentageWithPadding = (int) ((int) ((screenWidthDp - (8 * 2)) * ((progressPercentage > 100 ? 100 : progressPercentage) / 100)) * density + 0.5f);
        // This floor keeps the progress text from being clipped when the percentage is small or
        // zero.
        if (percentageWithPadding < forcedWidth) {
            finalWidth = forcedWidth;
        } else {
            finalWidth = percentageWithPadding;
        }

        // apply back to xml
        progressBarForeground.getLayoutParams().width = finalWidth;
        // Changing params in place needs requestLayout before the new width appears.
        progressBarForeground.requestLayout();

        progressBarText.getLayoutParams().width = finalWidth;
        progressBarText.requestLayout();
    }

}
