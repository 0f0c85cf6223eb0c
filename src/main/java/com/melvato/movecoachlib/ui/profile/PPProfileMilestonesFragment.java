/*
 * Shows up to four milestone badge images in a profile section. A caller builds the fragment
 * through newInstance, which stores each badge path in the arguments bundle. When the view is
 * created, each non-empty path is resolved against the API base URL by App.fullUrl, and Glide
 * loads the image into the matching badge ImageView. A badge with no path keeps whatever the
 * layout gives its ImageView.
 */
package com.melvato.movecoachlib.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;

public class PPProfileMilestonesFragment extends Fragment {
    private static final String ARG_BADGE1 = "ARG_BADGE1";
    private static final String ARG_BADGE2 = "ARG_BADGE2";
    private static final String ARG_BADGE3 = "ARG_BADGE3";
    private static final String ARG_BADGE4 = "ARG_BADGE4";
    private static final String TAG = "PPProfileMilestonesFragment";




    /**
     * Use this factory instead of the constructor, because the paths travel in the arguments
     * bundle and survive the system recreating the fragment. Any path may be null or empty to
     * leave that badge slot unloaded.
     */
    public static PPProfileMilestonesFragment newInstance(String badge1Url, String badge2Url, String badge3Url, String badge4Url) {
        PPProfileMilestonesFragment fragment = new PPProfileMilestonesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BADGE1, badge1Url);
        args.putString(ARG_BADGE2, badge2Url);
        args.putString(ARG_BADGE3, badge3Url);
        args.putString(ARG_BADGE4, badge4Url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_ppprofile_milestones, container, false);
        // The two-argument getString returns the empty-string default both when a key is missing
        // and when null was stored, so a null path from newInstance becomes "" and the length
        // checks below skip it.
        String badge1Url = getArguments().getString(ARG_BADGE1, "");
        String badge2Url = getArguments().getString(ARG_BADGE2, "");
        String badge3Url = getArguments().getString(ARG_BADGE3, "");
        String badge4Url = getArguments().getString(ARG_BADGE4, "");
        // Each slot is handled on its own: for example, paths given only for badges 1 and 3 load
        // those two and leave badges 2 and 4 untouched.
        if (badge1Url.length() > 0) {
            Glide.with(getContext()).load(App.fullUrl(badge1Url, RuncoachAPI.getApiBaseUrl())).into((ImageView)view.findViewById(R.id.badge1));
        }
        if (badge2Url.length() > 0) {
            Glide.with(getContext()).load(App.fullUrl(badge2Url, RuncoachAPI.getApiBaseUrl())).into((ImageView)view.findViewById(R.id.badge2));
        }
        if (badge3Url.length() > 0) {
            Glide.with(getContext()).load(App.fullUrl(badge3Url, RuncoachAPI.getApiBaseUrl())).into((ImageView)view.findViewById(R.id.badge3));
        }
        if (badge4Url.length() > 0) {
            Glide.with(getContext()).load(App.fullUrl(badge4Url, RuncoachAPI.getApiBaseUrl())).into((ImageView)view.findViewById(R.id.badge4));
        }
        return view;
    }
}
