/*
 * Binds one row of a list of people (photo, full name, location and a follow button) inside the
 * RecyclerView driven by HighFivesRecyclerAdapter. The constructor looks up the row views once and
 * sets their fonts, and setData fills them for one HighFiveData.HighFive each time the row is
 * bound. The follow button's look and click action come from the entry's follow string. A
 * successful follow or unfollow request changes that string on the shared entry and asks the
 * adapter to rebind the row, so the button is redrawn from the new state. showUnfollowAlert puts a
 * Yes/No confirmation in front of every unfollow request.
 */
package com.melvato.movecoachlib.ui.highFives;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.HighFiveData;
import com.melvato.movecoachlib.repository.FollowRequest;
import com.melvato.movecoachlib.repository.UnFollowRequest;
import com.melvato.movecoachlib.ui.profile.PPOtherUsersProfileActivity;
import com.melvato.movecoachlib.util.FontManager;

public class HighFiveRowViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = HighFiveRowViewHolder.class.getSimpleName();

    public ImageView userImage;

    public TextView userName;

    public TextView teamName;

    public View divider;

    public Button followButton;

    /**
     * One request object per holder, reused for every follow click on whichever entry the holder
     * is currently bound to.
     */
    private FollowRequest followRequest = new FollowRequest();

    private UnFollowRequest unFollowRequest = new UnFollowRequest();

    /**
     * Views are found once here and kept in public fields, so each bind only updates them;
     * findViewById leaves a field null if the layout lacks that id.
     */
    public HighFiveRowViewHolder(View itemView) {
        super(itemView);
        userImage = (ImageView) itemView.findViewById(R.id.user_image);
        userName = (TextView) itemView.findViewById(R.id.user_name);
        teamName = (TextView) itemView.findViewById(R.id.team_name);
        divider = itemView.findViewById(R.id.horizontal_divider);
        followButton = (Button) itemView.findViewById(R.id.follow_button);

        FontManager.setTypeface(userName, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(teamName, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(followButton, FontManager.OPENSANS_SEMIBOLD);
    }

    public void setData(final HighFivesRecyclerAdapter adapter, final Context context, final HighFiveData.HighFive highFive, boolean showDivider) {
        // imageUrl is treated as a path relative to the API base URL, so an entry with imageUrl
        // "/img/a.png" loads the base URL followed by "/img/a.png".
        Glide.with(context)
                .load(RuncoachAPI.getApiBaseUrl() + highFive.imageUrl)
                .into(userImage);
        userName.setText(highFive.firstName + " " + highFive.lastName);
        teamName.setText(highFive.location);
        // Captured at bind time; the follow and unfollow callbacks use it later to tell the
        // adapter which row to rebind after the entry's follow state changes.
        final int adapterPosition = getAdapterPosition();

        // Rows are recycled, so visibility is set in both branches; otherwise a divider hidden
        // during an earlier bind would stay hidden.
        if (showDivider) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        // Tapping either the name or the photo opens the profile of that entry's athlete.
        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PPOtherUsersProfileActivity.startActivity(context, highFive.athleteId);
            }
        });
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PPOtherUsersProfileActivity.startActivity(context, highFive.athleteId);
            }
        });

        // The signed-in user's own row gets no follow button; the ids are compared ignoring case.
        if (!highFive.athleteId.equalsIgnoreCase(SharedPrefs.getUser().userId)) {
            //Set up follow button
            followButton.setVisibility(View.VISIBLE);
            // The button is drawn from the follow string; a value outside these four cases leaves
            // the text, colors and click listener this recycled button had from its previous bind.
            switch (highFive.follow) {
                case "notAllowed":
                    //Follow button is only shown for others users
                    followButton.setVisibility(View.GONE);
                    break;
                // Following and pending rows both go through the unfollow confirmation, so a
                // pending request is withdrawn the same way as a follow.
                case "following":
                    followButton.setText("Following");
                    followButton.setTextColor(context.getResources().getColor(R.color.linkable_text));
                    followButton.setBackground(context.getResources().getDrawable(R.drawable.following_button));
                    followButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showUnfollowAlert(context, highFive, adapter, adapterPosition);
                        }
                    });
                    break;
                case "pending":
                    followButton.setText("Pending");
                    followButton.setTextColor(context.getResources().getColor(R.color.windowBackground));
                    followButton.setBackground(context.getResources().getDrawable(R.drawable.pending_button));
                    followButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showUnfollowAlert(context, highFive, adapter, adapterPosition);
                        }
                    });
                    break;
                case "notfollowing":
                    followButton.setText("+ Follow");
                    followButton.setTextColor(context.getResources().getColor(R.color.windowBackground));
                    followButton.setBackground(context.getResources().getDrawable(R.drawable.button_sharp_corners));
                    followButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On success the entry is marked pending, not following, and the
                            // rebind shows the Pending style; on failure nothing changes and the
                            // button stays as + Follow.
                            followRequest.execute(context, highFive.athleteId, new FollowRequest.Callback() {
                                @Override
                                public void onSuccess() {
                                    highFive.follow = "pending";
                                    adapter.notifyItemChanged(adapterPosition);
                                }

                                @Override
                                public void onFail() {
                                }
                            });
                        }
                    });
                    break;
            }
        } else {
            followButton.setVisibility(View.GONE);
        }
    }

    /**
     * No just closes the dialog. Yes sends the unfollow request, and only its success sets the
     * entry to notfollowing and rebinds the row at the given position, so it shows + Follow again.
     */
    private void showUnfollowAlert(final Context context, final HighFiveData.HighFive highFive, final HighFivesRecyclerAdapter adapter, final int position) {
        Log.i(TAG, "Showing unfollow alert");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Unfollow this user?");
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                unFollowRequest.execute(context, highFive.athleteId, new UnFollowRequest.Callback() {
                    @Override
                    public void onSuccess() {
                        highFive.follow = "notfollowing";
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }
        });
        builder.show();
    }

}
