/*
 * Tests that the Requests tab lists waiting follow requests and challenge invitations, newest
 * first, and acts on them. Accept and ignore are clicked on the rows and checked against the
 * server's follows and challenges records. Each handled request leaves the list, and the badge
 * hides once none are left.
 */
package com.melvato.movecoachlib.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Store;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RequestsTest extends Backend {
    @Test
    public void followRequestAndInvitationAreHandledFromRequests() throws Exception {
        // Emma and Chloe ask to follow David; with Anna's challenge invitation, that makes the
        // badge count of 3.
        as("emma@acme.example", "emma123", "POST", "follow/104");
        as("chloe@acme.example", "chloe123", "POST", "follow/104");
        PPMainActivity main = logIn("david@acme.example", "david123");
        waitFor(() -> "3".equals(badge(main)));

        // With requests waiting, the section opens on them: the newest first.
        main.onClickMenuBarNotifications(main.findViewById(R.id.tab_notifications));
        RecyclerView list = main.findViewById(R.id.requests_recycler);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Emma would like to follow you", text(list.getChildAt(0), R.id.request_text));
        assertEquals("Anna invited you to the challenge Spring Sprint", text(list.getChildAt(2), R.id.request_text));

        // Accepting Emma (105) sets her follow state to following.
        list.getChildAt(0).findViewById(R.id.accept_button).performClick();
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("following", Store.s(server.store().find("follows", "follower", "105"), "state"));
        // After Emma's row leaves, Chloe's (103) is on top, and ignoring it ends her follow.
        list.getChildAt(0).findViewById(R.id.ignore_button).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(server.store().find("follows", "follower", "103").toString().contains("ended"));

        // The last row left is the invitation, and accepting it joins David (104) to challenge
        // 201.
        list.getChildAt(0).findViewById(R.id.accept_button).performClick();
        // Read under the server's lock: its handler may be changing the challenge meanwhile.
        waitFor(() -> {
            synchronized (server.store()) {
                return server.store().find("challenges", "ID", "201").toString().contains("{\"guid\":\"104\",\"status\":\"joined\"");
            }
        });
        waitFor(() -> list.getChildCount() == 0);
        // With no requests left, the badge is hidden rather than showing zero.
        waitFor(() -> main.findViewById(R.id.notification_badge).getVisibility() == View.GONE);
    }
}
