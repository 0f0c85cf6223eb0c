/*
 * Binds a leaderboard header row for one person's group. The row has a title, a picture loaded
 * from the API, an optional distance progress bar and a button that opens that person's latest
 * achievements. The constructor finds and styles the views once. setData runs on each bind; it
 * shows or hides the progress section, starts the image load and sets a click handler that carries
 * execId. handleProgressBarData turns the progress percentage into a pixel width for both the
 * filled bar and its label. Units are km or mi, following the stored user's metric setting.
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
import com.melvato.movecoachlib.ui.latestAchievements.LatestExecAchievementsFragment;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.MeasureUtils;

public class PPChallengesMainHeaderExecViewHolder
        extends RecyclerView.ViewHolder {
    /**
     * Simple class name, used as the fragment tag when the achievements screen is opened.
     */
    private static final String TAG = PPChallengesMainHeaderExecViewHolder.class.getSimpleName();

    private ImageView execImage;
    private TextView teamLabel;
    private TextView title;
    private TextView thermometerMaxValue;
    /**
     * The foreground and label views are looked up inside this container rather than in itemView.
     */
    private View progressBarView;
    private ImageView progressBarForeground;
    private TextView progressBarText;
    private Button latestResultsButton;

    public PPChallengesMainHeaderExecViewHolder(View itemView) {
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
        FontManager.setTypeface(title, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(thermometerMaxValue, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(latestResultsButton, FontManager.OPENSANS_BOLD);
    }

    /**
     * Parameter order here differs from the subcomp holder's setData, so callers must match each
     * signature exactly.
     */
    public void setData(Context context, boolean showProgress, String title, double thermometerMax, double progressValue, double progressPercentage, String imageUrl, String execId, FragmentManager fragmentManager) {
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

        // imageUrl is appended to the API base URL, so it is expected to be a path relative to
        // that base. The load is tied to the context passed in.
        Glide.with(context).load(RuncoachAPI.getApiBaseUrl() + imageUrl).into(execImage);

        latestResultsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                // execId is captured by the listener at bind time, so each click opens the screen
                // for the row that was last bound. Adding to the back stack lets Back return to
                // the list.
                transaction.replace(R.id.root_frame, LatestExecAchievementsFragment.newInstance(execId), TAG);
                transaction.commit();
            }
        });

    }

    private void handleProgressBarData(Context context, double thermometerMax, double progressValue, double progressPercentage) {
        int screenWidthDp = context.getResources().getConfiguration().screenWidthDp;
        float density = context.getResources().getDisplayMetrics().density;

        // Minimum width: the progress text plus padding
        progressBarText.setText(MeasureUtils.formatDistanceOneDecimal(progressValue) + (SharedPrefs.getUser().useMetric() ? " km" : " mi"));
        Rect rect = new Rect();
        progressBarText.getPaint().getTextBounds(progressBarText.getText().toString(), 0, progressBarText.getText().length(), rect);
        // At density 3 the margin is (int)(96+0.5) = 96px, added to the measured text width.
        int forcedWidth = Math.abs(rect.width()) + (int) (8 * 4 * density + 0.5f);   // text width + 32dp
        // Width proportional to progress (capped at 100%) over the screen width minus 16dp
        int finalWidth;
        // Example: a 411dp screen at 120% is clamped to 100%, giving 395dp, and 395*3+0.5
        // truncates to 1185px. The inner cast drops the fraction of a dp before scaling.
        int percentageWithPadding = (int) ((int) ((screenWidthDp - (8 * 2)) * ((progressPercentage > 100 ? 100 : progressPercentage) / 100)) * density + 0.5f);
        // The larger width wins, so the label always gets at least its measured text plus the
        // margin.
        if (percentageWithPadding < forcedWidth) {
            finalWidth = forcedWidth;
        } else {
            finalWidth = percentageWithPadding;
        }

        // apply back to xml
        progressBarForeground.getLayoutParams().width = finalWidth;
        // requestLayout is needed because the params object was changed in place.
        progressBarForeground.requestLayout();

        progressBarText.getLayoutParams().width = finalWidth;
        // The label gets the same width as the fill, so the two stay the same size.
        progressBarText.requestLayout();
    }

}
