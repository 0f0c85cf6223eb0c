/*
 * Robolectric tests of the settings screen, run against the stub server inherited from Backend.
 * Each test starts from freshApp, signs in and opens the profile tab through openSettings, then
 * clicks settings rows. It checks what the server store, SharedPrefs, the next started activity,
 * dialogs or toasts show afterwards. Requests answer asynchronously, so every check that depends
 * on one waits with waitFor. settingsShowAgainAfterAFailedLoad replaces the shared server field,
 * so later code in that test uses the restarted server.
 */
package com.melvato.movecoachlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melvato.movecoachlib.AppLinkReceiver;
import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.dialogs.InviteUserDialog;
import com.melvato.movecoachlib.ui.login.LoginWebActivity;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import io.intercom.android.sdk.Intercom;

import java.net.URL;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends Backend {
    @Before
    public void setUp() {
        freshApp();
    }

    /**
     * Returns the controller rather than the activity so a caller can pause and resume the main
     * screen; tests that only click use get().
     */
    private static ActivityController<PPMainActivity> openSettings() throws Exception {
        ActivityController<PPMainActivity> screen = logInHost("anna@acme.example", "anna123");
        PPMainActivity main = screen.get();
        // The profile tab's click handler is called directly with its menu bar view, which
        // switches the main screen to the settings section.
        main.onClickMenuBarProfile(main.findViewById(R.id.menubar_profile));
        // The settings container is shown only once the settings have loaded, so the clicks that
        // follow would otherwise reach hidden views.
        waitFor(() -> main.findViewById(R.id.settings).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void privacyReachesServerAndStoredUserThenLogOut() throws Exception {
        PPMainActivity main = openSettings().get();
        assertEquals("CONTACT Sam", text(main, R.id.coach_subtitle));
        // The messenger count is read before the tap so the check stays valid even if the
        // messenger was opened earlier; one tap must raise it by exactly one.
        int shown = Intercom.client().getMessengerShown();
        main.findViewById(R.id.coach_container).performClick();
        assertEquals(shown + 1, Intercom.client().getMessengerShown());

        main.findViewById(R.id.top_level_settings).performClick();
        SubSettingsActivity sub = started(main, SubSettingsActivity.class);
        waitFor(() -> sub.findViewById(R.id.settings).getVisibility() == View.VISIBLE);
        View privacy = sub.findViewById(R.id.profile_privacy_switch);
        // The first click must make the profile Private, both on the server and in the user kept
        // in SharedPrefs; the server is polled because the update is sent asynchronously.
        privacy.performClick();
        waitFor(() -> "Private".equals(Store.s(server.store().user("101"), "showprofile")));
        assertEquals("Private", SharedPrefs.getUser().showProfile);
        // A second click must return both copies to Public, so the switch is checked in both
        // directions.
        privacy.performClick();
        waitFor(() -> "Public".equals(Store.s(server.store().user("101"), "showprofile")));
        assertEquals("Public", SharedPrefs.getUser().showProfile);

        sub.findViewById(R.id.audio_feedback_switch).performClick();
        // A single click on the audio switch is expected to leave audio feedback disabled in
        // SharedPrefs.
        assertFalse(SharedPrefs.enableAudio());
        sub.findViewById(R.id.account_settings).performClick();
        // The account row starts a web view whose URL extra carries athlete 101's account page;
        // the intent is taken here and reused to build that web view.
        Intent account = shadowOf(sub).getNextStartedActivity();
        assertTrue(account.getStringExtra(PPWebViewActivity.EXTRA_URL).contains("accountSettings.php?athleteID=101"));
        // Saving the page's form with Miles must answer with the call that closes the web view,
        // and the server must then hold Miles for user 101.
        assertTrue(save(Robolectric.buildActivity(PPWebViewActivity.class, account).setup().get(), Map.of("displayUnits", "Miles"))
                .contains("App.closeWebView()"));
        assertEquals("Miles", Store.s(server.store().user("101"), "displayUnits"));

        main.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Log out finishes the main screen asynchronously; after that the login screen is started
        // and no user remains in SharedPrefs.
        waitFor(main::isFinishing);
        assertEquals(LoginWebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(SharedPrefs.getUser());
    }

    @Test
    public void blogOpensAndATrialOffersToBuyThroughSupport() throws Exception {
        PPMainActivity main = openSettings().get();
        main.findViewById(R.id.blog).performClick();
        // The blog row starts an outside view of a URL, so the page is fetched from that URL to
        // check it is the blog.
        assertTrue(fetch(shadowOf(main).getNextStartedActivity().getDataString()).contains("<h1>Blog</h1>"));

        // The subscription section appears later than the rest of the settings, once its data has
        // arrived.
        waitFor(() -> main.findViewById(R.id.subscription_settings).getVisibility() == View.VISIBLE);
        // The three labels are joined with spaces so one assertion covers them; a trial ending 14
        // days from today reads "Ends <date> Buy".
        assertEquals("Ends " + Store.today().plusDays(14) + " Buy", text(main, R.id.ends_or_renews_text) + " "
                + text(main, R.id.subscription_end_date) + " " + text(main, R.id.subscriptions_manage));
        main.findViewById(R.id.subscriptions_manage).performClick();
        // Tapping Buy on a trial only shows a toast that sends the user to support.
        assertEquals("Error: Please contact support to manage your subscription", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteGoesOnlyToCompanyAddresses() throws Exception {
        PPMainActivity main = openSettings().get();
        main.findViewById(R.id.invite).performClick();
        // The invite dialog opens only after a request answers, so the test waits until it is the
        // latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InviteUserDialog);
        InviteUserDialog dialog = (InviteUserDialog) ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.email);
        TextView error = dialog.findViewById(R.id.error);

        email.setText("zoe@gmail.example");
        dialog.findViewById(R.id.invite_button).performClick();
        // The first address is refused in the dialog itself: the error view shows and names the
        // company's own domain.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getText().toString().contains("acme.example"));

        email.setText("zoe@acmelabs.example");
        dialog.findViewById(R.id.invite_button).performClick();
        // The second address is accepted: the dialog closes once the invite is sent.
        waitFor(() -> !dialog.isShowing());
        // Exactly one invite is stored, so the refused address left nothing behind.
        assertEquals(1, server.store().list("invites").size());
        assertEquals("zoe@acmelabs.example", Store.s(server.store().list("invites").get(0).getAsJsonObject(), "email"));
    }

    @Test
    public void inviteWorksAgainAfterLeavingWhileItLoads() throws Exception {
        ActivityController<PPMainActivity> screen = openSettings();
        PPMainActivity main = screen.get();

        // leaving cancels the first tap's request before it answers
        main.findViewById(R.id.invite).performClick();
        // Pausing and resuming the main screen stands in for leaving and returning while the first
        // tap's request is still open.
        screen.pause().resume();
        main.findViewById(R.id.invite).performClick();
        // The test passes only if the second tap still opens the dialog after the first request
        // was dropped.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InviteUserDialog);
    }

    @Test
    public void settingsShowAgainAfterAFailedLoad() throws Exception {
        ActivityController<PPMainActivity> screen = openSettings();
        PPMainActivity main = screen.get();

        // The server is away while the settings load again, then back.
        int port = new URL(server.baseUrl()).getPort();
        server.stop();
        // Pausing and resuming reloads the settings; with the server stopped that load fails and
        // the disconnected view must appear.
        screen.pause().resume();
        View disconnected = main.findViewById(R.id.disconnected);
        waitFor(() -> disconnected.getVisibility() == View.VISIBLE);
        // The stopped server is kept only to read the tokens held in its store.
        StubServer away = server;
        server = StubServer.start(port);
        // The login token lives in the stopped server's store; copying the tokens over lets the
        // restarted server accept the app's existing session.
        away.store().list("tokens").forEach(t -> server.store().add("tokens", t.getAsJsonObject()));
        screen.pause().resume();
        waitFor(() -> main.findViewById(R.id.settings).getVisibility() == View.VISIBLE);
        // After the successful reload the settings show again and the disconnected view is hidden,
        // not just covered.
        assertEquals(View.GONE, disconnected.getVisibility());
    }

    /** The main screen that a link from outside opens, through the app's link receiver. */
    private PPMainActivity linked(String path) {
        // Opens the link receiver with a VIEW intent for the given path on the stub server's base
        // URL, and returns the main screen it starts.
        return started(Robolectric.buildActivity(AppLinkReceiver.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + path))).setup().get(), PPMainActivity.class);
    }

    @Test
    public void deepLinkOpensItsSettingsPageOnce() throws Exception {
        // logIn is used instead of openSettings because the link itself opens the main screen.
        logIn("anna@acme.example", "anna123");
        PPMainActivity linked = linked("app/accountSettings");
        // peekNextStartedActivity leaves the intent in place, so started() can still take it.
        waitFor(() -> shadowOf(linked).peekNextStartedActivity() != null);
        // The account settings link goes through SubSettingsActivity, which in turn starts the web
        // view with the account page.
        SubSettingsActivity sub = started(linked, SubSettingsActivity.class);
        assertTrue(shadowOf(sub).getNextStartedActivity().getStringExtra(PPWebViewActivity.EXTRA_URL).contains("accountSettings.php"));

        linked.findViewById(R.id.top_level_settings).performClick();
        // A later tap on the Settings row starts SubSettingsActivity with no path extra, so the
        // link's page is opened only once.
        assertNull(shadowOf(linked).getNextStartedActivity().getStringExtra(SubSettingsActivity.EXTRA_PATH));

        // the sync-device link opens its page, and the next tap on the Settings row only the settings
        PPMainActivity synced = linked("app/syncService");
        waitFor(() -> shadowOf(synced).peekNextStartedActivity() != null);
        // Unlike the account link, the sync-device link starts the web view straight from the main
        // screen.
        assertTrue(shadowOf(synced).getNextStartedActivity().getStringExtra(PPWebViewActivity.EXTRA_URL).contains("syncDevice.php"));
        synced.findViewById(R.id.top_level_settings).performClick();
        assertNull(shadowOf(synced).getNextStartedActivity().getStringExtra(SubSettingsActivity.EXTRA_PATH));
    }
}
