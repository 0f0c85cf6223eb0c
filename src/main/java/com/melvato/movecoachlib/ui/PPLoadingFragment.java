package com.melvato.movecoachlib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melvato.movecoachlib.R;

/**
 * A simple loading spinner used to notify the user that an activity is in a loading state
 */
public class PPLoadingFragment extends Fragment {
    /**
     * Holds no state or arguments, so the empty constructor is all the system needs to recreate
     * it.
     */
    public PPLoadingFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the spinner layout.
        return inflater.inflate(R.layout.fragment_pploading, container, false);
    }
}
