/*
 * Builds the subcompany challenges screen as one vertical list: a company header, then up to five
 * team, office and top-mover rows separated by dividers, then every milestone and the overall
 * stats, all drawn by a ChallengesRecyclerAdapter. onCreateView restores three points-toggle flags
 * and binds the recycler to the shared list. onResume starts a fetch on the io scheduler whose
 * result is handled on the main thread, and onPause drops it again. handleCompanyData rebuilds the
 * list in place, hands the full result sets to the adapter and then reapplies the saved toggles.
 * onSaveInstanceState copies the toggles back out of the adapter so they survive recreation.
 */
package com.melvato.movecoachlib.ui.leaderboard.subcompany;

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
import com.melvato.movecoachlib.model.PPsubcompanyLeaderboardData;
import com.melvato.movecoachlib.repository.FetchSubcompanyLeaderboardData;
import com.melvato.movecoachlib.ui.leaderboard.ChallengesRecyclerAdapter;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.LightLineBreak;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.MilestonesHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.MilestonesItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OfficeResultsHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OverallStatsHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OverallStatsItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.SubcompanyOfficeResultsSeeAllButton;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.SubcompanyTeamResultsSeeAllButton;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.TeamResultsHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.TopMoversHeader;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PPChallengesSubcompanyFragment extends Fragment {

    private final static String TAG = PPChallengesSubcompanyFragment.class.getSimpleName();
    /**
     * Bundle keys for the adapter's points flags of the team, office and top-mover sections.
     */
    private static final String KEY_TEAM_POINTS = "KEY_TEAM_POINTS";
    private static final String KEY_OFFICE_POINTS = "KEY_OFFICE_POINTS";
    private static final String KEY_TOP_MOVER_POINTS = "KEY_TOP_MOVER_POINTS";

    /**
     * Holds the running fetch; onPause clears it and onResume adds a new one, so at most one fetch
     * started by this fragment is live while it is resumed.
     */
    private CompositeSubscription dataSubscription = new CompositeSubscription();
    private FetchSubcompanyLeaderboardData FetchSubcompanyLeaderboardData = new FetchSubcompanyLeaderboardData();

    private ChallengesRecyclerAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * This same list object is passed to the adapter, so it must be mutated in place and followed
     * by notifyDataSetChanged; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<Object> list = new ArrayList<>();

    /**
     * All three start false, are set from the bundle in onCreateView and from the adapter in
     * onSaveInstanceState, and are read only in handleCompanyData to switch sections back into
     * points mode.
     */
    private boolean showTeamPoints = false;
    private boolean showOfficePoints = false;
    private boolean showTopMoverPoints = false;

    public PPChallengesSubcompanyFragment(){
        Log.i(TAG,"CONSTRUCTOR");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG,"onCreateView");
        Log.i(TAG,"savedInstanceState null = " + (savedInstanceState== null));
        ((PPMainActivity)getActivity()).setTabTitle("Challenges");

        View view = inflater.inflate(R.layout.fragment_challenges_list, container, false);

        // Only on recreation; a fresh fragment keeps all three flags false, and getBoolean also
        // gives false for a missing key.
        if (savedInstanceState != null) {
            showTeamPoints = savedInstanceState.getBoolean(KEY_TEAM_POINTS);
            showOfficePoints = savedInstanceState.getBoolean(KEY_OFFICE_POINTS);
            showTopMoverPoints = savedInstanceState.getBoolean(KEY_TOP_MOVER_POINTS);
        }

         /*
        Set up the recycler view and set the adapter
         */
        recyclerView = (RecyclerView) view.findViewById(R.id.challenges_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        // The parent fragment's child fragment manager is handed to the adapter, so this fragment
        // has to be hosted inside another fragment.
        adapter = new ChallengesRecyclerAdapter(list, getActivity(), getParentFragment().getChildFragmentManager());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, full rebuilds and section toggles redraw rows without animating
        // them.
        recyclerView.setItemAnimator(null);

        return view;
    }

    @Override
    public void onResume() {
        Log.i(TAG,"onResume");
        Log.i(TAG,"adapter null = " + (adapter==null));
        super.onResume();
        // Runs on every resume, so coming back to the screen refetches and rebuilds the whole
        // list.
        subscribeToCompanyData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG,"onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // The adapter is null until onCreateView has run; then nothing is written and a later
        // restore leaves all flags false.
        if(adapter!=null){
        showTopMoverPoints = adapter.topMoversPointsEnabled;
        showTeamPoints = adapter.teamResultsPointsEnabled;
        showOfficePoints = adapter.officeResultsPointsEnabled;

            outState.putBoolean(KEY_TOP_MOVER_POINTS, showTopMoverPoints);
            outState.putBoolean(KEY_OFFICE_POINTS, showOfficePoints);
            outState.putBoolean(KEY_TEAM_POINTS, showTeamPoints);
        }
    }

    @Override
    public void onPause() {
        Log.i(TAG,"onPause");

        super.onPause();
        // clear unsubscribes and empties the composite but keeps it usable, so the next onResume
        // can add to it again.
        dataSubscription.clear();
    }

    /**
     * The spinner is hidden on success and on error. An error is also printed.
     */
    private void subscribeToCompanyData() {
        // Needs a created view, which holds here because the call comes from onResume.
        loading(true);
        // The fetch runs on the io scheduler and results return on the main thread because
        // handleCompanyData and loading touch views and the adapter; completion is ignored.
        dataSubscription.add(FetchSubcompanyLeaderboardData.execute().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PPsubcompanyLeaderboardData>() {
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
     * Order matters: adapter settings first, then the list rebuilt top to bottom, then one
     * notifyDataSetChanged, then the toggles, whose positions come from indexOf on the finished
     * list.
     */
    private void handleCompanyData(PPsubcompanyLeaderboardData data) {
        list.clear();

        adapter.setShowPoints(data.showPoints);
        adapter.setNormalized(data.normalized);
        adapter.setNormalizedMilesActive(data.normalizedMilesActive);

        // The company header is always row 0.
        list.add(data.challengesCompanyHeader);

        // The team section is the only one that is skipped when its results are null or empty.
        if (data.teamResults != null && !data.teamResults.isEmpty()) {
            TeamResultsHeader teamResultsHeader = new TeamResultsHeader();
            teamResultsHeader.title = "Team Results";
            teamResultsHeader.isNormalized = data.normalized;

            list.add(teamResultsHeader);
            // Caps the section at five rows; for example 3 teams add header, t0, break, t1, break,
            // t2, break, and the removal below leaves 3 rows and 2 dividers before the see-all
            // button.
            for (int i = 0; i < 5; i++) {
                if (i < data.teamResults.size()) {
                    list.add(data.teamResults.get(i));
                    list.add(new LightLineBreak());
                }
            }
            // Drops the divider after the last team row.
            list.remove(list.size() - 1);
            if (list.contains(teamResultsHeader))
                list.add(new SubcompanyTeamResultsSeeAllButton());
        }


        OfficeResultsHeader officeResultsHeader = new OfficeResultsHeader();

        // Only the title differs between the two modes; the rows always come from officeResults.
        if(App.isSalesforce()) {
            officeResultsHeader.title = "Office Results";
        } else {
            officeResultsHeader.title = "Team Results";

        }
        list.add(officeResultsHeader);
        // Same five-row cap as the team section.
        for (int i = 0; i < 5; i++) {
            if (i < data.officeResults.size()) {
                list.add(data.officeResults.get(i));
                list.add(new LightLineBreak());
            }
        }
        // Drops the divider after the last office row.
        list.remove(list.size() - 1);
        if (list.contains(officeResultsHeader))
            list.add(new SubcompanyOfficeResultsSeeAllButton());

        list.add(new TopMoversHeader());
        for (int i = 0; i < 5; i++) {
            if (i < data.topMoverItems.size()) {
                list.add(data.topMoverItems.get(i));
                list.add(new LightLineBreak());
            }
        }
        // Drops the divider after the last top-mover row.
        list.remove(list.size() - 1);

        list.add(new MilestonesHeader());
        // Milestones are not capped; every item is added with a divider and the last divider is
        // removed.
        for (MilestonesItem milestonesItem : data.milestonesItems) {
            list.add(milestonesItem);
            list.add(new LightLineBreak());
        }
        list.remove(list.size() - 1);

        // Overall stats rows are added without dividers.
        list.add(new OverallStatsHeader());
        for (OverallStatsItem overallStatsItem : data.overallStatsItems) {
            list.add(overallStatsItem);
        }

        // The adapter gets the complete result and points lists, not only the five rows shown
        // above.
        adapter.setOfficeResults(data.officeResults);
        adapter.setTeamResults(data.teamResults);
        adapter.setSubcompanyTopMovers(data.topMoverItems);

        adapter.setOfficePointsResults(data.officePointsResults);
        adapter.setTeamPointsResults(data.teamPointsResults);
        adapter.setSubcompanyTopMoversPoints(data.topMoverPointsItems);

        // Notifies once for the whole rebuild, before the toggles act on the new rows.
        adapter.notifyDataSetChanged();

        if (showTeamPoints && data.teamResults != null && !data.teamResults.isEmpty()) {
            // The position is the index of the first team row; with a team section of 3 rows it is
            // 2, after the company header at 0 and the team header at 1.
            adapter.toggleTeamResults(true, list.indexOf(data.teamResults.get(0)));
        }

        if (showOfficePoints && !data.officeResults.isEmpty()) {
            adapter.toggleOfficeResults(true, list.indexOf(data.officeResults.get(0)));
        }

        if (showTopMoverPoints && !data.topMoverItems.isEmpty()) {
            adapter.toggleTopMovers(true, list.indexOf(data.topMoverItems.get(0)));

        }
    }

    /**
     * Shows or hides the spinner inside the fragment's own view, so getView must be non-null when
     * this runs.
     */
    private void loading(boolean state) {
        if (state) {
            getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.loading).setVisibility(View.GONE);
        }
    }

}
