/*
 * Shows today's totals in three cells, for active time, distance and points. Their visibility
 * follows the page flags in TodayPageData, where only the value 1 shows a cell. The constructor
 * inflates the row layout, finds the cells and sets their fonts and auto-sizing once. updateView
 * then sets the text, visibility, dividers and the points info click handler for each data update.
 */
package com.melvato.movecoachlib.ui.today;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.TodayPageData;
import com.melvato.movecoachlib.ui.leaderboard.PointsInfoDialog;
import com.melvato.movecoachlib.util.FontManager;

public class TodayPageActivityView extends LinearLayout {
    private static final String TAG = "TodayPageActivityView";

    private TextView headerIcon;
    private TextView headerTitle;
    private View totalTimeContainer;
    private TextView totalTimeTitle;
    private TextView totalTimeValue;
    private View totalDistanceContainer;
    private TextView totalDistanceTitle;
    private TextView totalDistanceValue;
    private View totalPointsContainer;
    private TextView totalPointsTitle;
    private TextView totalPointsValue;
    private ImageView pointsIcon;
    private View timeDivider;
    private View pointsDivider;

    public TodayPageActivityView(Context context) {
        this(context, null);
    }

    public TodayPageActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TodayPageActivityView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflates into this view, so every later findViewById searches the inflated row.
        View.inflate(getContext(), R.layout.today_activity_row_view, this);
        headerIcon = (TextView) findViewById(R.id.today_activity_icon);
        headerTitle = (TextView) findViewById(R.id.today_activity_header_title);
        totalTimeContainer = findViewById((R.id.today_activity_active_time_cell));
        totalTimeTitle = (TextView) findViewById(R.id.today_activity_active_time_label);
        totalTimeValue = (TextView) findViewById(R.id.today_activity_active_time_value);
        // Uniform auto-sizing shrinks long values to fit the cell instead of wrapping or clipping;
        // the distance and points values get the same setting.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(totalTimeValue, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        totalDistanceContainer = findViewById((R.id.today_activity_total_distance_cell));
        totalDistanceTitle = (TextView) findViewById(R.id.today_activity_total_distance_label);
        totalDistanceValue = (TextView) findViewById(R.id.today_activity_total_distance_value);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(totalDistanceValue, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        totalPointsContainer = findViewById((R.id.today_activity_total_points_cell));
        totalPointsTitle = (TextView) findViewById(R.id.today_activity_total_points_label);
        totalPointsValue = (TextView) findViewById(R.id.today_activity_total_points_value);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(totalPointsValue, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        pointsIcon = (ImageView) findViewById((R.id.today_activity_points_icon));

        timeDivider = findViewById((R.id.today_activity_time_divider));
        pointsDivider = findViewById((R.id.today_activity_points_divider));

        // The header and cell labels use font resources, while the header icon uses the icon font
        // helper constant.
        FontManager.setTypeface(headerTitle, R.font.today_page_subheader);
        FontManager.setTypeface(headerIcon, FontManager.FONTAWESOME);
        FontManager.setTypeface(totalTimeTitle, R.font.today_page_meta_label);
        FontManager.setTypeface(totalTimeValue, R.font.today_page_featured_number);
        FontManager.setTypeface(totalPointsTitle, R.font.today_page_meta_label);
        FontManager.setTypeface(totalPointsValue, R.font.today_page_featured_number);
        FontManager.setTypeface(totalDistanceTitle, R.font.today_page_meta_label);
        FontManager.setTypeface(totalDistanceValue, R.font.today_page_featured_number);
    }


    public void updateView(TodayPageData todayPageData) {

        // Any flag value other than 1, such as 0 or 2, hides the cell.
        if (todayPageData.pageFlags.showMiles == 1) {
            totalDistanceContainer.setVisibility(View.VISIBLE);

            totalDistanceTitle.setText(todayPageData.activity.distance.label);
            totalDistanceValue.setText(todayPageData.activity.distance.value);
            // The time divider is shown here but can still be hidden by the time check below. It
            // ends up visible only when both showMiles and showTime are 1.
            timeDivider.setVisibility(VISIBLE);
        } else {
            totalDistanceContainer.setVisibility(View.GONE);
            timeDivider.setVisibility(GONE);
        }

        if (todayPageData.pageFlags.showTime == 1) {
            totalTimeContainer.setVisibility(View.VISIBLE);

            totalTimeValue.setText(todayPageData.activity.time);
        } else {
            totalTimeContainer.setVisibility(View.GONE);
            // Hiding the divider here keeps it from sitting next to an empty time cell even when
            // distance is shown.
            timeDivider.setVisibility(GONE);
        }

        if (todayPageData.pageFlags.showPoints == 1) {
            pointsDivider.setVisibility(VISIBLE);
            totalPointsContainer.setVisibility(View.VISIBLE);

            // The string concatenation turns the points value into text; the Today value cells are
            // set from strings.
            totalPointsValue.setText("" + todayPageData.activity.points);
            // Tapping the points icon opens the points explanation dialog in this view's context,
            // and each update replaces the listener.
            pointsIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    new PointsInfoDialog(TodayPageActivityView.this.getContext()).show();
                }
            });
        } else {
            pointsDivider.setVisibility(GONE);
            totalPointsContainer.setVisibility(View.GONE);
            // Clearing the listener keeps a hidden points cell from still opening the dialog.
            pointsIcon.setOnClickListener(null);
        }

    }
}
