/*
 * Drives the challenge dashboard with a logged-in user and checks both what the screens show and
 * what the backend store records after each action. The helpers open the challenge list after a
 * fresh app start and login, tap the dashboard's details link, add workouts straight to the store
 * and read a participant's status in challenge 201. This lets each test change server data between
 * screens and then reload. Three tests follow an invited member, a member who declines and the
 * creator. The last test builds a countdown view on its own and moves the main looper's clock to
 * check its fields.
 */
package com.melvato.movecoachlib.ui.createChallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import server.Store;

/** A challenge's dashboard, rules and the user's challenge list against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ChallengeDashboardTest extends Backend {
    /**
     * Set by openChallenges; every helper that reads or taps the screen goes through it, so
     * openChallenges must run first in each test.
     */
    private PPMainActivity main;

    /**
     * Resets the app before logging in so the test starts from the server's data and not from
     * local state left by an earlier test, then opens the challenges section.
     */
    private void openChallenges(String email, String password) throws Exception {
        freshApp();
        main = logIn(email, password);
        main.navigateToChallenges();
    }

    /** Taps the dashboard's "See Details" link. */
    private void seeDetails() throws Exception {
        // Fires the first ClickableSpan's onClick directly with the TextView, because a plain
        // click on the TextView does not reach a span. If the text holds no span, index 0 throws
        // and the test fails.
        TextView text = challengeScreen(main).getView().findViewById(R.id.challenge_text);
        Spanned spanned = (Spanned) text.getText();
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
    }

    /**
     * Writes the workout into the store's "workouts" collection with a fresh ID from the store,
     * bypassing the app, so a screen only shows it after it fetches again.
     */
    private void addWorkout(String guid, LocalDate day, String type, double miles) {
        JsonObject w = new JsonObject();
        w.addProperty("logID", server.store().newId());
        w.addProperty("guid", guid);
        w.addProperty("log_date", day.toString());
        w.addProperty("woid", type);
        w.addProperty("miles", miles);
        // Every added workout gets the same time value of 600; only guid, date, type and miles
        // vary between calls.
        w.addProperty("time", 600);
        server.store().add("workouts", w);
    }

    private String statusOf(String guid) {
        // Returns the status string of the participant with this guid in challenge 201, or null
        // when the guid is not among its participants.
        for (com.google.gson.JsonElement p : server.store().find("challenges", "ID", "201").getAsJsonArray("participants")) {
            if (p.getAsJsonObject().get("guid").getAsString().equals(guid)) {
                return p.getAsJsonObject().get("status").getAsString();
            }
        }
        return null;
    }

    @Test
    public void invitedUserJoinsMovesUpWithAWorkoutAndQuits() throws Exception {
        openChallenges("david@acme.example", "david123");
        // The expected strings are screen texts joined by '|'; on the list the pending state comes
        // before the challenge name.
        assertTrue(shows(main, "Spring Sprint").contains("|pending|Spring Sprint|"));
        tap(main, "Spring Sprint");
        // Not joined yet: no rank, though the distance shows.
        assertTrue(shows(main, "You have been invited to this challenge").contains("| -|David Evans|Denver|request pending|6.2 mi|"));

        // Decline asks for confirmation first. The negative button backs out, and idling the main
        // looper lets the dismissal finish before Join is checked as still enabled.
        tap(main, "Decline");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(challengeScreen(main).getView().findViewById(R.id.join_button).isEnabled());
        // Joining gives the member a rank: second with 6.2 mi, and the store records "joined".
        tap(main, "Join");
        assertTrue(shows(main, "MY RANK").contains("|2nd|mi completed: 6.2|"));
        assertEquals("joined", statusOf("104"));

        // Only runs and walks from the challenge's start count: a ride and an earlier run don't.
        addWorkout("104", LocalDate.now(), "43", 20);
        addWorkout("104", LocalDate.now().minusDays(8), "41", 5);
        // Only the 1 mi entry dated today is added: 6.2 + 1 = 7.2 mi. That passes second place's
        // 6.5 mi and moves the rank from 2nd to 1st.
        addWorkout("104", LocalDate.now(), "41", 1);
        // Going back to the list and opening the challenge again makes the dashboard show the
        // workouts just stored.
        main.onBackPressed();
        tap(main, "Spring Sprint");
        String dashboard = shows(main, "mi completed: 7.2");
        assertTrue(dashboard, dashboard.contains("|1st|mi completed: 7.2|"));
        assertTrue(dashboard, dashboard.contains("|1.|David Evans|Denver|7.2 mi|2.|Anna Berg|Boston|6.5 mi|3.|Ben Carter|"));

        seeDetails();
        // For this member the details screen offers Quit Challenge, while the creator's test sees
        // Cancel Challenge there.
        assertTrue(shows(main, "Quit Challenge").contains("|ADMIN|Anna Berg|"));
        tap(main, "Quit Challenge");
        // Quitting returns to the challenges list fragment, and the store then holds "quit" for
        // the member.
        waitFor(() -> challengeScreen(main) instanceof com.melvato.movecoachlib.ui.leaderboard.PPChallengesFragment);
        // the kept list shows until the new fetch answers
        waitFor(() -> !shows(main, "Leadership Team").contains("Spring Sprint"));
        assertEquals("quit", statusOf("104"));
    }

    @Test
    public void declineAfterConfirmingLeavesTheChallenge() throws Exception {
        openChallenges("david@acme.example", "david123");
        tap(main, "Spring Sprint");
        tap(main, "Decline");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> challengeScreen(main) instanceof com.melvato.movecoachlib.ui.leaderboard.PPChallengesFragment);
        waitFor(() -> !shows(main, "Leadership Team").contains("Spring Sprint"));
        assertEquals("declined", statusOf("104"));
    }

    @Test
    public void creatorListsCurrentAndPastChallengesSwitchesInvitesAndCancels() throws Exception {
        // deepCopy keeps challenge 201 untouched while the copy gets a new ID, name and dates. A
        // start 45 days ago and an end 35 days ago put the copy wholly in the past.
        JsonObject past = server.store().find("challenges", "ID", "201").deepCopy();
        past.addProperty("ID", "202");
        past.addProperty("name", "Winter Walk");
        // Over before anyone logged a workout in it: nobody wins.
        past.addProperty("start", Store.noon(LocalDate.now().minusDays(45)));
        past.addProperty("end", Store.noon(LocalDate.now().minusDays(35)));
        server.store().add("challenges", past);
        openChallenges("anna@acme.example", "anna123");
        // The regex needs the current challenge listed before the past one, which is marked
        // completed.
        assertTrue(shows(main, "Winter Walk").matches(".*\\|Spring Sprint\\|.*\\|completed\\|Winter Walk\\|.*"));
        assertEquals(2, server.store().where("notifications", "type", "challengeEnded").size());

        tap(main, "Spring Sprint");
        shows(main, "MY RANK");
        seeDetails();
        shows(main, "Cancel Challenge");
        // The toggle must reach the server: the wait ends only once challenge 201's openInvite is
        // false in the store.
        challengeScreen(main).getView().findViewById(R.id.invite_switch).performClick();
        waitFor(() -> !server.store().find("challenges", "ID", "201").get("openInvite").getAsBoolean());
        tap(main, "Cancel Challenge");
        waitFor(() -> challengeScreen(main) instanceof com.melvato.movecoachlib.ui.leaderboard.PPChallengesFragment);
        // the kept list shows until the new fetch answers
        waitFor(() -> !shows(main, "Winter Walk").contains("Spring Sprint"));
        // Cancelling keeps the stored challenge and sets its disbanded flag to true.
        assertTrue(server.store().find("challenges", "ID", "201").get("disbanded").getAsBoolean());
    }

    @Test
    public void countdownSplitsTheTimeLeftAndEndsCompleted() {
        // The view is created in code, its layout inflated into it, and onFinishInflate called by
        // hand, because creating a view in code does not trigger that call.
        ChallengeCountdownView countdown = new ChallengeCountdownView(RuntimeEnvironment.getApplication());
        LayoutInflater.from(countdown.getContext()).inflate(R.layout.view_challenge_countdown, countdown);
        countdown.onFinishInflate();
        String left = "";

        // With a start 100 days ahead, the days field reads "+99" once the looper has run.
        countdown.setStartTime(System.currentTimeMillis() + 100L * 86400000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+99", text(countdown, R.id.time_left_days));

        // 1 d 1 h 1 min 1.9 s: the time this takes eats into the 0.9 s.
        countdown.setStartTime(System.currentTimeMillis() + 90061900);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads days, hours, minutes and seconds in that order, each followed by a space, so every
        // field must show two digits, as in 01.
        for (int id : new int[]{R.id.time_left_days, R.id.time_left_hours, R.id.time_left_minutes, R.id.time_left_seconds}) {
            left += text(countdown, id) + " ";
        }
        assertEquals("01 01 01 01 ", left);

        // Running out shows the same completed state as a time already past.
        countdown.setStartTime(System.currentTimeMillis() + 1500);
        // The start is 1.5 s ahead and the looper clock moves 2 s, so the countdown runs out
        // during idling. It then hides the time fields, shows the completed text and leaves
        // seconds at "00".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, countdown.findViewById(R.id.completed_text).getVisibility());
        assertEquals(View.GONE, countdown.findViewById(R.id.time_container).getVisibility());
        assertEquals("00", text(countdown, R.id.time_left_seconds));

        // A new future start switches back to the time fields at once, with no idling in between.
        countdown.setStartTime(System.currentTimeMillis() + 60000);
        assertEquals(View.VISIBLE, countdown.findViewById(R.id.time_container).getVisibility());
        assertEquals(View.GONE, countdown.findViewById(R.id.completed_text).getVisibility());
    }
}
