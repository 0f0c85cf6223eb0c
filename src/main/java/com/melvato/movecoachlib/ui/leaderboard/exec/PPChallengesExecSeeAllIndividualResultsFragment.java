/*
 * Lists every individual result of an executive's challenge under a header titled with the
 * challenge title. Each onResume fetches leaderboard data for the exec id on an IO thread. The
 * main-thread callback then rebuilds the row list handed to the adapter, and onPause clears the
 * pending fetch. The individual results points toggle is read from the adapter on save and
 * reapplied after the next load.
 */
package com.melvato.movecoachlib.ui.leaderboard.exec;

import android.os.Bundle;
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
import com.melvato.movecoachlib.ui.leaderboard.uiModels.IndividualResultsSeeAllHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.LightLineBreak;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PPChallengesExecSeeAllIndividualResultsFragment extends Fragment {

    private static final String TAG = PPChallengesExecSeeAllIndividualResultsFragment.class.getSimpleName();
    /**
     * This key is written only by this class's newInstance, so the id has to be passed through it.
     */
    private static final String ARG_EXEC_ID = "EXEC_ID";
    private static final String KEY_INDIVIDUAL_RESULTS_POINTS = "KEY_INDIVIDUAL_RESULTS_POINTS";

    /**
     * Cleared rather than unsubscribed in onPause, so the next onResume can add a new fetch.
     */
    private CompositeSubscription dataSubscription = new CompositeSubscription();
    private FetchExecLeaderboardData fetchExecLeaderboardData = new FetchExecLeaderboardData();

    private RecyclerView recyclerView;

    private List<Object> list = new ArrayList<>();
    private ChallengesRecyclerAdapter adapter;

    /**
     * Replaced in onCreateView by the argument value, which is null if the argument was never set.
     */
    private String execId = "";
    private boolean showIndividualResultsPoints = false;

    public static PPChallengesExecSeeAllIndividualResultsFragment newInstance(String execId) {
        PPChallengesExecSeeAllIndividualResultsFragment fragment = new PPChallengesExecSeeAllIndividualResultsFragment();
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
        ((PPMainActivity) this.getActivity()).setTabTitle("INDIVIDUAL RESULTS");

        if(savedInstanceState != null) {
            // getBoolean returns false when the key is absent.
            showIndividualResultsPoints = savedInstanceState.getBoolean(KEY_INDIVIDUAL_RESULTS_POINTS);
        }

        execId = getArguments().getString(ARG_EXEC_ID);

        recyclerView = view.findViewById(R.id.challenges_recycler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter is given the parent fragment's child manager, so this fragment must be
        // nested in another fragment; the cast above requires PPMainActivity as the host.
        adapter = new ChallengesRecyclerAdapter(list, getActivity(), getParentFragment().getChildFragmentManager());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, including a return from another screen.
        subscribeToCompanyData();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // adapter is null when no view was created, and then no toggle is saved.
        if(adapter != null) {
            showIndividualResultsPoints = adapter.individualResultsPointsEnabled;

            outState.putBoolean(KEY_INDIVIDUAL_RESULTS_POINTS, showIndividualResultsPoints);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dataSubscription.clear();
    }

    private void subscribeToCompanyData() {
        // Must run after the view exists, because loading looks up the spinner through getView().
        loading(true);
        // The fetch runs on an IO thread and both callbacks on the main thread. Completion is
        // ignored.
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
                        loading(false);
                        if(throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                }, Actions.empty()));
    }

    private void handleExecData(PPExecLeaderboardData execData) {
        // Cleared first so each load fully replaces the previous rows.
        list.clear();
        adapter.setShowPoints(execData.showPoints);

        IndividualResultsSeeAllHeader individualResultsHeader = new IndividualResultsSeeAllHeader();
        // The title comes from the exec header, so challengesExecHeader must be non-null.
        individualResultsHeader.title = execData.challengesExecHeader.challengeTitle;
        list.add(individualResultsHeader);

        // No cap here. Three results give header, result, break, result, break, result once the
        // trailing break is removed.
        for(int i = 0; i < execData.individualResultsItems.size(); i++) {
            list.add(execData.individualResultsItems.get(i));
            list.add(new LightLineBreak());
        }
        // Removes the trailing break. With no results, nothing is removed and the header stays.
        if(!execData.individualResultsItems.isEmpty()) {
            list.remove(list.size()-1);
        }

        // The adapter gets the full result and points lists that match the rows.
        adapter.setIndividualResults(execData.individualResultsItems);
        adapter.setIndividualResultsPoints(execData.individualResultsPointsItems);
        adapter.notifyDataSetChanged();
        if(showIndividualResultsPoints && !execData.individualResultsItems.isEmpty()) {
            // The first result sits at position 1, right after the header. The toggle is skipped
            // when there are no results, which avoids calling get(0) on an empty list.
            adapter.toggleIndividualResults(true, list.indexOf(execData.individualResultsItems.get(0)));
        }
    }

    /**
     * Toggles the loading view and needs a non-null getView(), so it works only while the view
     * exists.
     */
    private void loading(boolean show) {
        if(show) {
            getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.loading).setVisibility(View.GONE);
        }
    }
}
