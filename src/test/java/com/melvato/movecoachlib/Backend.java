package com.melvato.movecoachlib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.melvato.movecoachlib.ui.login.LoginWebActivity;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import server.StubServer;

/**
 * Test support: starts the stand-in server, points the app at it, logs seed users in as the login
 * page does, and runs the main looper while the app's background work completes.
 */
public final class Backend {
    private Backend() {}

    /** A fresh server on a free port, with the app's base URLs pointing at it. */
    public static StubServer start() throws Exception {
        StubServer server = StubServer.start(0);
        RuncoachRestAdapter.setNewEndpointsAndReset(server.baseUrl(), server.baseUrl());
        return server;
    }

    /** What the login page does with the form: the declared login call; null when refused. */
    public static String token(String email, String password) {
        JsonObject body = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class)
                .usernamePasswordLogin(email, password).toBlocking().first().body();
        return "success".equals(body.get("status").getAsString())
                ? body.getAsJsonObject("response").get("token").getAsString() : null;
    }

    /** Logs a seed user in from the launcher and returns the main screen it opens. */
    public static PPMainActivity logIn(String email, String password) throws Exception {
        LoginWebActivity login = Robolectric.buildActivity(LoginWebActivity.class).setup().get();
        login.loginFromWebview(token(email, password));
        waitFor(login::isFinishing);
        return started(login, PPMainActivity.class);
    }

    /** The activity the given one started last, created and resumed. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
