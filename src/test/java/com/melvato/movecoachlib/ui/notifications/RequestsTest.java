package com.melvato.movecoachlib.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.Store;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RequestsTest {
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
    public void followRequestAndInvitationAreHandledFromRequests() throws Exception {
        as("emma@acme.example", "emma123", "POST", "follow/104");
        as("chloe@acme.example", "chloe123", "POST", "follow/104");
        PPMainActivity main = Backend.logIn("david@acme.example", "david123");
        Backend.waitFor(() -> "3".equals(badge(main)));

        // With requests waiting, the section opens on them: the newest first.
        main.onClickMenuBarNotifications(main.findViewById(R.id.tab_notifications));
        RecyclerView list = main.findViewById(R.id.requests_recycler);
        Backend.waitFor(() -> list.getChildCount() == 3);
        assertEquals("Emma would like to follow you", text(list, 0, R.id.request_text));
        assertEquals("Anna invited you to the challenge Spring Sprint", text(list, 2, R.id.request_text));

        list.getChildAt(0).findViewById(R.id.accept_button).performClick();
        Backend.waitFor(() -> list.getChildCount() == 2);
        assertEquals("following", Store.s(server.store().find("follows", "follower", "105"), "state"));
        list.getChildAt(0).findViewById(R.id.ignore_button).performClick();
        Backend.waitFor(() -> list.getChildCount() == 1);
        assertTrue(server.store().find("follows", "follower", "103").toString().contains("ended"));

        list.getChildAt(0).findViewById(R.id.accept_button).performClick();
        Backend.waitFor(() -> server.store().find("challenges", "ID", "201").toString().contains("{\"guid\":\"104\",\"status\":\"joined\""));
        Backend.waitFor(() -> list.getChildCount() == 0);
        Backend.waitFor(() -> main.findViewById(R.id.notification_badge).getVisibility() == View.GONE);
    }
}
