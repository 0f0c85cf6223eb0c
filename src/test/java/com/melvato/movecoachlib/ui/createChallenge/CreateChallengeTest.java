/*
 * Runs the challenge creation wizard and the invite flow screen by screen, then checks what the
 * backend store holds. Each step taps Next and takes the activity it started with started(), so
 * the screens must be driven in the wizard's order: type, goal, activity types, dates, name and
 * review. The wizard test also removes a challenge type from the store and then restores it, so
 * the first upload fails and the second succeeds. The invite tests filter and search the friend
 * list, send an e-mail invite and confirm one chosen person. They also check that a screen paused
 * before its first page still loads that page once resumed.
 */
package com.melvato.movecoachlib.ui.createChallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.dialogs.InviteUserDialog;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import java.time.Duration;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/**
 * The tall h1200dp screen lets RecyclerView lay out more rows as children, and the tests read
 * those rows by child index.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CreateChallengeTest extends Backend {
    /**
     * Clears stored preferences and the API token before each test, so each login starts without a
     * session left by an earlier test.
     */
    @Before
    public void setUp() {
        SharedPrefs.clearAllData();
        App.clearAPIToken();
    }

    @Test
    public void wizardStoresTheChallengeAndMainShowsIt() throws Exception {
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        main.navigateToChallenges();
        // The create link exists only once the challenges screen has loaded, so the test waits for
        // it before clicking.
        waitFor(() -> main.findViewById(R.id.create_challenge_text) != null);
        main.findViewById(R.id.create_challenge_text).performClick();

        // Type: "Race against the clock" needs an amount and an end date.
        SelectChallengeTypeActivity type = started(main, SelectChallengeTypeActivity.class);
        RecyclerView types = type.findViewById(R.id.recycler_view);
        // RecyclerView creates a holder for position 2 only after layout, so the test waits for
        // it. Next stays disabled until a type is picked. The type at position 2 has ID "2", which
        // is later found in the stored challenge and removed from the store to make the first
        // upload fail.
        waitFor(() -> types.findViewHolderForAdapterPosition(2) != null);
        assertFalse(type.findViewById(R.id.next_button).isEnabled());
        types.findViewHolderForAdapterPosition(2).itemView.performClick();
        type.findViewById(R.id.next_button).performClick();

        // Goal: distance in km; an amount out of range is refused and left as typed.
        SelectChallengeGoalActivity goal = started(type, SelectChallengeGoalActivity.class);
        ListView goals = goal.findViewById(R.id.goal_option_list);
        // The first goal option and the units switch lead to goal type "1" and the unit "kms" in
        // the stored challenge.
        goals.performItemClick(goals.getChildAt(0), 0, 0);
        goal.findViewById(R.id.units_switch).performClick();
        EditText amount = goal.findViewById(R.id.set_goal_edittext);
        amount.setText("1000.5");
        goal.findViewById(R.id.next_button).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // A null next activity means the goal screen started nothing, so the wizard did not move
        // on.
        assertEquals(null, shadowOf(goal).getNextStartedActivity());
        assertEquals("1000.5", amount.getText().toString());
        amount.setText("42.5");
        goal.findViewById(R.id.next_button).performClick();

        SelectChallengeActivityTypesActivity activities = started(goal, SelectChallengeActivityTypesActivity.class);
        LinearLayout rows = activities.findViewById(R.id.activity_types_container);
        // Next starts disabled here too. Tapping the first activity row enables it and leads to
        // the stored allowedTypes of [41].
        assertFalse(activities.findViewById(R.id.next_button).isEnabled());
        rows.getChildAt(0).performClick();
        activities.findViewById(R.id.next_button).performClick();

        // Dates: the end must come at least a day after the start.
        SelectChallengeDateActivity date = started(activities, SelectChallengeDateActivity.class);
        DateTime end = DateTime.now().plusDays(14);
        date.findViewById(R.id.end_date_container).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Joda's months run from 1 and DatePickerDialog.updateDate takes months from 0, hence the
        // minus one; the end is set 14 days after today.
        picker.updateDate(end.getYear(), end.getMonthOfYear() - 1, end.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        date.findViewById(R.id.next_button).performClick();

        SelectChallengeNameActivity name = started(date, SelectChallengeNameActivity.class);
        ((EditText) name.findViewById(R.id.name_edit_text)).setText("Office Marathon!");
        name.findViewById(R.id.next_button).performClick();

        // A rejected upload is reported and leaves the user on the review to try again.
        ChallengeReviewActivity review = started(name, ChallengeReviewActivity.class);
        // The removed object is kept so that exactly the same entry can be added back for the
        // retry.
        JsonObject raceType = server.store().find("challengeTypes", "ID", "2");
        server.store().remove("challengeTypes", raceType);
        review.findViewById(R.id.create_button).performClick();
        // The create button being enabled again marks the end of the failed attempt; the error
        // dialog's message text is read after that.
        waitFor(() -> review.findViewById(R.id.create_button).isEnabled());
        TextView error = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(error.getText().toString().contains("unable to create"));
        assertEquals(null, shadowOf(review).getNextStartedActivity());

        server.store().add("challengeTypes", raceType);
        review.findViewById(R.id.create_button).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it and check that the review returned to the main screen.
        waitFor(() -> shadowOf(review).peekNextStartedActivity() != null);
        assertEquals(PPMainActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());

        // The lookup uses the name without the trailing "!" that was typed.
        JsonObject stored = server.store().find("challenges", "name", "Office Marathon");
        assertEquals("2", Store.s(stored, "typeID"));
        assertEquals("1", Store.s(stored, "goalTypeID"));
        assertEquals(42.5, Store.d(stored, "amount"), 0);
        assertEquals("kms", Store.s(stored, "distanceUnit"));
        assertEquals("[41]", Store.s(stored, "allowedTypes"));
        // The end is stored as epoch seconds. Converting it in the system time zone must give the
        // same calendar day that was picked in the dialog.
        assertEquals(end.toLocalDate().toString(), java.time.Instant.ofEpochSecond((long) Store.d(stored, "end"))
                .atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString());

        // Opening the challenges section again must list the new challenge.
        main.navigateToChallenges();
        shows(main, "Office Marathon");
    }

    @Test
    public void invitesChosenPeopleAndAnEmailAddress() throws Exception {
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        main.navigateToSpecificChallenge("201");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The test waits until the invite container has a click listener, not just until it
        // exists. Clearing server.calls right before the tap leaves only the invite screen's
        // requests to check.
        waitFor(() -> main.findViewById(R.id.invite_container) != null
                && main.findViewById(R.id.invite_container).hasOnClickListeners());
        server.calls.clear();
        main.findViewById(R.id.invite_container).performClick();

        // The Following filter keeps the people Anna follows: Chloe, not her follower Ben.
        InviteFriendsActivity invite = started(main, InviteFriendsActivity.class);
        RecyclerView list = invite.findViewById(R.id.recycler_view);
        invite.findViewById(R.id.filter_button).performClick();
        // The first slide opens the filter drawer and the second closes it after Apply; between
        // them the Following filter is picked.
        slide(invite.findViewById(R.id.drawer_layout));
        invite.findViewById(R.id.following_filter_container).performClick();
        invite.findViewById(R.id.apply_button).performClick();
        slide(invite.findViewById(R.id.drawer_layout));
        // Two people remain after filtering. The image request for user 103, shown in the first
        // row, must reach the server.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Chloe Diaz", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        waitFor(() -> server.calls.contains("GET images/u103.png"));

        // Someone not found is invited into the challenge by e-mail.
        EditText search = invite.findViewById(R.id.search);
        search.setText("zoe@acme.example");
        // The Done action runs the search. With nobody found, the empty view appears, and its
        // invite link opens the e-mail dialog, which is picked out by type from all dialogs shown.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> invite.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        invite.findViewById(R.id.empty_view).findViewById(R.id.empty_text_invite).performClick();
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof InviteUserDialog).findFirst().get();
        ((EditText) dialog.findViewById(R.id.email)).setText("zoe@acme.example");
        dialog.findViewById(R.id.invite_button).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("201", Store.s(server.store().find("invites", "email", "zoe@acme.example"), "challengeID"));

        search.setText("");
        // Clearing the search brings back the two filtered rows. Selecting the first makes the
        // confirm button count one person, and confirming adds user 103 to challenge 201 as
        // pending.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        invite.findViewById(R.id.next_button).performClick();
        ConfirmInviteFriendsActivity confirm = started(invite, ConfirmInviteFriendsActivity.class);
        assertEquals("INVITE 1 PERSON", ((TextView) confirm.findViewById(R.id.next_button)).getText().toString());
        confirm.findViewById(R.id.next_button).performClick();
        waitFor(confirm::isFinishing);
        assertEquals("pending", Store.s(participant("201", "103"), "status"));
        // Robolectric does not pass activity results between activities by itself, so the confirm
        // screen's result code is handed to the invite screen, which must then finish.
        shadowOf(invite).receiveResult(shadowOf(invite).getNextStartedActivityForResult().intent, shadowOf(confirm).getResultCode(), null);
        assertTrue(invite.isFinishing());
    }

    @Test
    public void inviteListLoadsWhenTheScreenComesBackBeforeItsFirstPage() throws Exception {
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        // The intent is only queued on main; the test builds the activity from it with a
        // controller so it can pause and resume the activity by hand.
        InviteFriendsActivity.startActivity(main, "201");
        ActivityController<InviteFriendsActivity> controller;
        // The server answers nothing while its store is held, so the screen pauses before the page.
        synchronized (server.store()) {
            // setup() runs create, start and resume while the store is locked, and pause() follows
            // before any page has been answered.
            controller = Robolectric.buildActivity(InviteFriendsActivity.class, shadowOf(main).getNextStartedActivity()).setup().pause();
        }
        // Resuming after the lock is released must still load the list and hide the loading view.
        controller.resume();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(View.GONE, controller.get().findViewById(R.id.loading).getVisibility());
    }

    /** Robolectric draws nothing, so the drawer's slide is run here frame by frame. */
    private static void slide(DrawerLayout drawer) {
        // Sixty 16 ms frames move the looper clock about 0.96 s, and computeScroll after each one
        // moves the drawer a step.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /**
     * Returns the participant object with the given guid in the given challenge, or null if none
     * matches.
     */
    private JsonObject participant(String challenge, String guid) {
        for (com.google.gson.JsonElement p : server.store().find("challenges", "ID", challenge).getAsJsonArray("participants")) {
            if (Store.s(p.getAsJsonObject(), "guid").equals(guid)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }
}
