/*
 * Tests another user's profile screen as seen by Anna. The screen is opened from her followers
 * list and checked through its follow button label and its stats, recent workouts and
 * private-profile views. Server changes are made directly, then picked up by pausing and resuming
 * the screen. The tests cover the steps from a private profile to a pending request, approval and
 * unfollow, and a profile whose load fails because the server is stopped.
 */
package com.melvato.movecoachlib.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.repository.FollowingRepository;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class OtherUsersProfileTest extends Backend {
    @Before
    public void setUp() {
        // Each test starts from a fresh app state.
        freshApp();
    }

    @Test
    public void followRequestApprovalAndUnfollowWithPrivateView() throws Exception {
        // Anna (km) opens Ben (miles), who follows her and walked 2.5 mi today, from her followers list.
        server.store().find("workouts", "logID", "8011").addProperty("log_date", Store.today().toString());
        PPMainActivity main = ProfileTest.openProfile("anna@acme.example", "anna123").get();
        View mine = main.findViewById(R.id.followers_container);
        waitFor(() -> ProfileTest.texts(mine, R.id.name).contains("Ben C"));
        // Clicking the first follower's name starts the other user's profile, and that intent is
        // used to build the screen.
        mine.findViewById(R.id.follower1).findViewById(R.id.name).performClick();
        ActivityController<PPOtherUsersProfileActivity> screen = Robolectric.buildActivity(
                PPOtherUsersProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        PPOtherUsersProfileActivity other = screen.get();
        Button follow = other.findViewById(R.id.follow_button);
        View privateNote = other.findViewById(R.id.private_profile_wrapper);
        View stats = other.findViewById(R.id.stats_wrapper);
        View bens = other.findViewById(R.id.followers_container);
        // Anna does not follow Ben yet, and his own followers list starts empty.
        waitFor(() -> "+ Follow".contentEquals(follow.getText()) && bens.findViewById(R.id.empty_text) != null);
        View recent = other.findViewById(R.id.recent_workouts_pager);
        waitFor(() -> ProfileTest.texts(recent, R.id.title).contains("Walk"));
        // The recent workouts pager's height is kept, to check it is unchanged after the view
        // switches.
        int recentHeight = recent.getLayoutParams().height;
        View weekly = other.findViewById(R.id.stats_pager);
        // Ben's stats show in his own unit, miles, not in Anna's kilometres.
        assertEquals("Weekly walked Miles|2.5", ProfileTest.texts(weekly, R.id.title).get(0) + "|" + ProfileTest.texts(weekly, R.id.stat1).get(0));
        assertEquals(View.VISIBLE, bens.findViewById(R.id.empty_text).getVisibility());

        // Ben makes his profile private: Anna, not following him, gets the reduced view.
        server.store().user("102").addProperty("showprofile", "Private");
        // Pausing and resuming makes the screen reload Ben's profile and apply the private
        // setting.
        screen.pause().resume();
        waitFor(() -> privateNote.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, stats.getVisibility());

        // Following is a request until Ben approves it.
        follow.performClick();
        waitFor(() -> "Pending".contentEquals(follow.getText()));
        // The local following repository records Ben with the pending state while he has not
        // approved.
        waitFor(() -> new FollowingRepository().getFollowingUser("102") != null);
        assertEquals("pending", new FollowingRepository().getFollowingUser("102").follow);
        // Ben approves Anna directly on the server, and the next reload shows her among his
        // followers.
        as("ben@acme.example", "ben123", "PUT", "followers/approve/101");
        screen.pause().resume();
        waitFor(() -> ProfileTest.texts(bens, R.id.name).contains("Anna B"));
        assertEquals("Following", follow.getText().toString());
        assertEquals(View.GONE, privateNote.getVisibility());
        assertEquals(View.VISIBLE, stats.getVisibility());
        assertEquals(recentHeight, recent.getLayoutParams().height);

        // Unfollowing ends it on both sides.
        follow.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "+ Follow".contentEquals(follow.getText()));
        waitFor(() -> new FollowingRepository().getFollowingUser("102") == null);
        screen.pause().resume();
        // Not following Ben any more, Anna sees the private view again after a reload.
        waitFor(() -> privateNote.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aProfileThatCannotLoadStopsLoading() throws Exception {
        PPMainActivity main = logIn("ben@acme.example", "ben123");
        // The server is stopped before the profile opens, so its load fails; the test waits for
        // the profile view to show anyway.
        server.stop();
        PPOtherUsersProfileActivity.startActivity(main, "101");
        PPOtherUsersProfileActivity other = started(main, PPOtherUsersProfileActivity.class);
        waitFor(() -> other.findViewById(R.id.profile).getVisibility() == View.VISIBLE);
    }
}
