/*
 * Drives the sign-up steps that follow login on the web login page, against the test server that
 * Backend provides. It first checks that the page's script contains every bridge call. It then
 * calls each bridge method on the activity in the order the page would: the photo upload, the
 * Fitbit browser round trip, step counter and Google Fit sync, and the final Continue. Each step
 * is checked against what the activity loads into the WebView, what it starts, which alarms are
 * armed and what the server's store records. The armed and turnOn helpers read Robolectric's alarm
 * shadow and call the server directly.
 */
package com.melvato.movecoachlib.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;

import com.melvato.movecoachlib.Backend;
import com.melvato.movecoachlib.FitbitAuthReceiver;
import com.melvato.movecoachlib.GoogleFitServiceReceiver;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.StepCounterService;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SignUpStepsTest extends Backend {
    /**
     * The Robolectric application, whose AlarmManager and PackageManager are the ones the
     * activities use, so shadows taken from it see their alarms and features.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Whether an alarm's PendingIntent names the class. */
    private boolean armed(Class<?> target) {
        // Scans every scheduled alarm and returns true on the first one whose saved intent's
        // component class name equals the target's; with no alarms scheduled it returns false.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(target.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The page's own call to turn a sync on, with the token it got from the login. */
    private void turnOn(String path, String token) throws Exception {
        // The call goes straight to the server and reads no body; any status other than 200 fails
        // the test.
        HttpURLConnection call = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        call.setRequestMethod("PUT");
        call.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals(200, call.getResponseCode());
    }

    @Test
    public void stepsAfterLoginSetPhotoFitbitStepCounterAndGoogleFitThenContinue() throws Exception {
        // The step counter feature is set before the activity is built, so the later hasStepSensor
        // check can hold.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        ActivityController<LoginWebActivity> controller = Robolectric.buildActivity(LoginWebActivity.class).setup();
        LoginWebActivity login = controller.get();
        WebView web = login.findViewById(R.id.webview);
        // The page text is fetched separately and searched, because the test calls the bridge
        // methods directly instead of running the page's script.
        String page = fetch(shadowOf(web).getLastLoadedUrl());
        for (String step : new String[]{"function showStep(", "App.setProfilePic(token)", "App.launchFitbitAuth(token)", "App.hasStepSensor()",
                "App.onSyncStepCounter()", "App.doesSupportGoogleFit()", "App.onGoogleFitSyncEnabled()",
                "App.onClickedGoogleFitMarketLink()", "App.loginFromWebview(token)"}) {
            // The searched string doubles as the failure message, so a failure names the missing
            // call.
            assertTrue(step, page.contains(step));
        }
        // Anna's login token is passed to each bridge call that takes one, as the page would pass
        // it.
        String token = token("anna@acme.example", "anna123");

        // add a profile photo: picked from the gallery, uploaded, and handed back to the page
        login.setProfilePic(token);
        ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the second entry of the choice dialog, which must lead to an activity started for
        // result, read on the next line.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(login).getNextStartedActivityForResult();
        // A real 40 by 30 PNG is written to the cache dir, so the activity has an actual image to
        // read when the URI comes back.
        File picked = new File(login.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's URI to the pending pick request.
        shadowOf(login).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload finishes asynchronously, and the page learns of it through a javascript: URL
        // whose argument must equal the Image field stored for user 101.
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:onSetProfilePicComplete"));
        assertEquals("javascript:onSetProfilePicComplete('" + Store.s(server.store().user("101"), "Image") + "');",
                shadowOf(web).getLastLoadedUrl());

        // connect Fitbit: the browser goes to the server, which sends it back through FitbitAuthReceiver to this step
        shadowOf(login).clearNextStartedActivities();
        login.launchFitbitAuth(token);
        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith(server.baseUrl() + "fitbitLogin.php?token=" + token));
        // The server answers with a zero-delay meta refresh page, and its target URL is the link
        // that brings the browser back into the app.
        Matcher refresh = Pattern.compile("http-equiv='refresh' content='0;url=([^']*)'").matcher(fetch(browser.getDataString()));
        assertTrue(refresh.find());
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(refresh.group(1)));
        // Checks through the manifest that this link resolves to FitbitAuthReceiver and not to
        // some other activity.
        assertEquals(FitbitAuthReceiver.class.getName(), context.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        FitbitAuthReceiver receiver = Robolectric.buildActivity(FitbitAuthReceiver.class, back).setup().get();
        // Whatever the receiver starts is delivered to the still-running login activity as a new
        // intent, which must move the page to step mStep1.
        controller.newIntent(shadowOf(receiver).getNextStartedActivity());
        assertEquals("javascript:showStep('mStep1')", shadowOf(web).getLastLoadedUrl());
        assertTrue(fetch(server.baseUrl() + "plusplus/syncDevice.php?athleteID=101").contains("Fitbit: connected"));

        // this phone's step counter and Google Fit
        assertTrue(login.hasStepSensor());
        // The server-side enable comes before the app callback, in the same order the page uses.
        turnOn("android/sync", token);
        login.onSyncStepCounter();
        assertTrue(login.doesSupportGoogleFit());
        turnOn("googlefit/sync", token);
        login.onGoogleFitSyncEnabled();
        // Enabling Google Fit sync must arm the GoogleFitServiceReceiver alarm at once, before
        // Continue.
        assertTrue(armed(GoogleFitServiceReceiver.class));
        login.onClickedGoogleFitMarketLink();
        assertEquals("market://details?id=com.google.android.apps.fitness", shadowOf(login).getNextStartedActivity().getDataString());

        // Continue: the app logs in, arms the step counter and asks for Google Fit access
        login.loginFromWebview(token);
        // Login from the webview completes asynchronously, so the test waits for the login screen
        // to finish before looking for the main activity it started.
        waitFor(login::isFinishing);
        PPMainActivity main = started(login, PPMainActivity.class);
        waitFor(() -> armed(StepCounterService.class));
        startedForResult(main, PPMainActivity.GOOGLE_FIT_PERMISSIONS_REQUEST_CODE);
        assertTrue(armed(GoogleFitServiceReceiver.class));
        // Reads under the store's lock, since the server's handlers may be writing to it at the
        // same time.
        synchronized (server.store()) {
            assertTrue(Store.b(server.store().find("stepSync", "guid", "101"), "active"));
            assertTrue(Store.b(server.store().find("googleFit", "guid", "101"), "active"));
        }
    }
}
