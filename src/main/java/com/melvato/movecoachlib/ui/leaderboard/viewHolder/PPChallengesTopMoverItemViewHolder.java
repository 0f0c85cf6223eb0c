/*
 * Binds one top-mover row in a challenges leaderboard. The row shows the mover's name, avatar and
 * team name, plus a score in points or in the user's distance unit. It works like the subcompany
 * row, except for the team-name tap. That tap opens one of two fragments: the exec team fragment
 * when the row carries a usable team id, otherwise the office fragment for officeId. Both go into
 * root_frame with a back-stack entry. Listeners are replaced on every bind, and each captures that
 * bind's ids, so recycled holders never navigate with an earlier row's data.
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
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.leaderboard.exec.PPChallengesExecFragment;
import com.melvato.movecoachlib.ui.leaderboard.office.PPChallengesOfficeFragment;
import com.melvato.movecoachlib.ui.profile.PPOtherUsersProfileActivity;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.MeasureUtils;

public class PPChallengesTopMoverItemViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = PPChallengesTopMoverItemViewHolder.class.getSimpleName();

    private TextView distance, teamName, userName;
    private ImageView userImage;

    public PPChallengesTopMoverItemViewHolder(View itemView) {
        super(itemView);
        distance = itemView.findViewById(R.id.distance);
        teamName = itemView.findViewById(R.id.team_name);
        userName = itemView.findViewById(R.id.username);
        userImage = itemView.findViewById(R.id.user_image);

        FontManager.setTypeface(userName, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(distance, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(teamName, FontManager.OPENSANS_REGULAR);
    }

    /**
     * officeId is used only as the fallback for a team-name tap. byPoints decides whether points
     * or topMoversDistance is shown.
     */
    public void setData(Context context, String topMoverName, Double topMoversDistance, String topMoversTeamName, String topMoversImageUrl, String topMoversId, String topMoversTeamId, String officeId, double points, boolean byPoints, FragmentManager fm) {
        teamName.setText(topMoversTeamName);
        if (byPoints) {
            distance.setText(MeasureUtils.formatDistanceOneDecimal(points) + " pts");
        } else {
            // Example: with a non-metric user, the suffix becomes " mi". The value passes through
            // the MeasureUtils formatter unconverted.
            distance.setText(MeasureUtils.formatDistanceOneDecimal(topMoversDistance) + " " + (SharedPrefs.getUser().useMetric() ? "km" : "mi"));
        }
        userName.setText(topMoverName);
        // topMoversImageUrl must be a path relative to the API base URL, since the two are joined
        // directly.
        Glide.with(context).load(RuncoachAPI.getApiBaseUrl() + topMoversImageUrl).into(userImage);

        userName.setOnClickListener(view -> PPOtherUsersProfileActivity.startActivity(context, topMoversId));
        userImage.setOnClickListener(view -> PPOtherUsersProfileActivity.startActivity(context, topMoversId));
        // The team id is checked when the tap happens, not at bind time. It still reflects this
        // bind's captured value.
        teamName.setOnClickListener(view -> {
            // Open the exec team when one is set, otherwise the office
            if (topMoversTeamId != null && !topMoversTeamId.isEmpty() && !topMoversTeamId.equalsIgnoreCase("") && !topMoversTeamId.equalsIgnoreCase("null")) {
                // This branch runs only for a team id that is non-null, non-empty and not the text
                // "null" in any letter case.
                FragmentTransaction trans = fm.beginTransaction();
                trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                trans.addToBackStack(null);
                trans.replace(R.id.root_frame, PPChallengesExecFragment.newInstance(topMoversTeamId), TAG);
                trans.commit();
            } else {
                // Fallback for a team id such as null, "" or "NULL". In each case the office for
                // officeId opens instead.
                FragmentTransaction trans = fm.beginTransaction();
                trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                trans.addToBackStack(null);
                trans.replace(R.id.root_frame, PPChallengesOfficeFragment.newInstance(officeId), TAG);
                trans.commit();
            }
        });
    }

}
