package com.melvato.movecoachlib.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.Store;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        SharedPrefs.clearAllData();
        App.clearAPIToken();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What another seed user does in their own app: one call with their token. */
    private void as(String email, String password, String method, String path) throws Exception {
        HttpURLConnection call = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        call.setRequestMethod(method);
        call.setRequestProperty("Authorization", "Bearer " + Backend.token(email, password));
        assertEquals(200, call.getResponseCode());
    }

    private static String badge(PPMainActivity main) {
        return ReflectionHelpers.getField(main.findViewById(R.id.notification_badge), "value");
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void highFiveReachesNotificationsAndIsMarkedReadWhenShown() throws Exception {
        as("emma@acme.example", "emma123", "PUT", "movecoachapi/v3/user/hi5?athleteid=101&type=milestone&typeID=701");
        PPMainActivity main = Backend.logIn("anna@acme.example", "anna123");
        // David's follow request and the unread high five.
        Backend.waitFor(() -> "2".equals(badge(main)));

        main.onClickMenuBarNotifications(main.findViewById(R.id.tab_notifications));
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(0);
        RecyclerView list = main.findViewById(R.id.notifications_recycler);
        Backend.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Emma and 1 other high-fived your 10 mile milestone", text(list, 0, R.id.notification_text));

        Backend.waitFor(() -> Store.b(server.store().find("notifications", "ID", "601"), "viewed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Backend.waitFor(() -> "1".equals(badge(main)));

        // A new one comes with the next look at the tab.
        as("chloe@acme.example", "chloe123", "PUT", "movecoachapi/v3/user/hi5?athleteid=101&type=race&typeID=502");
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        Backend.waitFor(() -> list.getChildCount() == 2);
        assertTrue((text(list, 0, R.id.notification_text) + text(list, 1, R.id.notification_text)).contains("Chloe high-fived your race"));
    }
}
