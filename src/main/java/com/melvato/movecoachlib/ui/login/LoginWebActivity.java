/*
 * Hosts a web-based login screen and, when an API token is already stored, skips straight to the
 * main activity. A login WebView fragment goes in the container, either with the default login URL
 * or with one built from an app link. Methods marked @JavascriptInterface let page script query
 * device features, open other apps, request a profile picture and hand back a login token. On a
 * token, onLoginSuccess stores it, fetches event data to reset the API endpoints, then fetches the
 * user profile, and either starts the main activity or shows the login fragment again. Pending
 * requests live in a CompositeSubscription that onDestroy clears.
 */
package com.melvato.movecoachlib.ui.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.DataManager;
import com.melvato.movecoachlib.IsStepCounterAvailable;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.ScheduleGoogleFitSyncAlarm;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.UserProfile;
import com.melvato.movecoachlib.ui.MaintenanceActivity;
import com.melvato.movecoachlib.ui.PPBaseWebViewFragment;
import com.melvato.movecoachlib.ui.PPLoadingFragment;
import com.melvato.movecoachlib.ui.ProfilePicActivity;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.Log;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Extends ProfilePicActivity, which supplies promptSetProfilePic and calls back
 * onSetProfilePicComplete with the new picture URL.
 */
public class LoginWebActivity extends ProfilePicActivity {

    private static final String TAG = "LoginWebActivity";

    private DataManager dataManager = DataManager.getInstance();
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private IsStepCounterAvailable isStepCounterAvailable = new IsStepCounterAvailable();
    /**
     * Set inside the event-data mapping when the server reports "offline", and read by the error
     * handler so the login fragment does not replace the maintenance screen.
     */
    private boolean didShowMaintenance = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The static starters add SINGLE_TOP and CLEAR_TOP, so an existing instance receives later
        // intents here rather than in onCreate. An app link gets a fresh login fragment for its
        // URL; any other intent, such as the Fitbit return, only moves the loaded page back to its
        // first step.
        if(openedViaWebApplink(intent)) {
            showWebLoginScreenFromAppLink(intent.getData().toString());
        } else {
            WebView webView = (WebView) findViewById(R.id.webview);
            if (webView != null) {
                String script = "javascript:showStep('mStep1')";
                webView.loadUrl(script);
            }
        }
    }

    private boolean openedViaWebApplink(Intent intent) {
        // Null intent, data or path yields false; otherwise the path must equal the path_web_log
        // resource, ignoring case.
        return (intent != null && intent.getData() != null && intent.getData().getPath() != null && intent.getData().getPath().equalsIgnoreCase(getString(R.string.path_web_log)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String token = App.getAPIToken();

        // The layout must be set before any fragment transaction, because each one replaces
        // R.id.container.
        setContentView(R.layout.activity_layout);

        if(openedViaWebApplink(getIntent())) {
            showWebLoginScreenFromAppLink(getIntent().getData().toString());
        } else if (token.isEmpty()) {
            showWebLoginScreen();
        } else {
            syncUserData();
            startMainActivity(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clearing unsubscribes any login request still running, so its callbacks cannot touch
        // this activity after it is destroyed.
        subscriptions.clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and only closes the activity once the page cannot
        // go back.
        WebView webView = (WebView) findViewById(R.id.webview);
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSetProfilePicComplete(String newProfilePicUrl) {
        PPLoginWebFragment fragment  = (PPLoginWebFragment) getSupportFragmentManager().findFragmentById(R.id.container);

        // No fragment in the container means there is no page to notify.
        if (fragment == null) {
            return;
        }

        WebView webview = (WebView) fragment.getView().findViewById(R.id.webview);
        if (webview != null) {
            // The URL is placed inside a single-quoted JavaScript string literal passed to the
            // page's onSetProfilePicComplete function.
            webview.loadUrl("javascript:onSetProfilePicComplete('" + newProfilePicUrl + "');");
        }
    }

    @JavascriptInterface
    public boolean doesSupportGoogleFit() {
        return true;
    }

    @JavascriptInterface
    public void launchFitbitAuth(String token) {
        // For example, token " abc " gives eventUrl +
        // "fitbitLogin.php?token=abc&returnScheme=<fitbit_scheme>&device=android". The browser
        // returns through that scheme, which startActivityFromFitbitAuth also uses.
        String url = RuncoachRestAdapter.getInstance().getEventUrlToUse() + "fitbitLogin.php?token=" + token.trim() + "&returnScheme=" + getString(R.string.fitbit_scheme) + "&device=android";
        Log.i(TAG, "Launching chrome for Fitbit auth");
        Intent intent;

        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @JavascriptInterface
    public boolean hasStepSensor() {
        return isStepCounterAvailable.execute(this);
    }

    @JavascriptInterface
    public void onSyncStepCounter() {
        dataManager.syncStepCounter();
    }

    @JavascriptInterface
    public void onGoogleFitSyncEnabled() {
        // Scheduled with the application context rather than this activity.
        new ScheduleGoogleFitSyncAlarm().execute(App.getContext());

    }

    @JavascriptInterface
    public void onClickedGoogleFitMarketLink() {
        try {
            // The market scheme fails with ActivityNotFoundException when no store app handles it;
            // the catch then opens the same listing over https.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.fitness")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.fitness")));
        }
    }

    @JavascriptInterface
    public void redirectToAppStore(String appId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + appId));
        startActivity(intent);
        // The login activity closes once the store intent has been sent.
        finish();
    }

    @JavascriptInterface
    public void loginFromWebview(String token) {
        // The token is trimmed before it is stored or sent. The loading fragment covers the page
        // while the requests run.
        token = token.trim();
        android.util.Log.d(TAG, "loginFromWebview()");
        showLoadingScreen();
        App.closeKeyboard(this);
        onLoginSuccess(token);
    }

    @JavascriptInterface
    public void setProfilePic(String url) {
        final String profilePicUrl = url.trim();
        android.util.Log.d(TAG, "setProfilePic(" + profilePicUrl + ")");
        App.closeKeyboard(this);
        // JavaScript interface calls arrive off the main thread, so the picture prompt is posted
        // to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                promptSetProfilePic(profilePicUrl);
            }
        });
    }

    private void showMaintenance() {
        MaintenanceActivity.startActivity(this);
    }
    
    private void onLoginSuccess(final String token) {
        android.util.Log.d(TAG, "Login successful");
        // The token is stored and set on the current adapter first, so the event-data request is
        // already authorized.
        App.storeAPIToken(token);

        RuncoachRestAdapter.getInstance().setUserAuthorizationToken(token);

        // The mapping returns the reset adapter only for a 2xx reply whose status is "success"; a
        // non-2xx reply, "offline" or any other status returns null, and "offline" also opens the
        // maintenance screen.
        Observable<RuncoachRestAdapter> runcoachRestAdapterObservable = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class).getEventData().map(new Func1<Response<JsonObject>, RuncoachRestAdapter>() {
            @Override
            public RuncoachRestAdapter call(Response<JsonObject> response) {

                if(response.isSuccessful()) {
                    if("offline".equalsIgnoreCase(response.body().get("status").getAsString())) {
                        showMaintenance();
                        didShowMaintenance = true;
                    } else if("success".equalsIgnoreCase(response.body().get("status").getAsString())) {
                        // The new endpoints come from response.eventUrl and response.apiUrl, and
                        // the token is set again on the instance returned after the reset.
                        RuncoachRestAdapter.setNewEndpointsAndReset(response.body().getAsJsonObject("response").get("eventUrl").getAsString(), response.body().getAsJsonObject("response").get("apiUrl").getAsString());
                        RuncoachRestAdapter.getInstance().setUserAuthorizationToken(token);
                        return RuncoachRestAdapter.getInstance();
                    }
                }

                return null;
            }
        });

        // The first flatMap turns a null adapter into an error, so every failed event-data step
        // lands in the error handler. For example, "offline" gives null, then an error; the token
        // is cleared and, with the flag set, the login fragment stays hidden. Both requests run on
        // the io scheduler and the result is handled on the main thread.
        subscriptions.add(runcoachRestAdapterObservable.flatMap(new Func1<RuncoachRestAdapter, Observable<RuncoachRestAdapter>>() {
            @Override
            public Observable<RuncoachRestAdapter> call(RuncoachRestAdapter runcoachRestAdapter) {
                if(runcoachRestAdapter != null) {
                    return Observable.just(runcoachRestAdapter);
                }
                return Observable.error(new Throwable("Failed to login: Error with GET /eventData"));
            }
        }).flatMap(new Func1<RuncoachRestAdapter, Observable<Response<JsonObject>>>() {
            @Override
            public Observable<Response<JsonObject>> call(RuncoachRestAdapter runcoachRestAdapter) {
                // The profile request goes through the adapter built from the new endpoints.
                return runcoachRestAdapter.getOldApiRetrofit().create(RuncoachApiV2.class).getUserProfile();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Response<JsonObject>>() {
            @Override
            public void call(Response<JsonObject> response) {
                JsonObject json = response.body();

                // Both failure branches clear the stored token so that the next launch shows the
                // login page instead of treating the user as logged in.
                if(!response.isSuccessful()) {
                    // Didn't get a 200 back, it failed
                    App.clearAPIToken();
                    showWebLoginScreen();
                    App.displayResponseError(LoginWebActivity.this, json);
                } else if (SafeJsonObject.getString(json, "status").equals("success")) {
                    JsonObject user = SafeJsonObject.getJsonObject(json, "response");
                    // The profile is saved first because the Intercom registration reads athleteId
                    // back from SharedPrefs.
                    SharedPrefs.setUser(new UserProfile(token, user));
                    Registration registration = Registration.create().withUserId(SharedPrefs.getUser().athleteId);
                    Intercom.client().registerIdentifiedUser(registration);

                    syncUserData();
                    startMainActivity(true);
                } else {
                    // Didn't get a success status in response, we can't log in
                    App.clearAPIToken();
                    showWebLoginScreen();
                    App.displayResponseError(LoginWebActivity.this, json);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Network or parsing errors and the null adapter from the event-data step all
                // arrive here.
                throwable.printStackTrace();
                App.clearAPIToken();
                if(!didShowMaintenance) {
                    showWebLoginScreen();
                }
            }
        }));
    }

    private void syncUserData() {
        dataManager.syncForLogin();
    }

    private void startMainActivity(boolean animate) {
        PPMainActivity.startActivity(this);
        if(animate) {
            // The push animation is shown only when animate is true; otherwise no transition runs.
            // finish removes the login screen from the back stack.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            overridePendingTransition(0,0);
        }

        finish();
    }

    private void showLoadingScreen() {
        PPLoadingFragment loadingFragment = new PPLoadingFragment();

        // commitAllowingStateLoss keeps the swap from throwing when it runs after the activity
        // state is saved, for example from a late network callback.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.support_fade_in,R.anim.support_fade_out)
                .replace(R.id.container, loadingFragment)
                .commitAllowingStateLoss();
    }

    private void showWebLoginScreen() {
        PPLoginWebFragment loginWebFragment = new PPLoginWebFragment();

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.support_fade_in,R.anim.support_fade_out)
                .replace(R.id.container, loginWebFragment)
                .commitAllowingStateLoss();

    }

    private void showWebLoginScreenFromAppLink(String url) {
        // The app link URL travels in the fragment arguments, read in onCreateView.
        PPLoginWebFragment loginWebFragment = PPLoginWebFragment.getInstance(url);

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.support_fade_in,R.anim.support_fade_out)
                .replace(R.id.container, loginWebFragment)
                .commitAllowingStateLoss();
    }

    public static void startActivity(Activity callingActivity) {
        android.util.Log.i(TAG, "startActivity");
        Intent intent = new Intent(callingActivity, LoginWebActivity.class);
        android.util.Log.i(TAG, "startActivity");
        callingActivity.startActivity(intent);
        // Applies the push-right transition to the caller as the login screen opens.
        callingActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public static void startActivityFromFitbitAuth(Context context) {
        Intent newIntent = new Intent(context, LoginWebActivity.class);

        // The data becomes "<fitbit_scheme>://launch". An existing instance then receives it in
        // onNewIntent, which shows the first step unless the path matches the app link path.
        newIntent.setData(Uri.parse(context.getString(R.string.fitbit_scheme) + "://launch"));
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        context.startActivity(newIntent);
    }

    public static void startActivityFromAppLink(Context context, Intent intentFromAppLink) {
        Intent newIntent = new Intent(context, LoginWebActivity.class);

        // The incoming data is copied so that openedViaWebApplink can check its path.
        newIntent.setData(intentFromAppLink.getData());
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        context.startActivity(newIntent);
    }

    public static class PPLoginWebFragment extends PPBaseWebViewFragment {

        private static final String KEY_URL = "url";
        /**
         * Holds the app link URL for the reload in onResume; it stays empty when the fragment had
         * none.
         */
        private String mUrl = "";

        public static PPLoginWebFragment getInstance(String url) {
            PPLoginWebFragment instance = new PPLoginWebFragment();
            Bundle args = new Bundle();
            args.putString(KEY_URL, url);
            instance.setArguments(args);
            return instance;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = super.onCreateView(inflater, container, savedInstanceState);

            // Only a fresh creation loads a URL; after a restore with saved state nothing is
            // loaded here.
            if (savedInstanceState == null) {
                Bundle args = getArguments();

                if (args != null) {
                    String url = args.getString(KEY_URL);
                    android.util.Log.i(TAG, args.toString());
                    if (url != null && !url.isEmpty()) {
                        // Overwrites the host intent's "url" extra with an empty string.
                        getActivity().getIntent().putExtra(KEY_URL, "");
                        mUrl = url;
                        android.util.Log.i(TAG, "url received: " + url);

                        // The custom token is copied from the app link's query. For example, a
                        // link with rwCustomToken=a b gives the login URL followed by
                        // "&rwCustomToken=a%20b". Appending with "&" relies on the login URL
                        // already having a query string.
                        StringBuilder sb = new StringBuilder(RuncoachAPI.getLoginUrl());
                        Uri uri = Uri.parse(url);
                        sb.append("&rwCustomToken=");
                        sb.append(Uri.encode(uri.getQueryParameter("rwCustomToken")));
                        String rwUrl = sb.toString();
                        initWebview(rwUrl, getActivity());

                    } else {
                        initWebview(RuncoachAPI.getLoginUrl(), getActivity());
                    }
                } else {
                    initWebview(RuncoachAPI.getLoginUrl(), getActivity());
                }
            }
            return root;
        }

        @Override
        public void onResume() {
            super.onResume();
            android.util.Log.i(TAG, "Resuming");
            // mLoadSuccess comes from the base fragment; when the last load failed, the page
            // reloads from mUrl, which is the raw app link URL rather than the rewritten login
            // URL, or empty.
            if (!mLoadSuccess) {
                setUrl(mUrl);
            }
        }
    }
}
