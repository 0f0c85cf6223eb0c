/*
 * Checks the fitness-level prompt shown after login. Accepting it opens a web page whose form,
 * once posted, sets the user's Vo2 in the store, and the next message sync then shows a goal
 * dialog instead. The test fetches and posts the page itself and makes the page's closing call by
 * hand.
 */
package com.melvato.movecoachlib.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.PPWebViewActivity;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class FitnessLevelTest extends Backend {
    @Before
    public void setUp() {
        freshApp();
    }

    @Test
    public void updateAppliesTheNewLevelAndAnswersItsMessage() throws Exception {
        PPMainActivity main = logIn("anna@acme.example", "anna123");
        // The dialog comes up by itself after login, so the test waits for it before pressing
        // accept.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FitnessLevelDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.accept_button).performClick();
        PPWebViewActivity page = started(main, PPWebViewActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(fetch(url).contains("New fitness level from your run"));

        // The page's Update button posts its form; the answer calls the bridge.
        assertTrue(submitForm(url, Collections.emptyMap()).contains("App.closeWebView()"));
        // The posted answer calls App.closeWebView(); the test makes that call directly on the
        // activity, which must then finish, and user 101's Vo2 must read "46.0".
        page.closeWebView();
        waitFor(page::isFinishing);
        assertEquals("46.0", Store.s(server.store().user("101"), "Vo2"));

        // The next sync shows the next message instead of the fitness level again.
        SharedPrefs.setMessagesTimestamp(0);
        main.findViewById(R.id.menubar_profile).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GoalDialog);
    }
}
