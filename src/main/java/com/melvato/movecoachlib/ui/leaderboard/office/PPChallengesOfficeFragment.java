/*
 * Shows an office's challenge leaderboard as one scrolling list built from a single fetched
 * PPOfficeLeaderboardData. onCreateView restores the points toggles, reads the office id and binds
 * a ChallengesRecyclerAdapter to the fragment's list field. Each onResume starts a fetch on the io
 * scheduler. Its result is delivered on the main thread and flattened by handleOfficeData into
 * headers, rows and line breaks. onPause clears the subscription so no result arrives while
 * paused, and onSaveInstanceState reads the toggle flags back from the adapter so they survive
 * recreation.
 */
package com.melvato.movecoachlib.ui.leaderboard.office;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.PPOfficeLeaderboardData;
import com.melvato.movecoachlib.repository.FetchOfficeLeaderboardData;
import com.melvato.movecoachlib.ui.leaderboard.ChallengesRecyclerAdapter;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.LightLineBreak;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.MilestonesHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OfficeIndividualResultsHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OfficeIndividualResultsSeeAllButton;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OverallStatsHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OverallStatsItem;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PPChallengesOfficeFragment extends Fragment {
    private static final String TAG = PPChallengesOfficeFragment.class.getSimpleName();
    /**
     * Bundle keys for the four points toggles; only these flags are saved, while the rows are
     * fetched again on each resume.
     */
    private static final String KEY_TEAM_POINTS = "KEY_TEAM_POINTS";
    private static final String KEY_OFFICE_POINTS = "KEY_OFFICE_POINTS";
    private static final String KEY_TOP_MOVER_POINTS = "KEY_TOP_MOVER_POINTS";
    private static final String KEY_INDIVIDUAL_RESULTS_POINTS = "KEY_INDIVIDUAL_RESULTS_POINTS";
    private static final String ARG_OFFICE_ID = "ARG_OFFICE_ID";

    //Subscriptions
    private CompositeSubscription dataSubscription = new CompositeSubscription();

    //Data Repositories
    private FetchOfficeLeaderboardData fetchOfficeLeaderboardData = new FetchOfficeLeaderboardData();

    //UI Elements
    private RecyclerView recyclerView;
    private ChallengesRecyclerAdapter adapter;
    /**
     * Rows handed to the adapter, in display order; the elements are of mixed model types and are
     * rebuilt from scratch on each fetch.
     */
    private List<Object> list = new ArrayList<>();
    /**
     * Points toggles restored from saved state; handleOfficeData reapplies the individual results
     * one once data arrives.
     */
    private boolean showTeamPoints = false;
    private boolean showOfficePoints = false;
    private boolean showTopMoverPoints = false;
    private boolean showIndividualResultsPoints = false;

    /**
     * Set from the arguments in onCreateView and passed both to the fetch and to the results
     * header and see-all rows.
     */
    private String officeId = "";

    /**
     * Stores the id in the arguments, which onCreateView requires; the parameter named companyId
     * is stored as the office id.
     */
    public static PPChallengesOfficeFragment newInstance(String companyId) {
        PPChallengesOfficeFragment fragment = new PPChallengesOfficeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_OFFICE_ID, companyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenges_list, container, false);
        // The cast requires the host activity to be PPMainActivity.
        PPMainActivity activity = (PPMainActivity) getActivity();
        activity.setTabTitle("Challenges");

        if (savedInstanceState != null) {
            showTeamPoints = savedInstanceState.getBoolean(KEY_TEAM_POINTS);
            showOfficePoints = savedInstanceState.getBoolean(KEY_OFFICE_POINTS);
            showTopMoverPoints = savedInstanceState.getBoolean(KEY_TOP_MOVER_POINTS);
            showIndividualResultsPoints = savedInstanceState.getBoolean(KEY_INDIVIDUAL_RESULTS_POINTS);
        }

        // Requires arguments set through newInstance; without them getArguments() returns null.
        officeId = getArguments().getString(ARG_OFFICE_ID);

        recyclerView = (RecyclerView) view.findViewById(R.id.challenges_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        // The adapter gets the parent fragment's child FragmentManager, so this fragment must be
        // nested inside another fragment.
        adapter = new ChallengesRecyclerAdapter(list, getActivity(), getParentFragment().getChildFragmentManager());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, rows redraw without animation after notifyDataSetChanged or a
        // toggle change.
        recyclerView.setItemAnimator(null);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume refetches and replaces the list contents.
        subscribeToCompanyData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The adapter exists only after onCreateView; before that nothing is written, and a later
        // restore reads false for each key.
        if (adapter != null) {
            // The adapter holds the current toggle state, so the fields are refreshed from it
            // before being written.
            showTopMoverPoints = adapter.topMoversPointsEnabled;
            showTeamPoints = adapter.teamResultsPointsEnabled;
            showOfficePoints = adapter.officeResultsPointsEnabled;
            showIndividualResultsPoints = adapter.individualResultsPointsEnabled;

            outState.putBoolean(KEY_TOP_MOVER_POINTS, showTopMoverPoints);
            outState.putBoolean(KEY_OFFICE_POINTS, showOfficePoints);
            outState.putBoolean(KEY_TEAM_POINTS, showTeamPoints);
            outState.putBoolean(KEY_INDIVIDUAL_RESULTS_POINTS, showIndividualResultsPoints);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unsubscribes the pending fetch so its callbacks cannot touch the view after pausing;
        // clear keeps the composite usable for the next onResume.
        dataSubscription.clear();
    }

    private void subscribeToCompanyData() {
        // Shows the indicator before subscribing; both callbacks hide it, and on error the list
        // keeps its previous rows.
        loading(true);
        dataSubscription.add(fetchOfficeLeaderboardData.execute(officeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PPOfficeLeaderboardData>() {
                    @Override
                    public void call(PPOfficeLeaderboardData ppOfficeLeaderboardData) {
                        // A result or an error hides the loading indicator.
                        loading(false);
                        handleOfficeData(ppOfficeLeaderboardData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading(false);
                        if (throwable!=null){
                            throwable.printStackTrace();
                        }
                    }
                }, Actions.empty())
        );
    }

    /**
     * Rebuilds the list in this order: the office header, an individual results block of at most
     * five rows, milestones with at most five rows, then every overall stat. For example, three
     * results give results header, r0, break, r1, break, r2 once the trailing break is removed,
     * followed by the see-all button.
     */
    private void handleOfficeData(PPOfficeLeaderboardData companyData) {
        list.clear();
        // Display settings reach the adapter before notifyDataSetChanged, so the rebound rows use
        // them.
        adapter.setShowPoints(companyData.showPoints);
        adapter.setNormalized(companyData.normalized);
        adapter.setNormalizedMilesActive(companyData.normalizedMilesActive);

        list.add(companyData.challengesOfficeHeader);

        OfficeIndividualResultsHeader headerItem = new OfficeIndividualResultsHeader();
        headerItem.title = "Individual Results";
        headerItem.officeId = officeId;
        list.add(headerItem);
        // Each result is followed by a break; eight results still give only five rows, and zero
        // results add nothing after the header.
        for (int i = 0; i < 5 && i < companyData.individualResultsItems.size(); i++) {
            list.add(companyData.individualResultsItems.get(i));
            list.add(new LightLineBreak());
        }
        // Drops the trailing line break, or the header itself when there are no results
        list.remove(list.size() - 1);

        // With no results the removal above dropped the header, so the see-all button appears only
        // when at least one result row is shown.
        if (list.contains(headerItem)) {
            list.add(new OfficeIndividualResultsSeeAllButton(officeId));
        }

        // The adapter receives the full result and points lists, not just the five rows placed in
        // the list.
        adapter.setIndividualResults(companyData.individualResultsItems);
        adapter.setIndividualResultsPoints(companyData.individualResultsPointsItems);
        adapter.notifyDataSetChanged();

        // Reapplies a restored points toggle at the first result row; with any results that is
        // index 2, after the office header and the results header.
        if (showIndividualResultsPoints && !companyData.individualResultsItems.isEmpty()) {
            adapter.toggleIndividualResults(true, list.indexOf(companyData.individualResultsItems.get(0)));
        }

        //Milestones
        list.add(new MilestonesHeader());
        // As with results, this takes at most five milestones; with none, the removal below drops
        // the MilestonesHeader itself.
        for (int i = 0; i < 5 && i < companyData.milestonesItems.size(); i++) {
            list.add(companyData.milestonesItems.get(i));
            list.add(new LightLineBreak());
        }
        list.remove(list.size() - 1);

        //Overall Stats
        list.add(new OverallStatsHeader());
        // All overall stats are appended, with no breaks and no limit.
        for (OverallStatsItem stat : companyData.overallStatsItems) {
            list.add(stat);
        }
    }

    /**
     * Shows or hides the loading view in this fragment's layout; getView() must be non-null, which
     * holds between onCreateView and onDestroyView.
     */
    private void loading(boolean loading) {
        if (loading) getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
        else getView().findViewById(R.id.loading).setVisibility(View.GONE);
    }
}
