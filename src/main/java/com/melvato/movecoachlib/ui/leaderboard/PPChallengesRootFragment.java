/*
 * Container fragment that inflates a layout holding root_frame and puts a PPChallengesFragment in
 * it through its child FragmentManager. Screens opened from the challenges list can then replace
 * root_frame and stack on the back stack inside this fragment.
 */
package com.melvato.movecoachlib.ui.leaderboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melvato.movecoachlib.R;

public class PPChallengesRootFragment extends Fragment {

    private static final String TAG = "RootFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_root, container, false);
        changeChildFragments();

        return view;
    }

    private void changeChildFragments() {
        // Adds the challenges fragment only when none is registered under TAG, so a view recreated
        // after the child manager restored its fragments doesn't get a second copy.
        if (getChildFragmentManager().findFragmentByTag(TAG) == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.root_frame, new PPChallengesFragment(), TAG);
            transaction.commit();
        }
    }

    /**
     * Returns the fragment registered under TAG, or null if there is none, for example before the
     * asynchronous first commit has run.
     */
    public PPChallengesFragment getFragmentByTag() {
        return (PPChallengesFragment) getChildFragmentManager().findFragmentByTag(TAG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
