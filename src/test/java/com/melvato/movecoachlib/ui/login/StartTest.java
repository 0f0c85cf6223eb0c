/*
 * Checks the login lifecycle against the test server. A wrong password yields no token. A real
 * login reaches the main screen and stores the user, and a restarted login screen forwards
 * straight to main while a user is stored. Logout clears the token and user and returns to login.
 * Two further tests cover a login that spans a pause and resume, and maintenance mode sending the
 * user to MaintenanceActivity.
 */
package com.melvato.movecoachlib.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.MaintenanceActivity;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends Backend {
    @Test
    public void logInReachesMainScreenUntilLogOut() throws Exception {
        // A wrong password gets null from token, not an empty string.
        assertNull(token("anna@acme.example", "wrong"));

        PPMainActivity main = logIn("anna@acme.example", "anna123");
        assertEquals("Anna", SharedPrefs.getUser().firstName);

        // With a user stored, a freshly built login screen at once starts the main activity.
        LoginWebActivity restarted = Robolectric.buildActivity(LoginWebActivity.class).setup().get();
        assertEquals(PPMainActivity.class.getName(),
                shadowOf(restarted).getNextStartedActivity().getComponent().getClassName());

        App.logout(main);
        // After logout the API token reads as an empty string rather than null.
        assertEquals("", App.getAPIToken());
        assertNull(SharedPrefs.getUser());
        assertEquals(LoginWebActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInGoesOnWhileTheAppIsInTheBackground() throws Exception {
        ActivityController<LoginWebActivity> screen = Robolectric.buildActivity(LoginWebActivity.class).setup();
        LoginWebActivity login = screen.get();
        login.loginFromWebview(token("anna@acme.example", "anna123"));
        // Pausing and resuming while the login request is in flight must not stop the login from
        // finishing.
        screen.pause().resume();
        waitFor(login::isFinishing);
        PPMainActivity main = started(login, PPMainActivity.class);
        assertEquals("Anna", SharedPrefs.getUser().firstName);
        App.logout(main);
    }

    @Test
    public void maintenanceShowsTheMaintenanceScreen() throws Exception {
        // Maintenance is turned on before login, and login then ends in the maintenance screen.
        server.setMaintenance(true);
        LoginWebActivity login = Robolectric.buildActivity(LoginWebActivity.class).setup().get();
        login.loginFromWebview(token("anna@acme.example", "anna123"));
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still reads it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MaintenanceActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
