/*
 * Shows every office result of the subcompany on one screen, under a header titled from the
 * fetched company header, with the tab titled for office or team results depending on
 * App.isSalesforce(). Each resume fetches the leaderboard data on the io scheduler and rebuilds
 * the list on the main thread; each pause clears the subscription. The office rows and their
 * points are passed to the adapter through its team-results setters, so the single flag saved
 * under KEY_TEAM_POINTS and the adapter's teamResultsPointsEnabled state stand for the office
 * section here. That flag is restored in onCreateView and reapplied after each rebuild.
 */
package com.melvato.movecoachlib.ui.leaderboard.subcompany;

import android.os.Bundle;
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

public class PPChallengesSubcompanySeeAllOfficeResultsFragment extends Fragment {

    /**
     * Bundle key for whether the listed office rows were in points mode.
     */
    private static final String KEY_TEAM_POINTS = "KEY_TEAM_POINTS";

    /**
     * Cleared in onPause so that a fetch finishing after the pause does not rebuild the list.
     */
    private CompositeSubscription dataSubscription = new CompositeSubscription();

    private FetchSubcompanyLeaderboardData fetchCompanyLeaderboardData = new FetchSubcompanyLeaderboardData();

    private ChallengesRecyclerAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Shared by reference with the adapter; it is only changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<Object> list = new ArrayList<>();

    /**
     * False unless restored from the bundle or copied from the adapter on save.
     */
    private boolean showTeamPoints = false;

    private static final String TAG = PPChallengesSubcompanySeeAllOfficeResultsFragment.class.getSimpleName();

    public PPChallengesSubcompanySeeAllOfficeResultsFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_challenges_list, container, false);
        // The list content is the same in both modes; only the tab title changes.
        if(App.isSalesforce())
         ((PPMainActivity)getActivity()).setTabTitle("OFFICE RESULTS");
        else
            ((PPMainActivity)getActivity()).setTabTitle("TEAM RESULTS");

        // On first creation no bundle exists and the flag stays false.
        if (savedInstanceState != null) {
            showTeamPoints = savedInstanceState.getBoolean(KEY_TEAM_POINTS);
        }
         /*
        Set up the recycler view and set the adapter
         */
        recyclerView = (RecyclerView) view.findViewById(R.id.challenges_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        // The adapter reads this same list object, and the parent fragment's child fragment
        // manager is passed to it, so this fragment must be nested in another fragment.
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
        // Null only before onCreateView; then no flag is saved and restore gives false.
        if(adapter!= null) {
            showTeamPoints = adapter.teamResultsPointsEnabled;
            outState.putBoolean(KEY_TEAM_POINTS, showTeamPoints);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear leaves the composite reusable, so the next onResume can add a new fetch.
        dataSubscription.clear();
    }

    private void subscribeToCompanyData() {
        // The spinner is hidden on success and on error. Errors are only printed.
        loading(true);
        // Work runs on the io scheduler and results come back on the main thread, where views and
        // the adapter may be touched; completion does nothing.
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
     * The list becomes one header followed by all office rows, with no five-row cap as on the main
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

        list.add(header);

        // Every office result is followed by a divider, and the last divider is removed. For
        // example, 4 results give 4 rows and 3 dividers. With no results, nothing is removed.
        for (int i = 0; i < data.officeResults.size(); i++) {
            list.add(data.officeResults.get(i));
            list.add(new LightLineBreak());
        }
        if (!data.officeResults.isEmpty())
            list.remove(list.size() - 1);

        // Office data goes into the adapter's team slots, which is why the team toggle and team
        // flag are used below.
        adapter.setTeamResults(data.officeResults);
        adapter.setTeamPointsResults(data.officePointsResults);
        // Notify before toggling so the toggle works on the rebuilt rows.
        adapter.notifyDataSetChanged();

        if (showTeamPoints && !data.officeResults.isEmpty()) {
            // The first office row sits right after the header, so the index passed is 1 when
            // there are results.
            adapter.toggleTeamResults(true, list.indexOf(data.officeResults.get(0)));
        }

    }

    /**
     * Toggles the spinner in this fragment's view; a view must exist when it is called.
     */
    private void loading(boolean state) {
        if (state) {
            getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.loading).setVisibility(View.GONE);
        }
    }
}
