package com.melvato.movecoachlib.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.util.Log;

import java.util.Random;
import java.util.UUID;

/**
 * PPBaseWebView is used for displaying a common web view with a loading spinner. This fragment
 * can be added as is or subclassed to add additional functionality.
 */
public class PPBaseWebViewFragment extends PPBaseFragment {
    private static final String TAG = "PPBaseWebViewFragment";
    protected WebView mWebview;
    private View mLoading;
    protected boolean mLoadSuccess = true;
    private boolean mClearHistory = false; //Sign that history should be cleared once a new page loads
    /**
     * Must be set before onCreateView, which reads it once to pick the chrome client.
     */
    public boolean isYoutubeVideo = false;

    private int mUniqueContainerId; //used for the disconnected fragment

    private static final String DISCONNECT_FRAG = "DISCONNECT_FRAG";

    public PPBaseWebViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ppweb_view, container, false);

        mWebview = view.findViewById(R.id.webview);
        mLoading = view.findViewById(R.id.loading);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Each instance gets its own container id so a disconnected fragment lands in this
            // fragment's container, not in another web view fragment's.
            mUniqueContainerId = View.generateViewId();
        } else {
            // Older platforms get a random id in 10000 to 99999.
            mUniqueContainerId = (new Random()).nextInt(90000) + 10000; //10000 - 99999
        }
        View container1 = view.findViewById(R.id.webview_container);
        // onReceivedError replaces into this id, so it must be assigned before any page loads.
        container1.setId(mUniqueContainerId);

        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWebview.getSettings().setSavePassword(false);
        }
        mWebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming long presses stops the WebView's default long-press handling from
                // running.
                return true;
            }
        });

        mWebview.setHorizontalScrollBarEnabled(false);

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this WebView rather than handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // While paused, the crossfade and history clearing are skipped. mClearHistory
                // stays set and applies on the next finished page.
                if (isPaused()) {
                    Log.i(TAG, "Webview finished loading but fragment is paused!");
                    return;
                }

                // Stays false after an error, so the page never fades in over the disconnected
                // fragment.
                if (mLoadSuccess) {
                    Log.i(TAG, "Hiding spinner, showing webview");
                    App.crossfadeViews(mWebview, mLoading);
                }

                if (mClearHistory) {
                    Log.d(TAG, "clearing webview history");
                    mClearHistory = false;

                    // Clearing only after the new page finishes makes that page the first entry in
                    // the back history.
                    mWebview.clearHistory();
                }
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (isPaused())
                    return;

                Log.e(TAG, "Error loading webview: " + description);
                // State loss is allowed because this callback can arrive after the state has been
                // saved.
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.support_fade_in, R.anim.support_fade_out)
                        .replace(mUniqueContainerId, new PPDisconnectedFragment(), DISCONNECT_FRAG)
                        .commitAllowingStateLoss();

                // Fades the spinner out with no view fading in; the disconnected fragment takes
                // its place.
                App.crossfadeViews(null, mLoading);
                mLoadSuccess = false;
            }
        });

        //YouTube videos need the video chrome client
        if (isYoutubeVideo)
            mWebview.setWebChromeClient(new VideoWebChromeClient(getActivity(), mWebview));
        else
            mWebview.setWebChromeClient(new WebChromeClient());
        Log.i(TAG, "Webview User Agent: " + mWebview.getSettings().getUserAgentString());
        return view;
    }

    /**
     * Initializes the webview using the given arguments and padding preference.
     * @param paddedUrl The url to load in the webview
     * @param jsInterface Webview javascript interface to associate with the webview
     * @param keepPadding Whether the padding of the webview's parent is kept
     * @return The webview that was initialized
     */
    public WebView initWebview(String paddedUrl, Object jsInterface, boolean keepPadding) {
        Log.d(TAG, "initializing webview: " + paddedUrl);

        // Must be called after onCreateView; earlier calls load nothing and return null.
        if (mWebview == null) {
            Log.e(TAG, "initWebView called before WebView was initialized");
            return null;
        }

        if (paddedUrl != null) {
            setUrl(paddedUrl);
        }

        // Page scripts reach jsInterface's @JavascriptInterface methods through the global name
        // "App".
        mWebview.addJavascriptInterface(jsInterface, "App");

        if (!keepPadding) {
            //The webview should be wrapped by a parent that can have padding to handle inset views
            View parent = (View) mWebview.getParent();
            // Expects the WebView's direct parent to be a View.
            parent.setPadding(0, 0, 0, 0);
        }

        return mWebview;
    }

    public WebView initWebview(String paddedUrl, Object jsInterface) {
        return initWebview(paddedUrl, jsInterface, false);
    }

    public void setUrl(String paddedUrl) {
        if (mWebview == null) {
            return;
        }
        // Each new URL resets state: history is cleared once it loads, and success is assumed
        // until an error arrives.
        mClearHistory = true;
        mLoadSuccess = true; //set optimistically
        //If the url was previously not loading correctly, loading a new url should clear the reload fragment
        Fragment fragment = getChildFragmentManager().findFragmentByTag(DISCONNECT_FRAG);
        if (fragment != null)
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();

        Log.i(TAG, "Hiding webview, showing loading spinner");
        mWebview.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);

        // The suffix starts with "&", so paddedUrl must already contain a query string. The random
        // value makes every load a distinct URL.
        mWebview.loadUrl(paddedUrl + "&rnd=" +  UUID.randomUUID().toString());
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //Save webstate so can be restored
        if (mWebview != null)
            mWebview.saveState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mWebview exists here because onCreateView runs before onActivityCreated.
        if (savedInstanceState != null) {
            //Retrieve webview state
            mWebview.restoreState(savedInstanceState);
        }
    }
}
