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

/**
 * Used for adding and editing completed workouts
 */
public class PPAddEditWorkoutFragment extends PPBaseWebViewFragment {
    /**
     * Argument keys, read back in onCreateView with empty-string defaults.
     */
    private static final String TAG = "PPAddEditWorkoutFragment";
    private static final String ARG_DATE = "date";
    private static final String ARG_STATUS = "status";
    private static final String ARG_ACTIVITY = "activity";
    private static final String ARG_WORKOUT_ID = "id";

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @param date for the workout
     * @return A new instance of fragment PPAddEditWorkoutFragment.
     */
    public static PPAddEditWorkoutFragment newInstance(String date, String status, String activity, String workoutId) {
        PPAddEditWorkoutFragment fragment = new PPAddEditWorkoutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATE, date);
        args.putString(ARG_STATUS, status);
        args.putString(ARG_ACTIVITY, activity);
        args.putString(ARG_WORKOUT_ID, workoutId);
        fragment.setArguments(args);
        return fragment;
    }

    public PPAddEditWorkoutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        UserProfile user = SharedPrefs.getUser();
        // With no stored user no URL is built, so nothing is loaded into the web view.
        if (user == null)
            return root;

        // Missing arguments become empty strings, so the formatted URL gets an empty segment
        // instead of the text "null".
        String date = getArguments().getString(ARG_DATE, "");
        String status = getArguments().getString(ARG_STATUS, "");
        String activity = getArguments().getString(ARG_ACTIVITY, "");
        String workoutId = getArguments().getString(ARG_WORKOUT_ID, "");

        // Values fill the URL template in this order: user id, date, status, activity, workout id.
        // This fragment is exposed to the page as "App" so the page can call closeWebView.
        initWebview(String.format(RuncoachAPI.getAddEditWorkoutUrl(), user.userId, date, status, activity, workoutId), this);

        return root;
    }

    /**
     * Call javascript function inside the webview and save the data
     */
    public void saveWebView() {
        Log.d(TAG, "saveWebView()");
        // Only asks the page to save; completion arrives later through closeWebView.
        mWebview.loadUrl("javascript:saveWebView();");
    }

    /**
     * Called from the webview's javascript once the webview is saved; notifies the hosting activity.
     */
    @JavascriptInterface
    public void closeWebView() {
        // Called from page JavaScript on the WebView's own thread, not the main thread. The host
        // activity must be a PPAddEditWorkoutActivity or the cast fails.
        Log.d(TAG, "closeWebView()");
        ((PPAddEditWorkoutActivity) getActivity()).onWebViewSave();
    }
}
