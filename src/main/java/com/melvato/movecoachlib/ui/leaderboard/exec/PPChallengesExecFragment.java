/*
 * Shows an executive's challenge leaderboard as one vertical list: a challenge header, up to five
 * individual results with a See All button, up to five milestones, and the overall stats. Each
 * onResume fetches data for the exec id from the arguments on an IO thread and delivers it on the
 * main thread. There handleExecData refills the row list handed to the adapter, and onPause drops
 * any pending fetch. The points toggles are read from the adapter when state is saved and restored
 * when the view is next created, so a recreated screen can reopen the individual results points.
 */
package com.melvato.movecoachlib.ui.leaderboard.exec;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.PPExecLeaderboardData;
import com.melvato.movecoachlib.repository.FetchExecLeaderboardData;
import com.melvato.movecoachlib.ui.leaderboard.ChallengesRecyclerAdapter;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.ExecIndividualResultsHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.ExecIndividualResultsSeeAllButton;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.LightLineBreak;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.MilestonesHeader;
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

public class PPChallengesExecFragment extends Fragment {

    private static final String TAG = PPChallengesExecFragment.class.getSimpleName();
    /**
     * Bundle key for the exec id. newInstance writes it and onCreateView reads it, so the fragment
     * must be built through newInstance or getArguments() returns null.
     */
    private static final String ARG_EXEC_ID = "ARG_EXEC_ID";
    /**
     * Saved-state keys for the four points toggles. onSaveInstanceState writes them from the
     * adapter, and onCreateView reads them back as false when absent.
     */
    private static final String KEY_TEAM_POINTS = "KEY_TEAM_POINTS";
    private static final String KEY_OFFICE_POINTS = "KEY_OFFICE_POINTS";
    private static final String KEY_TOP_MOVER_POINTS = "KEY_TOP_MOVER_POINTS";
    private static final String KEY_INDIVIDUAL_RESULTS_POINTS = "KEY_INDIVIDUAL_RESULTS_POINTS";

    /**
     * Holds the active fetch. It is cleared rather than unsubscribed in onPause, so a result
     * arriving after pause is dropped and onResume can still add a new fetch.
     */
    private CompositeSubscription dataSubscription = new CompositeSubscription();
    private FetchExecLeaderboardData fetchExecLeaderboardData = new FetchExecLeaderboardData();

    private RecyclerView recyclerView;

    /**
     * Rows of mixed UI model types in display order. The list is passed to the adapter once and
     * refilled in place by handleExecData.
     */
    private List<Object> list = new ArrayList<>();
    private ChallengesRecyclerAdapter adapter;

    private String execId;

    /**
     * Toggles restored from saved state. Only showIndividualResultsPoints is applied to the
     * adapter in this class; the other three are read back but not used here.
     */
    private boolean showTeamPoints = false;
    private boolean showOfficePoints = false;
    private boolean showTopMoverPoints = false;
    private boolean showIndividualResultsPoints = false;

    public static PPChallengesExecFragment newInstance(String execId) {
        PPChallengesExecFragment fragment = new PPChallengesExecFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EXEC_ID, execId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenges_list, container, false);

        // Set tab title
        ((PPMainActivity) this.getActivity()).setTabTitle("Challenges");

        // Null on first creation, so the flags keep their false defaults.
        if(savedInstanceState != null) {
            showTeamPoints = savedInstanceState.getBoolean(KEY_TEAM_POINTS);
            showOfficePoints = savedInstanceState.getBoolean(KEY_OFFICE_POINTS);
            showTopMoverPoints = savedInstanceState.getBoolean(KEY_TOP_MOVER_POINTS);
            showIndividualResultsPoints = savedInstanceState.getBoolean(KEY_INDIVIDUAL_RESULTS_POINTS);
        }

        execId = getArguments().getString(ARG_EXEC_ID);

        recyclerView = view.findViewById(R.id.challenges_recycler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter gets the parent fragment's child manager, so this fragment has to be nested
        // in another fragment. The cast above likewise requires PPMainActivity as the host.
        adapter = new ChallengesRecyclerAdapter(list, getActivity(), getParentFragment().getChildFragmentManager());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, rows redraw without change animations after each reload or
        // toggle.
        recyclerView.setItemAnimator(null);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches again on every resume, so returning to the screen reloads the data.
        subscribeToCompanyData();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // adapter is null if the view was never created. In that case nothing is written, and the
        // restore reads false for each key.
        if(adapter != null) {
            // The adapter's flags hold the live toggle state. They are copied into the fields
            // first so the fields and the bundle match.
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
        dataSubscription.clear();
    }

    private void subscribeToCompanyData() {
        // Needs the view to exist, because loading finds the spinner through getView().
        loading(true);
        // The fetch runs on an IO thread and both callbacks on the main thread, where they touch
        // views. Completion is ignored.
        dataSubscription.add(fetchExecLeaderboardData.execute(execId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PPExecLeaderboardData>() {
                    @Override
                    public void call(PPExecLeaderboardData execLeaderboardData) {
                        loading(false);
                        handleExecData(execLeaderboardData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors hide the loading indicator and are printed; the list keeps
                        // whatever it last showed.
                        loading(false);
                        if(throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                }, Actions.empty()));
    }

    private void handleExecData(PPExecLeaderboardData execData) {
        // Starts from an empty list, so a second fetch replaces rows instead of appending to them.
        list.clear();
        adapter.setShowPoints(execData.showPoints);

        list.add(execData.challengesExecHeader);

        ExecIndividualResultsHeader individualResultsHeader = new ExecIndividualResultsHeader();
        individualResultsHeader.title = "Individual Results";
        individualResultsHeader.execId = execId;
        list.add(individualResultsHeader);
        // Caps the section at five results, each followed by a break. Eight results add five
        // results and five breaks; three results add three of each.
        for(int i = 0; i < 5; i++) {
            if(i >= execData.individualResultsItems.size()) {
                break;
            }

            list.add(execData.individualResultsItems.get(i));
            list.add(new LightLineBreak());
        }
        // Drops the trailing break. With no results, the last element is the section header
        // instead, so it is removed, the contains check below fails, and no See All button is
        // added.
        list.remove(list.size()-1);

        if(list.contains(individualResultsHeader)) {
            list.add(new ExecIndividualResultsSeeAllButton(execId));
        }

        // The adapter receives the full result and points lists, not just the five rows shown.
        adapter.setIndividualResults(execData.individualResultsItems);
        adapter.setIndividualResultsPoints(execData.individualResultsPointsItems);
        adapter.notifyDataSetChanged();
        // Reapplies a saved points toggle at the first result's row. That row is normally position
        // 2, after the challenge header and the section header.
        if(showIndividualResultsPoints && !execData.individualResultsItems.isEmpty()) {
            adapter.toggleIndividualResults(true, list.indexOf(execData.individualResultsItems.get(0)));
        }

        // Milestones are also capped at five. With no milestones, the removal below drops this
        // header itself.
        list.add(new MilestonesHeader());
        Log.i(TAG, "milestones size: " + execData.milestonesItems.size());
        for(int i = 0; i < 5; i++) {
            if(i >= execData.milestonesItems.size()) {
                break;
            }

            list.add(execData.milestonesItems.get(i));
            list.add(new LightLineBreak());
        }
        list.remove(list.size()-1);

        // All stats rows are added, with no cap and no separators.
        list.add(new OverallStatsHeader());
        for(OverallStatsItem overallStatsItem : execData.overallStatsItems) {
            list.add(overallStatsItem);
        }
    }

    /**
     * Shows or hides the loading view. getView() must be non-null, so this works only while the
     * fragment's view exists.
     */
    private void loading(boolean show) {
        if(show) {
            getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.loading).setVisibility(View.GONE);
        }
    }
}
