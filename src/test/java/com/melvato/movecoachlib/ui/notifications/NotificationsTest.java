/*
 * Tests that high fives sent by other users appear on the Notifications tab and are marked read
 * once shown. High fives are sent with as, which calls the server directly as another user. The
 * test then reads the notification rows and the badge of Anna's main screen. Paging away from the
 * tab and back refreshes the list, which picks up new high fives and an ended challenge whose row
 * loads its picture.
 */
package com.melvato.movecoachlib.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends Backend {
    @Test
    public void highFiveReachesNotificationsAndIsMarkedReadWhenShown() throws Exception {
        // Emma high-fives Anna's milestone 701 before Anna logs in, so the first load already
        // shows it.
        as("emma@acme.example", "emma123", "PUT", "movecoachapi/v3/user/hi5?athleteid=101&type=milestone&typeID=701");
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        // David's follow request and the unread high five.
        waitFor(() -> "2".equals(badge(main)));

        main.onClickMenuBarNotifications(main.findViewById(R.id.tab_notifications));
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Page 0 of the section's pager is the Notifications list.
        pager.setCurrentItem(0);
        RecyclerView list = main.findViewById(R.id.notifications_recycler);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Emma and 1 other high-fived your 10 mile milestone", text(list.getChildAt(0), R.id.notification_text));

        // Showing the row must mark notification 601 viewed on the server.
        waitFor(() -> Store.b(server.store().find("notifications", "ID", "601"), "viewed"));
        // Advances the main looper clock by five seconds before waiting for the badge to drop to
        // the lone follow request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> "1".equals(badge(main)));

        // A new one comes with the next look at the tab.
        as("chloe@acme.example", "chloe123", "PUT", "movecoachapi/v3/user/hi5?athleteid=101&type=race&typeID=502");
        // Paging away and back makes the tab load again, which brings in Chloe's new high five as
        // a second row.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(texts(list).contains("Chloe high-fived your race"));

        // An ended challenge's row shows the challenge's picture.
        server.store().find("challenges", "ID", "201").addProperty("end", Store.noon(LocalDate.now().minusDays(1)));
        as("anna@acme.example", "anna123", "GET", "challenges");
        server.calls.clear();
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        waitFor(() -> list.getChildCount() == 3);
        // The third row loads challenge_1.png from the server, as its logged GET shows.
        waitFor(() -> server.calls.contains("GET images/challenge_1.png"));
    }
}
