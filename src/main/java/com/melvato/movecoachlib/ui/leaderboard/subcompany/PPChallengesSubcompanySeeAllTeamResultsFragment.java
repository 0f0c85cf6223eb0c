/*
 * Shows every team result of the subcompany on one screen under a header titled from the fetched
 * company header, with a fixed tab title. Each resume fetches the leaderboard data on the io
 * scheduler and rebuilds the list on the main thread; each pause clears the subscription. The team
 * rows and their points go into the adapter's team-results slots. A single flag, restored in
 * onCreateView and copied from the adapter's teamResultsPointsEnabled on save, switches those rows
 * back into points mode after each rebuild.
 */
package com.melvato.movecoachlib.ui.leaderboard.subcompany;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.PPsubcompanyLeaderboardData;
import com.melvato.movecoachlib.repository.FetchSubcompanyLeaderboardData;
import com.melvato.movecoachlib.ui.leaderboard.ChallengesRecyclerAdapter;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.ChallengesSubcompanyHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.LightLineBreak;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OfficeOrTeamSeeAllResultsHeader;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PPChallengesSubcompanySeeAllTeamResultsFragment extends Fragment {

    /**
     * Bundle key for whether the team rows were in points mode.
     */
    private static final String KEY_TEAM_POINTS = "KEY_TEAM_POINTS";

    /**
     * Cleared in onPause so a late fetch result cannot rebuild the list while paused.
     */
    private CompositeSubscription dataSubscription = new CompositeSubscription();

    private FetchSubcompanyLeaderboardData fetchCompanyLeaderboardData = new FetchSubcompanyLeaderboardData();

    private ChallengesRecyclerAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same object, so it is changed only in place and followed by
     * notifyDataSetChanged.
     */
    private List<Object> list = new ArrayList<>();

    /**
     * False unless restored from the bundle or copied from the adapter on save.
     */
    private boolean showTeamPoints = false;

    private static final String TAG = PPChallengesSubcompanySeeAllTeamResultsFragment.class.getSimpleName();

    public PPChallengesSubcompanySeeAllTeamResultsFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_challenges_list, container, false);
        ((PPMainActivity)getActivity()).setTabTitle("SUBCOMPANY2 RESULTS");

        // Without a saved bundle the flag stays false, so a fresh screen starts out of points
        // mode.
        if (savedInstanceState != null) {
            showTeamPoints = savedInstanceState.getBoolean(KEY_TEAM_POINTS);
        }
         /*
        Set up the recycler view and set the adapter
         */
        recyclerView = (RecyclerView) view.findViewById(R.id.challenges_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        // The adapter is built on the shared list and on the parent fragment's child fragment
        // manager, so this fragment must live inside another fragment.
        adapter = new ChallengesRecyclerAdapter(list, getActivity(), getParentFragment().getChildFragmentManager());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches and rebuilds the list from scratch.
        subscribeToCompanyData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter is null before onCreateView; then nothing is saved and restore gives false.
        if(adapter!= null) {
            showTeamPoints = adapter.teamResultsPointsEnabled;
            outState.putBoolean(KEY_TEAM_POINTS, showTeamPoints);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear keeps the composite reusable for the fetch added in the next onResume.
        dataSubscription.clear();
    }

    private void subscribeToCompanyData() {
        // The spinner is hidden on success and on error. Errors are printed.
        loading(true);
        // Work runs on the io scheduler and results come back on the main thread, since views and
        // the adapter are touched; completion does nothing.
        dataSubscription.add(fetchCompanyLeaderboardData.execute().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PPsubcompanyLeaderboardData>() {
            @Override
            public void call(PPsubcompanyLeaderboardData data) {
                loading(false);
                handleCompanyData(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                loading(false);
                if (throwable != null)
                    throwable.printStackTrace();
            }
        }, Actions.empty()));
    }

    /**
     * The list becomes one header followed by all team rows, with no five-row cap as on the main
     * challenges screen.
     */
    private void handleCompanyData(PPsubcompanyLeaderboardData data) {
        list.clear();

        adapter.setNormalized(data.normalized);
        adapter.setNormalizedMilesActive(data.normalizedMilesActive);
        adapter.setShowPoints(data.showPoints);

        OfficeOrTeamSeeAllResultsHeader header = new OfficeOrTeamSeeAllResultsHeader();
        // The cast needs the fetched company header to be a ChallengesSubcompanyHeader; its title
        // becomes this screen's header title.
        ChallengesSubcompanyHeader subcompanyHeader = (ChallengesSubcompanyHeader) data.challengesCompanyHeader;
        header.title = subcompanyHeader.title;

        // The header is row 0, so with any results the first team row is at index 1.
        list.add(header);

        // Each team result is followed by a divider, and the trailing divider is removed. For
        // example, 6 results give 11 items after the header. With no results, nothing is removed.
        for (int i = 0; i < data.teamResults.size(); i++) {
            list.add(data.teamResults.get(i));
            list.add(new LightLineBreak());
        }
        if (!data.teamResults.isEmpty()) {
            list.remove(list.size() - 1);
        }

        // The adapter receives the same team list that fills the rows, along with the matching
        // points list.
        adapter.setTeamResults(data.teamResults);
        adapter.setTeamPointsResults(data.teamPointsResults);
        // Notify before toggling so the toggle acts on the rebuilt rows.
        adapter.notifyDataSetChanged();

        // Reapplies points mode only if there is a first team row whose position can be found.
        if (showTeamPoints && !data.teamResults.isEmpty()) {
            adapter.toggleTeamResults(true, list.indexOf(data.teamResults.get(0)));
        }
    }

    /**
     * Toggles the spinner in this fragment's view; getView must be non-null, which holds from
     * onResume onward.
     */
    private void loading(boolean state) {
        if (state) {
            getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.loading).setVisibility(View.GONE);
        }
    }
}
