/*
 * Binds one top-mover row of a subcompany leaderboard: the mover's name, avatar and team name,
 * plus a score shown either as points or as a distance in the user's unit. Views are looked up and
 * given fonts once in the constructor, and setData fills them on every bind. setData also replaces
 * the click listeners, so a recycled holder always acts on the current row's ids. Tapping the name
 * or the avatar opens that user's profile. Tapping the team name swaps the subcompany fragment
 * into root_frame and pushes the change onto the back stack.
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
import com.melvato.movecoachlib.ui.leaderboard.subcomp.PPChallengesSubcompFragment;
import com.melvato.movecoachlib.ui.profile.PPOtherUsersProfileActivity;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.MeasureUtils;

public class PPChallengesSubcompanyTopMoverItemViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = PPChallengesSubcompanyTopMoverItemViewHolder.class.getSimpleName();

    private TextView distance, teamName, userName;
    private ImageView userImage;

    /**
     * Expects a layout with distance, team_name, username and user_image views. Fonts are set here
     * once because they never change between binds.
     */
    public PPChallengesSubcompanyTopMoverItemViewHolder(View itemView) {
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
     * byPoints picks which number fills the distance view: with true, points and the " pts" suffix
     * are used and topMoversDistance is ignored; with false, the reverse. topMoversTeamId takes no
     * part in the bind.
     */
    public void setData(Context context, String topMoverName, Double topMoversDistance, String topMoversTeamName, String topMoversImageUrl, String topMoversId, String topMoversTeamId, String subcompId, double points, boolean byPoints, FragmentManager fm) {
        teamName.setText(topMoversTeamName);
        if (byPoints) {
            distance.setText(MeasureUtils.formatDistanceOneDecimal(points) + " pts");
        } else {
            // The unit suffix is read from the stored user on each bind, "km" when metric and "mi"
            // otherwise. The number itself is passed through unchanged.
            distance.setText(MeasureUtils.formatDistanceOneDecimal(topMoversDistance) + " " + (SharedPrefs.getUser().useMetric() ? "km" : "mi"));
        }
        userName.setText(topMoverName);
        // The image address is the API base URL joined directly to topMoversImageUrl, so the
        // caller must pass a path relative to that base.
        Glide.with(context).load(RuncoachAPI.getApiBaseUrl() + topMoversImageUrl).into(userImage);

        // Each lambda captures this bind's context and ids, and it replaces the listener from any
        // earlier bind.
        userName.setOnClickListener(view -> PPOtherUsersProfileActivity.startActivity(context, topMoversId));
        userImage.setOnClickListener(view -> PPOtherUsersProfileActivity.startActivity(context, topMoversId));
        teamName.setOnClickListener(view -> {
            FragmentTransaction trans = fm.beginTransaction();
            trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Because the transaction is on the back stack, pressing back restores the leaderboard
            // that was in root_frame.
            trans.addToBackStack(null);
            // replace removes whatever fragment currently sits in root_frame and shows the
            // fragment for subcompId in its place.
            trans.replace(R.id.root_frame, PPChallengesSubcompFragment.newInstance(subcompId), TAG);
            trans.commit();
        });
    }

}
