/*
 * Binds one leaderboard row: rank, name, an icon and two metric values with their labels, chosen
 * by the row's level and by whether points or distance is selected. The adapter calls a setData
 * overload on each bind, and the short overload forwards to the full one with an empty sub-company
 * id. The full setData fills in the text and picks either a loaded image or a built-in icon. It
 * then puts a click listener on the name that opens a deeper leaderboard through the given
 * FragmentManager. Unit labels come from the current user's metric setting in SharedPrefs, so a
 * user must be available there before binding.
 */
package com.melvato.movecoachlib.ui.leaderboard.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.leaderboard.exec.PPChallengesExecFragment;
import com.melvato.movecoachlib.ui.leaderboard.office.PPChallengesOfficeFragment;
import com.melvato.movecoachlib.ui.leaderboard.subcomp.PPChallengesSubcompFragment;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.MeasureUtils;

/**
 * Holds the views of one row. They are looked up once in the constructor, so each rebind only sets
 * text, images and listeners.
 */
public class PPChallengesResultsItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Used as the tag of every fragment that this row's click listener puts into the root frame.
     */
    private final static String TAG = PPChallengesResultsItemViewHolder.class.getSimpleName();

    /**
     * Visible only while a remote office image is loaded; hidden whenever a built-in icon is
     * shown.
     */
    private ImageView imageMask;
    private ImageView officeImage;
    private TextView ranking;
    private TextView teamName;

    private TextView distanceLabel;
    private TextView distance;
    /**
     * Which value this view shows (a total, an average or points) depends on the branch that
     * setData takes.
     */
    private TextView avgDistance;

    private TextView activeTotalLabel;
    private TextView activeTotal;

    /**
     * The layout must contain all nine ids, because setData uses every field without a null check.
     */
    public PPChallengesResultsItemViewHolder(View v) {
        super(v);

        ranking = (TextView) v.findViewById(R.id.ranking);
        officeImage = (ImageView) v.findViewById(R.id.office_image);
        teamName = (TextView) v.findViewById(R.id.team_name);
        distanceLabel = (TextView) v.findViewById(R.id.distance_label);
        distance = (TextView) v.findViewById(R.id.distance);
        activeTotalLabel = (TextView) v.findViewById(R.id.active_total_label);
        activeTotal = (TextView) v.findViewById(R.id.active_total);
        avgDistance = (TextView) v.findViewById(R.id.avg_distance);
        imageMask = (ImageView) v.findViewById(R.id.image_mask);

        FontManager.setTypeface(teamName, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(distance, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(avgDistance, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(distanceLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(activeTotalLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(activeTotal, FontManager.OPENSANS_REGULAR);
    }

    /**
     * Binds with no sub-company id by passing an empty string. A tap on the name therefore never
     * opens the sub-company leaderboard and goes on to the office or team choice.
     */
    public void setData(Context context, boolean isTeamLevel, boolean isSubcompLevel, int totalTeamCount, double totalTeamDistance, int activeTeamCount, double totalTeamAverage, double teamAverage, String place, final String imageUrl, final String teamNameText, final Double teamAvgPerPerson, String OfficeNameTxt, Double TotalOfficePpl, final String officeId, final String teamId, double subcomTotalPts, double subcomAvgPts, boolean isPointsSelected, double personAvgPts, final FragmentManager fm) {
        setData(context, isTeamLevel, isSubcompLevel, totalTeamCount, totalTeamDistance, activeTeamCount, totalTeamAverage, teamAverage, place, imageUrl, teamNameText, teamAvgPerPerson, OfficeNameTxt, TotalOfficePpl, officeId, teamId, subcomTotalPts, subcomAvgPts, isPointsSelected, personAvgPts, fm, "");
    }

    public void setData(Context context, boolean isTeamLevel, boolean isSubcomp, int totalTeamCount, double totalTeamDistance, int activeTeamCount, double totalTeamAverage, double teamAverage, String place, final String imageUrl, final String teamNameText, final Double teamAvgPerPerson, String OfficeNameTxt, Double TotalOfficePpl, final String officeId, final String teamId, double subcomTotalPts, double subcomAvgPts, boolean isPointsSelected, double personAvgPts, final FragmentManager fm, final String subcompId) {

        // Unit text for metric users; all other users see "mi". Only the suffix changes, and the
        // numbers are formatted as they were passed in.
        String metricLabel = "km";

        ranking.setText(place);
        teamName.setText(teamNameText);

        // Individual level (neither flag set): the label reads per person, and the count shows
        // only active participants with no total.
        if (!isTeamLevel && !isSubcomp) {
            distanceLabel.setText("Avg. Per Person:");
            activeTotalLabel.setText("Active Participants:");
            activeTotal.setText("" + activeTeamCount);

            // In points mode avgDistance shows subcomTotalPts and distance shows personAvgPts,
            // each with a " pts" suffix.
            if(isPointsSelected) {
                avgDistance.setText(MeasureUtils.formatDistanceOneDecimal(subcomTotalPts) +  " pts");
                distance.setText(MeasureUtils.formatDistanceOneDecimal(personAvgPts) +  " pts");
            } else {
                avgDistance.setText(MeasureUtils.formatDistanceOneDecimal(totalTeamAverage) + " " + (SharedPrefs.getUser().useMetric() ? metricLabel : "mi"));
                distance.setText(MeasureUtils.formatDistanceOneDecimal(teamAverage) + " " + (SharedPrefs.getUser().useMetric() ? metricLabel : "mi"));
            }
        }

        // Team level: the count reads active over total, so 3 active of 10 shows "3/10". In points
        // mode distance gets subcomTotalPts and avgDistance gets subcomAvgPts.
        if (isTeamLevel && !isSubcomp) {
            activeTotal.setText(activeTeamCount + "/" + totalTeamCount);

            if(isPointsSelected) {
                distanceLabel.setText("Total Points:");
                avgDistance.setText(MeasureUtils.formatDistanceOneDecimal(subcomAvgPts) +  " pts");
                distance.setText(MeasureUtils.formatDistanceOneDecimal(subcomTotalPts) +  " pts");
            } else {
                distanceLabel.setText("Total Distance:");
                avgDistance.setText(MeasureUtils.formatDistanceOneDecimal(totalTeamDistance) + " " + (SharedPrefs.getUser().useMetric() ? metricLabel : "mi"));
                distance.setText(MeasureUtils.formatDistanceOneDecimal(totalTeamAverage) + " " + (SharedPrefs.getUser().useMetric() ? metricLabel : "mi"));
            }
        }

        // Sub-company level: the count format is the same as at team level. The points branch puts
        // personAvgPts in avgDistance, and the distance branch puts teamAverage there. If both
        // flags are true, none of the three blocks runs, and the labels and values keep the text
        // the views already held.
        if (!isTeamLevel && isSubcomp) {
            activeTotal.setText(activeTeamCount + "/" + totalTeamCount);

            if(isPointsSelected) {
                distanceLabel.setText("Total Points:");
                avgDistance.setText(MeasureUtils.formatDistanceOneDecimal(personAvgPts) +  " pts");
                distance.setText(MeasureUtils.formatDistanceOneDecimal(subcomTotalPts) +  " pts");
            } else {
                distanceLabel.setText("Total Distance:");
                avgDistance.setText(MeasureUtils.formatDistanceOneDecimal(teamAverage) + " " + (SharedPrefs.getUser().useMetric() ? metricLabel : "mi"));
                distance.setText(MeasureUtils.formatDistanceOneDecimal(totalTeamAverage) + " " + (SharedPrefs.getUser().useMetric() ? metricLabel : "mi"));
            }
        }

        // Only the Salesforce build loads office images. Every other build shows the users icon
        // with the mask hidden.
        if (App.isSalesforce()) {
            // The literal string "null" counts as missing, just like null and empty, so it also
            // falls back to the building icon.
            if (imageUrl == null || imageUrl.equalsIgnoreCase("null") || imageUrl.isEmpty()) {
                officeImage.setImageResource(R.drawable.fa_building);
                imageMask.setVisibility(View.GONE);
            } else {
                // imageUrl is appended to the API base URL. Glide loads the result asynchronously
                // into officeImage, and the mask is shown over it.
                Glide.with(context).load(RuncoachAPI.getApiBaseUrl() + imageUrl).into(officeImage);
                imageMask.setVisibility(View.VISIBLE);
            }
        } else {
            officeImage.setImageResource(R.drawable.fa_users);
            imageMask.setVisibility(View.GONE);
        }

        // open the subcompany, team or office leaderboard
        teamName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A view holds one click listener, so each bind replaces the last one and a
                // recycled row never opens the previous row's target. A non-empty sub-company id
                // wins over the team and office ids. Every branch replaces the root frame's
                // content and adds to the back stack, so Back returns to this list.
                if(subcompId != null && !subcompId.isEmpty()) {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.addToBackStack(null);
                    ft.replace(R.id.root_frame, PPChallengesSubcompFragment.newInstance(subcompId), TAG);
                    ft.commit();
                } else {
                    // With no usable team id (null, empty or the string "null"), the office
                    // leaderboard opens for officeId. Otherwise the team leaderboard opens for
                    // teamId.
                    if (teamId == null || teamId.isEmpty() || teamId.equalsIgnoreCase("null")) {
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.addToBackStack(null);
                        ft.replace(R.id.root_frame, PPChallengesOfficeFragment.newInstance(officeId), TAG);
                        ft.commit();
                    } else {
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.addToBackStack(null);
                        ft.replace(R.id.root_frame, PPChallengesExecFragment.newInstance(teamId), TAG);
                        ft.commit();
                    }
                }
            }
        });
    }
}
