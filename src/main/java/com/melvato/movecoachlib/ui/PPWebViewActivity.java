package com.melvato.movecoachlib.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.DataManager;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.ScheduleGoogleFitSyncAlarm;
import com.melvato.movecoachlib.model.MessagesResponse;
import com.melvato.movecoachlib.repository.AcknowledgeMessage;
import com.melvato.movecoachlib.util.FontManager;

import rx.schedulers.Schedulers;

/**
 * Shows one web page under a toolbar with its title. Back goes back in the page's history. A page
 * ends the screen by calling App.closeWebView(); pages with a form can be given a Save action,
 * which calls the page's saveWebView().
 */
public class PPWebViewActivity extends AppCompatActivity {
    private static final String FRAG_TAG = "FRAG_TAG";
    static final String EXTRA_URL = "URL";
    static final String EXTRA_TITLE = "TITLE";
    static final String EXTRA_SHOW_SAVE = "SHOW_SAVE";
    private static final String EXTRA_KEEP_PADDING = "KEEP_PADDING";

    public static void startActivity(Context ctx, String url, String title) {
        startActivity(ctx, url, title, false, false);
    }

    /**
     * @param url the page, with a query string already
     * @param showSave whether the toolbar offers Save (for form pages)
     * @param keepPadding whether the page keeps the padding around the web view
     */
    public static void startActivity(Context ctx, String url, String title, boolean showSave, boolean keepPadding) {
        Intent intent = new Intent(ctx, PPWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SHOW_SAVE, showSave);
        intent.putExtra(EXTRA_KEEP_PADDING, keepPadding);
        ctx.startActivity(intent);
    }

    /**
     * Shows a custom url message from the server (its button label as the title) and acknowledges
     * it, as the other server messages are acknowledged once shown.
     */
    public static void startActivity(Context ctx, MessagesResponse.CustomUrlMessage.Details details) {
        new AcknowledgeMessage().execute(details.messageId)
                .subscribeOn(Schedulers.io())
                .subscribe(success -> {}, Throwable::printStackTrace);
        String url = Uri.parse(details.url).buildUpon().appendQueryParameter("vsrc", details.vsrc).build().toString();
        startActivity(ctx, url, details.button);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pplayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        // Hide the default title so the custom toolbar_title view is the only one shown.
        ab.setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        FontManager.setTypeface(toolbar, FontManager.OPENSANS_BOLD);

        // A re-created activity keeps the restored fragment and its page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, createFragment(), FRAG_TAG)
                    .commit();
        }
    }

    /**
     * The fragment showing the page; subclasses host their own.
     */
    protected Fragment createFragment() {
        return PPWebViewFragment.newInstance(getIntent().getStringExtra(EXTRA_URL),
                getIntent().getBooleanExtra(EXTRA_KEEP_PADDING, false));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent().getBooleanExtra(EXTRA_SHOW_SAVE, false)) {
            getMenuInflater().inflate(R.menu.menu_ppsave_btn, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_save:
                saveWebView();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only asks the page to save; it calls closeWebView once it has.
     */
    protected void saveWebView() {
        ((WebView) findViewById(R.id.webview)).loadUrl("javascript:saveWebView();");
    }

    @Override
    public void onBackPressed() {
        WebView webView = (WebView) findViewById(R.id.webview);
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    //This is the javascript interface to the web view
    @JavascriptInterface
    public void closeWebView() {
        onWebViewSave();
    }

    // The sync-device page reports what the user turned on, as the login page's does.
    @JavascriptInterface
    public void onSyncStepCounter() {
        DataManager.getInstance().syncStepCounter();
    }

    @JavascriptInterface
    public void onGoogleFitSyncEnabled() {
        new ScheduleGoogleFitSyncAlarm().execute(App.getContext());
    }

    /**
     * Ends the screen with RESULT_OK once the page has saved. Page script calls this on the
     * WebView's own thread, so the work is posted to the main thread.
     */
    public void onWebViewSave() {
        runOnUiThread(() -> {
            // Returns the launching intent unchanged as the result data.
            setResult(RESULT_OK, getIntent());
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        });
    }

    /**
     * Loads the url given in its arguments, with this activity as the page's "App" object.
     */
    public static class PPWebViewFragment extends PPBaseWebViewFragment {
        private static final String ARG_URL = "url";
        private static final String ARG_KEEP_PADDING = "keepPadding";

        public static PPWebViewFragment newInstance(String url, boolean keepPadding) {
            PPWebViewFragment fragment = new PPWebViewFragment();
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            args.putBoolean(ARG_KEEP_PADDING, keepPadding);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = super.onCreateView(inflater, container, savedInstanceState);
            // On re-creation the page comes back from the saved web view state instead, so no url
            // is loaded here.
            initWebview(savedInstanceState == null ? getArguments().getString(ARG_URL) : null,
                    getActivity(), getArguments().getBoolean(ARG_KEEP_PADDING));
            return root;
        }
    }
}
