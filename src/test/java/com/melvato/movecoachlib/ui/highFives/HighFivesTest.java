/*
 * Checks that a high-five list names the current user only once when that user both owns an item
 * and high-fived it. The test adds that self high-five to the store before login and opens the
 * notifications tab. It then taps the image of the notification that mentions a high-five and
 * reads the names in the list that opens.
 */
package com.melvato.movecoachlib.ui.highFives;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighFivesTest extends Backend {
    /**
     * Collects the user_name text of each laid-out child in order, so only rows RecyclerView has
     * created are counted.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.user_name)).getText().toString());
        }
        return out;
    }

    @Test
    public void hi5ListShowsTheCurrentUserOnce() throws Exception {
        // Anna high-fives her own milestone, which Ben high-fived before.
        JsonObject mine = new JsonObject();
        // Giver and owner are both user 101, the user who logs in next, and the item is milestone
        // 701.
        mine.addProperty("giver", "101");
        mine.addProperty("owner", "101");
        mine.addProperty("type", "milestone");
        mine.addProperty("typeID", "701");
        server.store().add("hi5s", mine);
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        main.onClickMenuBarNotifications(main.findViewById(R.id.tab_notifications));
        RecyclerView notifications = main.findViewById(R.id.notifications_recycler);
        waitFor(() -> notifications.getChildCount() > 0);
        View row = null;
        // Keeps the last row whose text contains "high-fived"; if no row matches, row stays null
        // and the click below throws, failing the test.
        for (int i = 0; i < notifications.getChildCount(); i++) {
            TextView text = notifications.getChildAt(i).findViewById(R.id.notification_text);
            if (text.getText().toString().contains("high-fived")) {
                row = notifications.getChildAt(i);
            }
        }
        row.findViewById(R.id.notification_image).performClick();

        HighFivesActivity hi5s = started(main, HighFivesActivity.class);
        RecyclerView list = hi5s.findViewById(R.id.high_fives_recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        // The exact list means the current user appears once, ahead of the earlier giver, and
        // nobody else is listed.
        assertEquals(Arrays.asList("Anna Berg", "Ben Carter"), names(list));
    }
}
