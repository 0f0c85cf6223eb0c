/*
 * Shows up to five users from a followers or following list on a profile, or an empty message when
 * the list has none. newInstance packs the list and flags into arguments, and onCreateView copies
 * them into fields. It then either fills the empty text, whose wording depends on following and
 * forCurrentUser, or binds the first four slots plus a fifth slot. The fifth slot is a plain user
 * for exactly five users, or a masked "see all" tile when there are more. Tapping a name or photo
 * opens that user's profile, and the masked tile opens HighFivesActivity with the whole list.
 */
package com.melvato.movecoachlib.ui.profile;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.model.FollowersSummary;
import com.melvato.movecoachlib.model.HighFiveData;
import com.melvato.movecoachlib.ui.highFives.HighFivesActivity;
import com.melvato.movecoachlib.util.FontManager;

import java.util.ArrayList;

public class PPProfileFollowersFragment extends Fragment {

    private static final String TAG = "PPProfileFollowersFragment";

    public static final String ARG_FOLLOW_USERS = "ARG_FOLLOW_USERS";
    public static final String ARG_FOLLOWING_BOOLEAN = "ARG_FOLLOWING_BOOLEAN";
    public static final String ARG_FOR_CURRENT_USER = "ARG_FOR_CURRENT_USER";
    public static final String ARG_NAME = "ARG_NAME";

    /**
     * These fields are filled in onCreateView; the masked tile's click listener reads following
     * later.
     */
    private ArrayList<FollowersSummary.FollowUser> followUsers;
    private boolean following;
    /**
     * The initial true is always overwritten from the arguments in onCreateView.
     */
    private boolean forCurrentUser = true;
    private String name;

    public PPProfileFollowersFragment() {
        // Required empty public constructor
    }

    /**
     * putParcelableArrayList requires FollowUser to be Parcelable, and lets the list survive
     * fragment recreation.
     */
    public static PPProfileFollowersFragment newInstance(ArrayList<FollowersSummary.FollowUser> followUsers, boolean following, boolean forCurrentUser, String name) {
        PPProfileFollowersFragment fragment = new PPProfileFollowersFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_FOLLOW_USERS, followUsers);
        args.putBoolean(ARG_FOLLOWING_BOOLEAN, following);
        args.putBoolean(ARG_FOR_CURRENT_USER, forCurrentUser);
        args.putString(ARG_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ppprofile_followers, container, false);
        followUsers = getArguments().getParcelableArrayList(ARG_FOLLOW_USERS);
        following = getArguments().getBoolean(ARG_FOLLOWING_BOOLEAN);
        forCurrentUser = getArguments().getBoolean(ARG_FOR_CURRENT_USER);
        name = getArguments().getString(ARG_NAME);

        // The empty text starts hidden and is shown only in the null-or-empty branch below.
        view.findViewById(R.id.empty_text).setVisibility(View.GONE);

        // A null or empty list hides all six user slots and returns early, so the code below
        // always sees at least one user.
        if (followUsers == null || followUsers.isEmpty()) {
            TextView emptyText = view.findViewById(R.id.empty_text);
            emptyText.setVisibility(View.VISIBLE);
            setOtherViewsGone(view);
            // The "other user" messages format the profile's name into the string, while the
            // current-user ones use fixed text.
            if (following) {
                if (forCurrentUser) {
                    Log.i(TAG, "setting empty text!");
                    emptyText.setText(getResources().getText(R.string.profile_no_following));
                } else {
                    emptyText.setText(getResources().getString(R.string.profile_for_other_user_no_following, name));
                }
            } else {
                if (forCurrentUser) {
                    emptyText.setText(getResources().getText(R.string.profile_no_followers));
                } else {
                    emptyText.setText(getResources().getString(R.string.profile_for_other_user_no_followers, name));
                }
            }
            FontManager.setTypeface(emptyText, FontManager.OPENSANS_BOLD);
            return view;
        }

        // Each check binds one slot when the list is long enough. For example, 3 users fill
        // follower1 to follower3 and leave follower4 and both fifth slots as the layout defines
        // them.
        if (followUsers.size() > 0) {
            setView(view.findViewById(R.id.follower1), followUsers.get(0));
        }
        if (followUsers.size() > 1) {
            setView(view.findViewById(R.id.follower2), followUsers.get(1));
        }
        if (followUsers.size() > 2) {
            setView(view.findViewById(R.id.follower3), followUsers.get(2));
        }
        if (followUsers.size() > 3) {
            setView(view.findViewById(R.id.follower4), followUsers.get(3));
        }
        // Example: 5 users put users[4] in the plain fifth slot and hide the masked one. 8 users
        // show users[5]'s image on the masked tile and hide the plain fifth slot. Fewer than 5
        // leave both fifth slots untouched.
        if (followUsers.size() == 5) {
            setView(view.findViewById(R.id.follower5), followUsers.get(4));
            view.findViewById(R.id.follower5_masked).setVisibility(View.GONE);
        } else if (followUsers.size() > 5) {
            setMaskedView(view.findViewById(R.id.follower5_masked), followUsers.get(5));
            view.findViewById(R.id.follower5).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * The name shows the first name plus the first letter of the last name, e.g. "Ana" and "Silva"
     * give "Ana S". lastName must therefore be non-empty.
     */
    private void setView(View view, FollowersSummary.FollowUser followUser) {
        view.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.name))
                .setText(followUser.firstName + " " + followUser.lastName.charAt(0));
        view.findViewById(R.id.name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PPOtherUsersProfileActivity.startActivity(getContext(), followUser.id);
            }
        });
        // The image URL is the API base URL followed directly by the user's imageUrl.
        Glide.with(getContext()).load(RuncoachAPI.getApiBaseUrl()
                + followUser.imageUrl).into(((ImageView) view.findViewById(R.id.user_image)));
        view.findViewById(R.id.user_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PPOtherUsersProfileActivity.startActivity(getContext(), followUser.id);
            }
        });
        FontManager.setTypeface(view.findViewById(R.id.name), FontManager.OPENSANS_SEMIBOLD);
    }

    private void setMaskedView(View view, FollowersSummary.FollowUser followUser) {
        view.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(RuncoachAPI.getApiBaseUrl()
                + followUser.imageUrl).into(((ImageView) view.findViewById(R.id.user_image)));
        FontManager.setTypeface(view.findViewById(R.id.see_all), FontManager.OPENSANS_REGULAR);
        // Every user in followUsers is copied, not only the ones shown, so HighFivesActivity lists
        // everyone. The data is built once when the tile is bound, not on each click.
        final HighFiveData highFiveData = new HighFiveData();
        for (FollowersSummary.FollowUser fu : followUsers) {
            HighFiveData.HighFive hf = new HighFiveData.HighFive();
            hf.athleteId = fu.id;
            hf.firstName = fu.firstName;
            hf.lastName = fu.lastName;
            hf.follow = fu.follow;
            hf.imageUrl = fu.imageUrl;
            hf.location = fu.location;
            highFiveData.highFives.add(hf);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Titles: following gives "Following N", where N counts entries whose follow is
                // "following". Otherwise it is "N Follower" plus "s" when N > 1, with N the list
                // size. Example: 7 users with 6 followed give "Following 6", or "7 Followers" for
                // a followers list.
                if (following) {
                    HighFivesActivity.startActivity(getContext(),
                            highFiveData,
                            "Following " + getFollowingCount(highFiveData));
                } else {
                    HighFivesActivity.startActivity(getContext(),
                            highFiveData, getFollowerCount(highFiveData) + " " +
                                    "Follower" + (highFiveData.highFives.size() > 1 ? "s" : ""));
                }
            }
        });
    }

    private int getFollowingCount(HighFiveData highFiveData) {
        int followingCount = 0;
        for (HighFiveData.HighFive highFive : highFiveData.highFives) {
            // Each entry's follow must be non-null; the comparison ignores case, so "Following"
            // also counts.
            if (highFive.follow.equalsIgnoreCase("following")) {
                followingCount += 1;
            }
        }
        return followingCount;
    }

    private int getFollowerCount(HighFiveData highFiveData) {
        return highFiveData.highFives.size();
    }

    /**
     * Hides every user slot, including both fifth-slot variants, so only the empty text remains
     * visible.
     */
    private void setOtherViewsGone(View view) {
        view.findViewById(R.id.follower1).setVisibility(View.GONE);
        view.findViewById(R.id.follower2).setVisibility(View.GONE);
        view.findViewById(R.id.follower3).setVisibility(View.GONE);
        view.findViewById(R.id.follower4).setVisibility(View.GONE);
        view.findViewById(R.id.follower5).setVisibility(View.GONE);
        view.findViewById(R.id.follower5_masked).setVisibility(View.GONE);
    }

}
