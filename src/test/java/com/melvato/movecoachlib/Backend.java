package com.melvato.movecoachlib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.melvato.movecoachlib.repository.RequestsRepository;
import com.melvato.movecoachlib.ui.leaderboard.PPChallengesRootFragment;
import com.melvato.movecoachlib.ui.login.LoginWebActivity;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

/**
 * Test support: starts the stand-in server, points the app at it, logs seed users in as the login
 * page does, and runs the main looper while the app's background work completes. A test class
 * that extends it gets a fresh server for each test, stopped after it.
 */
public abstract class Backend {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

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
        return logInHost(email, password).get();
    }

    /** Logs a seed user in from the launcher and returns the controller of the main screen it opens. */
    public static ActivityController<PPMainActivity> logInHost(String email, String password) throws Exception {
        LoginWebActivity login = Robolectric.buildActivity(LoginWebActivity.class).setup().get();
        login.loginFromWebview(token(email, password));
        waitFor(login::isFinishing);
        return Robolectric.buildActivity(PPMainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /** The activity the given one started last, created and resumed. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the activity starts another for a result with the request code, and returns it. */
    public static ShadowActivity.IntentForResult startedForResult(Activity from, int requestCode) throws Exception {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
            if (started != null && started.requestCode == requestCode) {
                found[0] = started;
            }
            return found[0] != null;
        });
        return found[0];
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

    /** The page at url, as a WebView would get it. */
    public static String fetch(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    /**
     * Submits the first form of the page at url as a browser would (its inputs, checked boxes and
     * selected options, with the given fields changed) and returns the page that answers.
     */
    public static String submitForm(String url, Map<String, String> changes) throws Exception {
        String page = fetch(url);
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher tag = Pattern.compile("<input([^>]*)>|<select([^>]*)>(.*?)</select>", Pattern.DOTALL).matcher(page);
        while (tag.find()) {
            Map<String, String> a = attributes(tag.group(1) != null ? tag.group(1) : tag.group(2));
            if (tag.group(1) == null) {
                Matcher option = Pattern.compile("<option([^>]*)>").matcher(tag.group(3));
                while (option.find()) {
                    if (!fields.containsKey(a.get("name")) || option.group(1).contains(" selected")) {
                        fields.put(a.get("name"), attributes(option.group(1)).get("value"));
                    }
                }
            } else if (a.containsKey("name") && (!"checkbox".equals(a.get("type")) || tag.group(1).contains(" checked"))) {
                fields.put(a.get("name"), a.getOrDefault("value", ""));
            }
        }
        fields.putAll(changes);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(f.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(f.getValue(), "UTF-8"));
        }
        Matcher action = Pattern.compile("<form[^>]*action='([^']*)'").matcher(page);
        HttpURLConnection post = (HttpURLConnection) new URL(new URL(url), action.find() ? unescape(action.group(1)) : url).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return read(post);
    }

    /**
     * Save on a web page screen: the app asks the page to save, the page submits its form (with
     * the given fields changed) and, once saved, calls the bridge's closeWebView() on its own
     * thread. Returns the page that answered the form.
     */
    public static String save(Activity screen, Map<String, String> changes) throws Exception {
        WebView web = screen.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        if (!"javascript:saveWebView();".equals(shadowOf(web).getLastLoadedUrl())) {
            throw new AssertionError("Save did not reach the page");
        }
        String answer = submitForm(url, changes);
        if (answer.contains("App.closeWebView()")) {
            Object app = shadowOf(web).getJavascriptInterface("App");
            Thread bridge = new Thread(() -> {
                try {
                    app.getClass().getMethod("closeWebView").invoke(app);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            bridge.start();
            bridge.join();
            waitFor(screen::isFinishing);
        }
        return answer;
    }

    private static Map<String, String> attributes(String tag) {
        Map<String, String> a = new LinkedHashMap<>();
        Matcher m = Pattern.compile("([\\w-]+)='([^']*)'").matcher(tag);
        while (m.find()) {
            a.put(m.group(1), unescape(m.group(2)));
        }
        return a;
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&#39;", "'").replace("&quot;", "\"").replace("&amp;", "&");
    }

    private static String read(HttpURLConnection c) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The main screen's tab titles, the selected one starred, e.g. "FREE RUN *TODAY LOG". */
    public static String tabs(PPMainActivity main) {
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i == tabs.getSelectedTabPosition() ? " *" : " ").append(tabs.getTabAt(i).getText());
        }
        return titles.toString().trim();
    }

    /**
     * Robolectric keeps static fields from test to test, so the app's singletons would still hold
     * the previous test's preferences and database: this builds them anew for this test's app.
     */
    public static void freshApp() {
        ReflectionHelpers.setStaticField(RuncoachDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(SqlBriteSingleton.class, "ourInstance", new SqlBriteSingleton());
        ReflectionHelpers.setStaticField(RequestsRepository.class, "ourInstance", new RequestsRepository());
        ReflectionHelpers.setStaticField(DataManager.class, "instance", ReflectionHelpers.callConstructor(DataManager.class));
    }

    /** The visible view under root that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The visible texts under root in layout order, joined by "|". */
    public static String texts(View root) {
        if (root.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder(root instanceof TextView ? ((TextView) root).getText() + "|" : "");
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out.toString();
    }

    /** The text of the TextView with that id under root, "" while there is none. */
    public static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The count on the main screen's badge. */
    public static String badge(PPMainActivity main) {
        return ReflectionHelpers.getField(main.findViewById(R.id.notification_badge), "value");
    }

    /** What another seed user does in their own app: one call with their token. */
    protected void as(String email, String password, String method, String path) throws Exception {
        HttpURLConnection call = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        call.setRequestMethod(method);
        call.setRequestProperty("Authorization", "Bearer " + token(email, password));
        if (call.getResponseCode() != 200) {
            throw new AssertionError(method + " " + path + ": " + call.getResponseCode());
        }
    }

    /** The screen in the challenge section's root_frame. */
    public static Fragment challengeScreen(PPMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PPChallengesRootFragment) {
                return f.getChildFragmentManager().findFragmentById(R.id.root_frame);
            }
        }
        return null;
    }

    /** Waits until the challenge section's screen shows the text, then gives all its text. */
    public static String shows(PPMainActivity main, String text) throws Exception {
        waitFor(() -> challengeScreen(main) != null && challengeScreen(main).getView() != null
                && withText(challengeScreen(main).getView(), text) != null);
        return texts(challengeScreen(main).getView());
    }

    /** Taps the text on the challenge section's screen where a tap on it lands: the view or the row holding it. */
    public static void tap(PPMainActivity main, String text) throws Exception {
        shows(main, text);
        View v = withText(challengeScreen(main).getView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Lets the syncs DataManager has queued run and their replies land (1.5 s of main looper). */
    public static void settle() throws Exception {
        ((java.util.concurrent.ExecutorService) ReflectionHelpers.getField(
                DataManager.getInstance(), "executorService")).submit(() -> { }).get();
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
