/*
 * Shows a user's milestones page in the web view provided by PPBaseWebViewFragment and lets the
 * page's script close the screen. newInstance stores the user id in the arguments, onCreateView
 * reads it back to build the page URL, and closeWebView passes control to the host activity.
 */
package com.melvato.movecoachlib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.UserProfile;
import com.melvato.movecoachlib.util.Log;

public class PPSeeAllMilestonesFragment extends PPBaseWebViewFragment {
    private final static String TAG = PPSeeAllMilestonesFragment.class.getSimpleName();


    public PPSeeAllMilestonesFragment() {
    }


    public static PPSeeAllMilestonesFragment newInstance(String userId) {
        PPSeeAllMilestonesFragment f = new PPSeeAllMilestonesFragment();
        Bundle args = new Bundle();
        args.putString(PPSeeAllMilestonesActivity.ARG_USER_ID, userId);
        f.setArguments(args);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        UserProfile up = SharedPrefs.getUser();
        // Without a stored profile, the view is returned with no page loaded.
        if (up == null) {
            return v;
        }

        String userId = null;
        if (getArguments() != null) {
            userId = getArguments().getString(PPSeeAllMilestonesActivity.ARG_USER_ID);
        }
        // The argument id takes precedence; a null argument falls back to the signed-in profile's
        // id, so launching without a user id shows the current user's own milestones.
        initWebview(String.format(RuncoachAPI.getMilestonesUrl(), userId != null ? userId : up.userId), this);

        return v;
    }


    //This is the javascript interface to the web view
    @JavascriptInterface
    public void closeWebView() {
        // Works only while hosted by PPSeeAllMilestonesActivity, because the activity is cast to
        // that type.
        Log.d(TAG, "closeWebView()");
        ((PPSeeAllMilestonesActivity) getActivity()).onWebViewSave();
    }
}
