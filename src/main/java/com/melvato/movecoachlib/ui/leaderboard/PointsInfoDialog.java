/*
 * Shows a full-width dialog with a web view that loads the points info page with JavaScript
 * enabled; the close button dismisses it.
 */
package com.melvato.movecoachlib.ui.leaderboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;

/**
 * Explains how challenge points are earned by showing the points info page. Links stay inside
 * the dialog's web view.
 */
public class PointsInfoDialog extends Dialog {
    private static final String TAG = PointsInfoDialog.class.getSimpleName();

    public PointsInfoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as the window feature must precede content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.leaderboard_info_dialog);
        // Set after setContentView so the dialog spans the screen width while its height follows
        // the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(RuncoachAPI.getPointsInfoUrl());
        findViewById(R.id.close_button).setOnClickListener(v -> dismiss());
    }
}
