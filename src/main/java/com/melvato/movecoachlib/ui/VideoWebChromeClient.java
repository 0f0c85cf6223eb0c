package com.melvato.movecoachlib.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Chrome client for pages with HTML5 video: a video going full screen is shown over the whole
 * activity window, with the web view hidden, until the page leaves full screen.
 */
public class VideoWebChromeClient extends WebChromeClient {
    private final Activity mActivity;
    private final WebView mWebView;
    private View mCustomView;
    private CustomViewCallback mCallback;

    public VideoWebChromeClient(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one full-screen view at a time; a second request is refused at once.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        mCallback = callback;
        mWebView.setVisibility(View.GONE);
        // The decor view of an activity window is a FrameLayout, so the video covers the whole
        // window, toolbar included.
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onHideCustomView() {
        if (mCustomView == null) {
            return;
        }
        ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(mCustomView);
        mCustomView = null;
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mWebView.setVisibility(View.VISIBLE);
        mCallback.onCustomViewHidden();
    }
}
