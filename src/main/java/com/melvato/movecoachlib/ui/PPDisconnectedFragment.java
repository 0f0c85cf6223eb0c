package com.melvato.movecoachlib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melvato.movecoachlib.R;

/**
 * A "no connection" message shown in place of content that failed to load. The host replaces or
 * removes it once loading is tried again.
 */
public class PPDisconnectedFragment extends Fragment {
    /**
     * Holds no state or arguments, so the empty constructor is all the system needs to recreate
     * it.
     */
    public PPDisconnectedFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the message layout.
        return inflater.inflate(R.layout.fragment_ppdisconnected, container, false);
    }
}
