/*
 * Shows the company Challenges leaderboard as one scrolling list of mixed row objects. The adapter
 * is built in onCreateView over the shared `list` field. Each onResume fetches the leaderboard
 * data off the main thread, and handleCompanyData clears and rebuilds that same list section by
 * section before notifying the adapter. onSaveInstanceState reads the adapter's three points
 * toggles into bundle flags. After the next load, handleCompanyData switches those sections back
 * to points. onPause cancels any pending fetch, so a result never arrives while the fragment is
 * paused.
 */
package com.melvato.movecoachlib.ui.leaderboard.company;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.PPCompanyLeaderboardData;
import com.melvato.movecoachlib.repository.FetchCompanyLeaderboardData;
import com.melvato.movecoachlib.ui.leaderboard.ChallengesRecyclerAdapter;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.LightLineBreak;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.MilestonesHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.MilestonesItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OfficeResultsHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OfficeResultsSeeAllButton;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OverallStatsHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OverallStatsItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.TeamResultsHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.TeamResultsSeeAllButton;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.TopMoversHeader;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PPChallengesCompanyFragment extends Fragment {

    private static final String TAG = PPChallengesCompanyFragment.class.getSimpleName();

    /**
     * Bundle keys for whether the team, office and top-mover sections were switched to their
     * points lists.
     */
    private static final String KEY_TEAM_POINTS = "KEY_TEAM_POINTS";
    private static final String KEY_OFFICE_POINTS = "KEY_OFFICE_POINTS";
    private static final String KEY_TOP_MOVER_POINTS = "KEY_TOP_MOVER_POINTS";

    /**
     * Holds the fetch in progress; onPause clears it and the next onResume adds a new one.
     */
    private CompositeSubscription dataSubscription = new CompositeSubscription();

    private FetchCompanyLeaderboardData fetchCompanyLeaderboardData = new FetchCompanyLeaderboardData();

    private RecyclerView recyclerView;
    private ChallengesRecyclerAdapter adapter;

    /**
     * Handed to the adapter in onCreateView; handleCompanyData rebuilds this same list in place on
     * every load, then notifies the adapter.
     */
    private List<Object> list = new ArrayList<>();

    /**
     * Restored from the bundle in onCreateView but only acted on at the end of handleCompanyData,
     * once the rows they point at exist.
     */
    private boolean showTeamPoints = false;
    private boolean showOfficePoints = false;
    private boolean showTopMoverPoints = false;

    public PPChallengesCompanyFragment() {
        Log.i(TAG, "CONSTRUCTOR");
    }

    /**
     * Casts the host to PPMainActivity and calls getParentFragment(), so this fragment must be
     * nested inside another fragment within that activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        Log.i(TAG, "savedInstanceState null = " + (savedInstanceState == null));
        ((PPMainActivity) getActivity()).setTabTitle("Challenges");

        View view = inflater.inflate(R.layout.fragment_challenges_list, container, false);

        // With no saved state all three flags keep their false defaults, so every section starts
        // on its normal results.
        if (savedInstanceState != null) {
            showTeamPoints = savedInstanceState.getBoolean(KEY_TEAM_POINTS);
            showOfficePoints = savedInstanceState.getBoolean(KEY_OFFICE_POINTS);
            showTopMoverPoints = savedInstanceState.getBoolean(KEY_TOP_MOVER_POINTS);
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.challenges_recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter gets the parent fragment's child fragment manager, not this fragment's own.
        adapter = new ChallengesRecyclerAdapter(list, getActivity(), getParentFragment().getChildFragmentManager());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, rows redraw without change animations when notifyDataSetChanged
        // rebuilds the whole list.
        recyclerView.setItemAnimator(null);

        return view;
    }

    /**
     * Fetches again on every resume, so returning to the tab always rebuilds the list from fresh
     * data.
     */
    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        Log.i(TAG, "adapter null = " + (adapter == null));
        super.onResume();
        subscribeToCompanyData();
    }

    /**
     * The flags are re-read from the adapter because the user may have toggled points since the
     * last load. If the view was never created, adapter is null, no keys are written, and
     * getBoolean later yields false.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            showTopMoverPoints = adapter.topMoversPointsEnabled;
            showTeamPoints = adapter.teamResultsPointsEnabled;
            showOfficePoints = adapter.officeResultsPointsEnabled;
            outState.putBoolean(KEY_TOP_MOVER_POINTS, showTopMoverPoints);
            outState.putBoolean(KEY_OFFICE_POINTS, showOfficePoints);
            outState.putBoolean(KEY_TEAM_POINTS, showTeamPoints);
        }
    }

    /**
     * clear() unsubscribes the pending fetch but leaves the composite usable, so onResume can add
     * a new subscription to it.
     */
    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();
        dataSubscription.clear();
    }

    /**
     * Shows the spinner, runs the fetch on the io scheduler and delivers the result on the main
     * thread, where the list and views may be touched. On error the spinner is hidden and the
     * stack trace printed, and the list keeps its previous rows.
     */
    private void subscribeToCompanyData() {
        loading(true);
        dataSubscription.add(fetchCompanyLeaderboardData.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PPCompanyLeaderboardData>() {
                    @Override
                    public void call(PPCompanyLeaderboardData ppCompanyLeaderboardData) {
                        loading(false);
                        handleCompanyData(ppCompanyLeaderboardData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading(false);
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                }, Actions.empty()));
    }

    /**
     * Order of rows: company header, team results, office results, top movers, milestones, overall
     * stats. The adapter flags are set first so rows bound after the notify use them.
     */
    private void handleCompanyData(final PPCompanyLeaderboardData ppCompanyLeaderboardData) {
        list.clear();

        // Passing showPoints flag to the adapter
        adapter.setShowPoints(ppCompanyLeaderboardData.showPoints);
        adapter.setNormalized(ppCompanyLeaderboardData.normalized);
        adapter.setNormalizedMilesActive(ppCompanyLeaderboardData.normalizedMilesActive);

        list.add(ppCompanyLeaderboardData.challengesCompanyHeader);

        // TEAM RESULTS
        if (ppCompanyLeaderboardData.teamResults != null && !ppCompanyLeaderboardData.teamResults.isEmpty()) {
            final TeamResultsHeader teamResultsHeader = new TeamResultsHeader();
            teamResultsHeader.title = "Team Results";
            teamResultsHeader.isNormalized = ppCompanyLeaderboardData.normalized;
            list.add(teamResultsHeader);
            // Caps the section at five rows, each followed by a separator. For 3 teams the loop
            // adds 6 entries and the removal below leaves 5: three rows with two separators
            // between them.
            for (int i = 0; i < 5 && i < ppCompanyLeaderboardData.teamResults.size(); i++) {
                list.add(ppCompanyLeaderboardData.teamResults.get(i));
                list.add(new LightLineBreak());
            }
            // Removing last light (grey) line break
            list.remove(list.size() - 1);
            // See all results button
            if (list.contains(teamResultsHeader)) {
                list.add(new TeamResultsSeeAllButton());
            }
        }

        // OFFICE RESULTS
        OfficeResultsHeader officeResultsHeader = new OfficeResultsHeader();
        // The section title depends on a static App flag.
        if (App.isSalesforce()) {
            officeResultsHeader.title = "Office Results";
        } else {
            officeResultsHeader.title = "Team Results";
        }
        // If officeResults is empty, the removal below drops this header itself. The contains
        // check then fails and no See All button is added.
        list.add(officeResultsHeader);
        // Unlike teamResults, officeResults is read without a null check.
        for (int i = 0; i < 5 && i < ppCompanyLeaderboardData.officeResults.size(); i++) {
            list.add(ppCompanyLeaderboardData.officeResults.get(i));
            list.add(new LightLineBreak());
        }
        // Removing last light (grey) line break
        list.remove(list.size() - 1);
        // See all results button
        if (list.contains(officeResultsHeader)) {
            list.add(new OfficeResultsSeeAllButton());
        }

        // TOP MOVERS
        list.add(new TopMoversHeader());
        // Same five-row cap; with 7 movers, 10 entries are added and 9 remain. With no movers, the
        // removal below takes away the TopMoversHeader instead.
        for (int i = 0; i < 5 && i < ppCompanyLeaderboardData.topMoverItems.size(); i++) {
            list.add(ppCompanyLeaderboardData.topMoverItems.get(i));
            list.add(new LightLineBreak());
        }
        // Removing last light grey line break
        list.remove(list.size() - 1);

        // MILESTONES
        list.add(new MilestonesHeader());
        // Milestones have no row cap; every item is listed with separators between them.
        for (MilestonesItem milestonesItem : ppCompanyLeaderboardData.milestonesItems) {
            list.add(milestonesItem);
            list.add(new LightLineBreak());
        }
        // Removing last light grey line break
        list.remove(list.size() - 1);

        // OVERALL STATS
        list.add(new OverallStatsHeader());
        // Overall stats rows get no separators, so nothing is removed after this loop.
        for (OverallStatsItem overallStatsItem : ppCompanyLeaderboardData.overallStatsItems) {
            list.add(overallStatsItem);
        }

        // Initializing full lists used by SeeAll functionality
        adapter.setOfficeResults(ppCompanyLeaderboardData.officeResults);
        // These hold the complete lists, not the five-row slices placed in `list`.
        adapter.setTeamResults(ppCompanyLeaderboardData.teamResults);
        adapter.setTopMovers(ppCompanyLeaderboardData.topMoverItems);

        // The points variants let the adapter swap a section's rows when points are toggled.
        adapter.setOfficePointsResults(ppCompanyLeaderboardData.officePointsResults);
        adapter.setTeamPointsResults(ppCompanyLeaderboardData.teamPointsResults);
        adapter.setTopMoversPoints(ppCompanyLeaderboardData.topMoverPointsItems);

        // Notifies before the toggles below, so the adapter sees the rebuilt list before it is
        // handed positions in it.
        adapter.notifyDataSetChanged();

        // Restoring points list pointer if needed
        if (showTeamPoints && ppCompanyLeaderboardData.teamResults != null
                && !ppCompanyLeaderboardData.teamResults.isEmpty()) {
            // The position passed is where the first team row sits in the rebuilt list. For
            // example, with the company header at 0 and the team header at 1, it is 2.
            adapter.toggleTeamResults(true, list.indexOf(ppCompanyLeaderboardData.teamResults.get(0)));
        }
        if (showOfficePoints && !ppCompanyLeaderboardData.officeResults.isEmpty()) {
            adapter.toggleOfficeResults(true, list.indexOf(ppCompanyLeaderboardData.officeResults.get(0)));
        }
        if (showTopMoverPoints && !ppCompanyLeaderboardData.topMoverItems.isEmpty()) {
            adapter.toggleTopMovers(true, list.indexOf(ppCompanyLeaderboardData.topMoverItems.get(0)));
        }
    }

    /**
     * Uses getView(), so it must only run while the view exists: from onResume or from a callback
     * delivered before onPause clears the subscription.
     */
    private void loading(boolean val) {
        if (val) {
            getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.loading).setVisibility(View.GONE);
        }
    }

}
