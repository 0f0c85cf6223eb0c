/*
 * Tests the main screen's hub: section switching and its tab labels, the notifications badge, the
 * offline bar, back navigation and the menu bar icons. It also covers links from outside that open
 * a tab, a locally stored workout reaching the server, and server messages shown one at a time.
 * Tabs are read as a space-separated string in which '*' marks the selected tab. The helpers
 * received and next turn a link into the intent the receiver starts and a section change into the
 * next message dialog. used and answered check the server's usage and messages records.
 */
package com.melvato.movecoachlib.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.AppLinkReceiver;
import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.CompletedWorkout;
import com.melvato.movecoachlib.model.ScheduledWorkout;
import com.melvato.movecoachlib.repository.CompletedWorkoutRepository;
import com.melvato.movecoachlib.ui.PPWebViewActivity;
import com.melvato.movecoachlib.ui.dialogs.FitnessLevelDialog;
import com.melvato.movecoachlib.ui.dialogs.GenericMessageDialog;
import com.melvato.movecoachlib.ui.dialogs.GoalDialog;
import com.melvato.movecoachlib.ui.dialogs.MilestoneDialog;
import com.melvato.movecoachlib.ui.dialogs.RecalcMessageDialog;
import com.melvato.movecoachlib.ui.login.LoginWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class HubTest extends Backend {
    @Before
    public void setUp() {
        // Each test starts from a fresh app state.
        freshApp();
    }

    private boolean used(String action) {
        // True once the server's usage records hold any entry with this action, which the section
        // visits below report asynchronously.
        return server.store().find("usage", "action", action) != null;
    }

    @Test
    public void sectionsTabsBadgeOfflineBarAndBack() throws Exception {
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        assertEquals("FREE RUN *TODAY LOG", tabs(main));
        main.findViewById(R.id.menubar_profile).performClick();
        assertEquals("*PROFILE SETTINGS", tabs(main));
        main.findViewById(R.id.menubar_training_calendar).performClick();
        assertEquals("*TRAINING GOALS", tabs(main));
        main.findViewById(R.id.tab_notifications).performClick();
        // one follow request waits, so the section opens on requests
        assertEquals("NOTIFICATIONS *REQUESTS", tabs(main));
        main.findViewById(R.id.menubar_challenge).performClick();
        assertEquals("*CHALLENGES", tabs(main));
        waitFor(() -> used("profile") && used("training") && used("requests") && used("leaderboard"));

        // a follow request and an unread high five
        View badge = main.findViewById(R.id.notification_badge);
        // The badge count of 2 is the one follow request plus the one unread high five.
        waitFor(() -> "2".equals(badge(main)));
        assertEquals(View.VISIBLE, badge.getVisibility());

        View offline = main.findViewById(R.id.offline_indicator_wrapper);
        assertEquals(View.GONE, offline.getVisibility());
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Simulates losing the network: there is no active network, and each registered callback
        // is told its network was lost.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).getNetworkCallbacks().forEach(callback -> callback.onLost(null));
        waitFor(() -> offline.getVisibility() == View.VISIBLE);

        // The first back returns from Challenges to the home section, and only the second finishes
        // the activity.
        main.onBackPressed();
        assertEquals("FREE RUN *TODAY LOG", tabs(main));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuBarSectionIconsDrawDifferently() throws Exception {
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        List<Bitmap> icons = new ArrayList<>();
        for (int id : new int[]{R.id.menubar_profile, R.id.menubar_training_calendar, R.id.menubar_challenge, R.id.tab_notifications}) {
            View tab = main.findViewById(id);
            Bitmap icon = Bitmap.createBitmap(tab.getWidth(), tab.getHeight(), Bitmap.Config.ARGB_8888);
            tab.draw(new Canvas(icon));
            // Each icon is compared with every earlier one, so all four must differ pairwise.
            for (Bitmap other : icons) {
                assertFalse(icon.sameAs(other));
            }
            icons.add(icon);
        }
    }

    @Test
    public void deepLinkOpensItsTabAndStoredWorkoutsUpload() throws Exception {
        // a link from outside reaches the receiver; while no one is logged in it opens the login
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "app/request"));
        assertEquals(AppLinkReceiver.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // While no one is logged in, the receiver starts the login screen for the link.
        assertEquals(LoginWebActivity.class.getName(), received(link).getComponent().getClassName());
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        // A 5000 m, 1500 s free run is stored locally with upload state NONE; before records the
        // server's workout count, so the upload can be detected.
        CompletedWorkout run = new CompletedWorkout(App.today(), ScheduledWorkout.createFreeWorkout("Free Run"));
        run.totalDistance(5000);
        run.totalSeconds(1500);
        CompletedWorkoutRepository repo = new CompletedWorkoutRepository();
        repo.storeCompletedWorkout(run, CompletedWorkoutRepository.UploadState.NONE);
        int before = server.store().list("workouts").size();

        // A new intent whose path is app/goals switches the running main activity to the Goals
        // tab.
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https:/app/goals")));
        assertEquals("TRAINING *GOALS", tabs(main));

        Intent webLog = received(new Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "app/webLog")));
        // The webLog link leads to the login screen even with Anna logged in.
        assertEquals(LoginWebActivity.class.getName(), webLog.getComponent().getClassName());
        // With Anna logged in, the request link now yields an intent that starts main on the
        // Requests tab.
        PPMainActivity linked = Robolectric.buildActivity(PPMainActivity.class, received(link)).setup().get();
        assertEquals("NOTIFICATIONS *REQUESTS", tabs(linked));
        // The stored run must reach the server as exactly one new workout, with nothing left in
        // the ACTIVE upload state.
        waitFor(() -> server.store().list("workouts").size() == before + 1
                && repo.getCompletedWorkoutsByUploadState(CompletedWorkoutRepository.UploadState.ACTIVE).isEmpty());
    }

    /** What the receiver of links from outside starts for the link; it finishes itself. */
    private static Intent received(Intent link) {
        // Building the receiver with the link runs it; it must finish itself, and the intent it
        // started is returned.
        AppLinkReceiver receiver = Robolectric.buildActivity(AppLinkReceiver.class, link).setup().get();
        assertTrue(receiver.isFinishing());
        return shadowOf(receiver).getNextStartedActivity();
    }

    /** Waits for the message shown on the next sync of messages, triggered by a section change. */
    private Dialog next(PPMainActivity main, int section) throws Exception {
        Dialog shown = ShadowDialog.getLatestDialog();
        SharedPrefs.setMessagesTimestamp(0);
        main.findViewById(section).performClick();
        // Stops waiting on either outcome, because a message can open a page instead of a dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != shown || shadowOf(main).peekNextStartedActivity() != null);
        return ShadowDialog.getLatestDialog() != shown ? ShadowDialog.getLatestDialog() : null;
    }

    private boolean answered(String messageId) {
        // Reads the acknowledged flag of the server's message with this ID.
        return Store.b(server.store().find("messages", "messageID", messageId), "acknowledged");
    }

    @Test
    public void eachServerMessageShowsOnceUntilAnswered() throws Exception {
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FitnessLevelDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.decline_button).performClick();
        waitFor(() -> answered("304"));

        Dialog goal = next(main, R.id.menubar_profile);
        assertTrue(goal instanceof GoalDialog);
        // Setting a goal from the dialog also switches to the Goals tab.
        goal.findViewById(R.id.set_goal_button).performClick();
        assertEquals("TRAINING *GOALS", tabs(main));
        waitFor(() -> answered("305"));

        assertTrue(next(main, R.id.menubar_profile) instanceof MilestoneDialog);
        waitFor(() -> answered("306"));

        Dialog recalc = next(main, R.id.tab_notifications);
        assertTrue(recalc instanceof RecalcMessageDialog);
        recalc.findViewById(R.id.decline_button).performClick();
        waitFor(() -> answered("303"));

        Dialog team = next(main, R.id.menubar_profile);
        assertTrue(team instanceof GenericMessageDialog);
        assertEquals("Which team are you on?", text(team.getWindow().getDecorView(), R.id.generic_message_dialog_team_select));
        ((Spinner) team.findViewById(R.id.generic_message_dialog_team_spinner)).setSelection(2);
        team.findViewById(R.id.generic_message_dialog_button).performClick();
        JsonObject anna = server.store().user("101");
        waitFor(() -> answered("301") && "12".equals(Store.s(anna, "team")));

        // The last message opens the achievements page rather than a dialog, so next returns null
        // and the started activity holds the page's URL.
        assertNull(next(main, R.id.tab_notifications));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(PPWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("URL").contains("achievements.php"));
        waitFor(() -> answered("302"));
    }
}
