package com.melvato.movecoachlib.ui;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments. Tracks whether the fragment is paused, so callbacks that arrive
 * late (web page loads, network results) can skip touching the UI.
 */
public class PPBaseFragment extends Fragment {
    private boolean mPaused = false;

    public PPBaseFragment() {}

    @Override
    public void onResume() {
        super.onResume();
        mPaused = false;
    }

    @Override
    public void onPause() {
        mPaused = true;
        super.onPause();
    }

    /**
     * True from onPause until the next onResume.
     */
    public boolean isPaused() {
        return mPaused;
    }
}
