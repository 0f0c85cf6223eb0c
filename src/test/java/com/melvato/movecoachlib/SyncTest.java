/*
 * Checks when the main screen's sync calls the server and what it brings into the local database.
 * Each test logs in, lets the login's syncs settle and records that moment; syncAfter then fixes
 * Joda's clock some seconds later, clears the server's call log and changes section to trigger a
 * sync. calls filters the log to sync endpoints, strips trailing numeric path segments and
 * compares the sorted result, so a test can state which blocks ran. tearDown returns the Joda
 * clock to system time.
 */
package com.melvato.movecoachlib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.melvato.movecoachlib.model.CompletedWorkout;
import com.melvato.movecoachlib.model.FollowersSummary;
import com.melvato.movecoachlib.repository.CompletedWorkoutRepository;
import com.melvato.movecoachlib.repository.FollowersRepository;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SyncTest extends Backend {
    /** The calls of DataManager's blocks (the three-month workout list, not the today page's). */
    private static final Pattern SYNC_CALL = Pattern.compile("GET (followers/summary/.*|notifications/user"
            + "|movecoachapi/v3/(workout/deletelist/.*|user/(fullprofile|profile|fullstats/points/1|messages)"
            + "|workout/list/.*-01/.*-(?!01).*)|android/sync|googlefit/sync)|POST push");

    private PPMainActivity main;
    private long loggedIn;

    @Before
    public void setUp() throws Exception {
        freshApp();
        main = logIn("anna@acme.example", "anna123");
        settle();
        // The baseline every sync window is measured from, taken after settle so the login's own
        // syncs lie before it.
        loggedIn = System.currentTimeMillis();
    }

    @After
    public void tearDown() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Syncs from the main screen (by changing section) with the app's clock that many seconds after the login. */
    private void syncAfter(long seconds) throws Exception {
        // Clearing first means calls sees only the requests of this sync.
        server.calls.clear();
        DateTimeUtils.setCurrentMillisFixed(loggedIn + seconds * 1000);
        View challenges = main.findViewById(R.id.menubar_challenge);
        // Clicks whichever of the two items is not selected, so each call really changes section.
        main.findViewById(challenges.isSelected() ? R.id.menubar_go : R.id.menubar_challenge).performClick();
        settle();
    }

    /** Whether the sync's calls since the last syncAfter are these. */
    private boolean calls(String... expected) {
        List<String> calls = new ArrayList<>();
        for (String call : server.calls) {
            // matches() needs the whole line to fit the pattern, so unrelated requests and the
            // today page's workout list are dropped.
            if (SYNC_CALL.matcher(call).matches()) {
                // Strips the trailing ids and dates: GET followers/summary/101 becomes GET
                // followers/summary.
                calls.add(call.replaceAll("/[-0-9/]+$", ""));
            }
        }
        // After sorting, expected must be given in sorted order; duplicates count, and no
        // arguments means no sync call at all.
        Collections.sort(calls);
        return calls.equals(Arrays.asList(expected));
    }

    private static List<String> localWorkoutIds() {
        List<String> ids = new ArrayList<>();
        // Reads the local completed workouts from three months back up to tomorrow.
        for (CompletedWorkout w : new CompletedWorkoutRepository().getAllCompletedWorkoutsBetweenDates(
                App.dateToday().minusMonths(3), App.dateToday().plusDays(1))) {
            ids.add(w.id());
        }
        return ids;
    }

    private static boolean localFollower(String guid) {
        // Blocks for the first list the observable emits.
        for (FollowersSummary.FollowUser u : new FollowersRepository().rXgetAllFollowers().toBlocking().first()) {
            if (u.id.equals(guid)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject item(String... keysAndValues) {
        JsonObject o = new JsonObject();
        // Arguments alternate key and value, so an even count is expected.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    @Test
    public void oneSyncBringsServerChangesHome() throws Exception {
        // the login's syncs brought the workouts
        assertTrue(localWorkoutIds().contains("8002"));
        Store store = server.store();
        String added;
        // All four edits are made under the store's lock, so other code that locks the store sees
        // them together.
        synchronized (store) {
            added = store.newId();
            store.add("workouts", item("logID", added, "guid", "101", "log_date", Store.today().minusDays(1).toString(),
                    "woid", "41", "miles", "4", "time", "2400", "rating", "0", "notes", "", "source", "web", "logGps", "", "logInt", ""));
            // Marks workout 8002 deleted with the current time instead of removing it.
            store.find("workouts", "logID", "8002").addProperty("deleted", Store.nowSeconds());
            // A follow from 105 to 101 already in the following state, plus an unviewed
            // followApproved notification from 105.
            store.add("follows", item("id", store.newId(), "follower", "105", "followee", "101", "state", "following",
                    "requestDate", Store.today().toString()));
            store.add("notifications", item("ID", store.newId(), "recipientGuid", "101", "senderGuid", "105",
                    "type", "followApproved", "title", "Emma", "message", "Emma approved your follow request",
                    "messageDate", String.valueOf(Store.nowSeconds()), "recordID", "105", "viewed", "0"));
        }

        // inside every window: no call, nothing changes
        syncAfter(0);
        assertTrue(calls());
        assertFalse(localFollower("105"));

        // 121 s passes the two-minute window by one second, so this sync must bring every change
        // home.
        syncAfter(121);
        waitFor(() -> localWorkoutIds().contains(added) && !localWorkoutIds().contains("8002")
                && localFollower("105") && "3".equals(badge(main)));
    }

    @Test
    public void databaseOfANewerBuildIsRecreated() throws Exception {
        // as after going back to an older build: the stored version is above this build's
        RuncoachDatabase.getHelper().getWritableDatabase().setVersion(6);
        // Closing the helper makes the next open meet the stored version 6.
        RuncoachDatabase.getHelper().close();
        freshApp();
        assertTrue(localWorkoutIds().isEmpty());
        // The recreated, empty database is refilled by the next full sync.
        syncAfter(121);
        waitFor(() -> localWorkoutIds().contains("8002"));
    }

    @Test
    public void syncBlocksWaitForTheirOwnWindows() throws Exception {
        // messages every 30 s, the rest every two minutes; the push token is already registered
        syncAfter(60);
        // At 60 s only the messages window of 30 s has passed.
        waitFor(() -> calls("GET movecoachapi/v3/user/messages"));
        syncAfter(121);
        // The list is sorted, and notifications/user is called twice in one full sync.
        waitFor(() -> calls("GET android/sync", "GET followers/summary", "GET googlefit/sync",
                "GET movecoachapi/v3/user/fullprofile", "GET movecoachapi/v3/user/fullstats/points",
                "GET movecoachapi/v3/user/messages", "GET movecoachapi/v3/user/profile",
                "GET movecoachapi/v3/workout/deletelist", "GET movecoachapi/v3/workout/list",
                "GET notifications/user", "GET notifications/user"));
    }
}
