/*
 * Fragment that only inflates the fragment_ppmenu_bar layout and returns it, without reading
 * arguments or binding any data.
 */
package com.melvato.movecoachlib.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melvato.movecoachlib.R;

public class PPMenuBarFragment extends Fragment {

    public PPMenuBarFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_ppmenu_bar, container, false);
        return view;
    }
}
