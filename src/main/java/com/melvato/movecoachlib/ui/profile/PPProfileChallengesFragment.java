/*
 * Fragment that shows a single challenge card with a title, a contribution line and an image.
 * newInstance stores the three strings in the arguments Bundle. onCreateView reads them back, sets
 * fonts through FontManager and loads the image with Glide.
 */
package com.melvato.movecoachlib.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.util.FontManager;

public class PPProfileChallengesFragment extends Fragment {

    private static final String TAG = "PPProfileChallengesFragment";

    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_CONTRIBUTED = "ARG_CONTRIBUTED";
    private static final String ARG_IMAGE = "ARG_IMAGE";

    /**
     * Values go into arguments rather than fields because the framework recreates fragments with
     * the empty constructor and restores only the Bundle.
     */
    public static PPProfileChallengesFragment newInstance(String title, String contributed, String imageUrl) {
        PPProfileChallengesFragment fragment = new PPProfileChallengesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTRIBUTED, contributed);
        args.putString(ARG_IMAGE, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public PPProfileChallengesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ppprofile_challenges, container, false);
        // getArguments() is null if the fragment was built without newInstance, so creating it
        // through newInstance is a precondition.
        String title = getArguments().getString(ARG_TITLE);
        String contributed = getArguments().getString(ARG_CONTRIBUTED);
        String imageUrl = getArguments().getString(ARG_IMAGE);

        TextView titleView = view.findViewById(R.id.title);
        TextView contributedView = view.findViewById(R.id.contributed);
        ImageView imageView = view.findViewById(R.id.image);

        FontManager.setTypeface(titleView, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(contributedView, FontManager.OPENSANS_REGULAR);

        titleView.setText(title);
        contributedView.setText(contributed);
        // App.fullUrl resolves the stored image path against the API base URL before Glide loads
        // it.
        Glide.with(getContext()).load(App.fullUrl(imageUrl, RuncoachAPI.getApiBaseUrl())).into(imageView);

        return view;
    }


}
