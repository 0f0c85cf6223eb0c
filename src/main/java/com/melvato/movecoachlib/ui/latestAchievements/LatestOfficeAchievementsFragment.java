/*
 * Shows one office's latest achievements as a vertical list. newInstance stores the office id in
 * the arguments, and onCreateView reads it back and attaches an AchievementsRecyclerAdapter built
 * over recyclerItems. onResume fetches achievements for that id on the io scheduler and delivers
 * the result on the main thread to handleAchievementData. That method either fills the empty-state
 * panel or puts an OfficeHeader row first and refreshes the adapter. onPause clears the
 * subscription, so each resume fetches again and no result arrives while the fragment is paused.
 */
package com.melvato.movecoachlib.ui.latestAchievements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.Achievement;
import com.melvato.movecoachlib.model.LatestAchievements;
import com.melvato.movecoachlib.repository.FetchAchievements;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.FontManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LatestOfficeAchievementsFragment extends Fragment {

    private final static String TAG = "LatestOfficeAchievementsFragment";

    // Fragment creation helper args
    private static final String ARG_OFFICE_ID = "OFFICE_ID";

    private RecyclerView achievementsRecycler;

    /**
     * Holds the fetch started in onResume. clear() in onPause unsubscribes it but leaves the
     * composite usable for the next add, which unsubscribe() would not.
     */
    private CompositeSubscription dataSubscription = new CompositeSubscription();
    private FetchAchievements fetchAchievements = new FetchAchievements();

    private List<Achievement> recyclerItems = new ArrayList<>();
    private AchievementsRecyclerAdapter adapter;

    // Constructor
    public LatestOfficeAchievementsFragment() {
    }

    /**
     * Create the fragment through this method rather than the constructor, because onCreateView
     * reads the office id from the arguments bundle and getArguments() is null when none were set.
     */
    public static LatestOfficeAchievementsFragment newInstance(String officeId) {
        LatestOfficeAchievementsFragment fragment = new LatestOfficeAchievementsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_OFFICE_ID, officeId);
        fragment.setArguments(args);
        return fragment;
    }

    private String officeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without being attached, and the host activity is cast to
        // PPMainActivity to set the tab title, so any other host activity fails here.
        View rootView = inflater.inflate(R.layout.activity_latest_office_achievements, container, false);
        ((PPMainActivity) getActivity()).setTabTitle("Latest Achievements");

        officeId = getArguments().getString(ARG_OFFICE_ID);

        achievementsRecycler = rootView.findViewById(R.id.achievements_recycler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter is given the parent fragment's child fragment manager, so this fragment must
        // be nested inside another fragment; getParentFragment() returns null otherwise.
        adapter = new AchievementsRecyclerAdapter(recyclerItems, getContext(), getParentFragment().getChildFragmentManager());

        achievementsRecycler.setLayoutManager(linearLayoutManager);
        achievementsRecycler.setAdapter(adapter);

        return rootView;
    }



    @Override
    public void onResume() {
        super.onResume();
        // The error action only prints the stack trace, so a failed fetch leaves the list and
        // empty panel as they were.
        dataSubscription.add(
                fetchAchievements.execute(officeId, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<LatestAchievements>() {
                            @Override
                            public void call(LatestAchievements latestAchievements) {
                                handleAchievementData(latestAchievements);

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (throwable != null) {
                                    throwable.printStackTrace();
                                }
                            }
                        })
        );
    }



    @Override
    public void onPause() {
        super.onPause();
        // Clearing on every pause keeps the callback from reaching handleAchievementData after the
        // fragment pauses. That method needs getView() to be non-null.
        dataSubscription.clear();
    }

    private void handleAchievementData(LatestAchievements latestAchievements) {

        // The adapter builds the rows from the fetched data and the current list, and its result
        // replaces recyclerItems.
        recyclerItems = adapter.createAchievementListForAdapter(latestAchievements, recyclerItems);
        // Empty result: the empty_view panel shows the office name, with label and icon chosen by
        // App.isSalesforce(): "OFFICE:" with a building icon, otherwise "TEAM:" with a users icon.
        if (recyclerItems.isEmpty()) {
            View emptyView = getView().findViewById(R.id.empty_view);
            emptyView.setVisibility(View.VISIBLE);

            TextView title = emptyView.findViewById(R.id.title);
            TextView label = emptyView.findViewById(R.id.office_label);
            ImageView imageView = emptyView.findViewById(R.id.office_image);

            if (App.isSalesforce()) {
                label.setText("OFFICE:");
                imageView.setImageResource(R.drawable.fa_building);
            } else {
                label.setText("TEAM:");
                imageView.setImageResource(R.drawable.fa_users);
            }


            title.setText(latestAchievements.getOfficeName().toUpperCase());

            FontManager.setTypeface(label, FontManager.OPENSANS_SEMIBOLD);
            FontManager.setTypeface(title, FontManager.OPENSANS_BOLD);
            FontManager.setTypeface(emptyView.findViewById(R.id.keep_moving_text), FontManager.OPENSANS_SEMIBOLD);
        } else {
            // Non-empty result: hide the panel, insert the upper-cased office name as row 0, then
            // notify the adapter so the whole list redraws.
            getView().findViewById(R.id.empty_view).setVisibility(View.GONE);
            OfficeHeader officeHeader = new OfficeHeader(latestAchievements.getOfficeName().toUpperCase());
            recyclerItems.add(0, officeHeader);
            adapter.notifyDataSetChanged();
        }
    }
}
