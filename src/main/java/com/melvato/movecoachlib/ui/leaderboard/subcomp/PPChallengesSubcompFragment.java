package com.melvato.movecoachlib.ui.leaderboard.subcomp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.PPsubcompLeaderboardData;
import com.melvato.movecoachlib.repository.FetchSubcompLeaderboardData;
import com.melvato.movecoachlib.ui.leaderboard.ChallengesRecyclerAdapter;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.LightLineBreak;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.MilestonesHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OfficeIndividualResultsHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OverallStatsHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OverallStatsItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.SubcompResultsSeeAllButton;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Shows one office's challenge leaderboard: a header, up to five individual results, up to five
 * milestones, then the overall stats. It must be nested in a parent fragment inside
 * PPMainActivity, because onCreateView casts the activity and uses the parent's child fragment
 * manager.
 */
public class PPChallengesSubcompFragment extends Fragment {

    private final static String TAG = PPChallengesSubcompFragment.class.getSimpleName();
    private static final String KEY_TEAM_POINTS = "KEY_TEAM_POINTS";
    private static final String KEY_OFFICE_POINTS = "KEY_OFFICE_POINTS";
    private static final String KEY_TOP_MOVER_POINTS = "KEY_TOP_MOVER_POINTS";
    private static final String KEY_INDIVIDUAL_RESULTS_POINTS = "KEY_INDIVIDUAL_RESULTS_POINTS";
    private static final String ARG_OFFICE_ID = "ARG_OFFICE_ID";

    /**
     * Cleared in onPause and refilled in onResume, so a pending fetch never calls back into a
     * paused fragment.
     */
    private CompositeSubscription dataSubscription = new CompositeSubscription();
    private FetchSubcompLeaderboardData fetchOfficeLeaderboardData = new FetchSubcompLeaderboardData();

    private List<Object> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private ChallengesRecyclerAdapter adapter;
    private boolean showTeamPoints = false;
    private boolean showOfficePoints = false;
    private boolean showTopMoverPoints = false;
    private boolean showIndividualResultsPoints = false;
    private String officeId = "";

    /**
     * Empty constructor
     */
    public PPChallengesSubcompFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment PPChallengesSubcompFragment.
     */
    public static PPChallengesSubcompFragment newInstance(String OFFICE_ID) {
        // The office id goes through arguments so it survives the system recreating the fragment.
        PPChallengesSubcompFragment fragment = new PPChallengesSubcompFragment();
        Bundle args = new Bundle();
        args.putString(ARG_OFFICE_ID, OFFICE_ID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflate the layout for this fragment
     * @param inflater to inflate the layout
     * @param container for the view
     * @param savedInstanceState the saved state of the fragment
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenges_list, container, false);
        ((PPMainActivity) getActivity()).setTabTitle("Challenges");

        // restore old bundle
        if (savedInstanceState != null) {
            // Points toggles restored here are applied in handleOfficeData once data arrives.
            showTeamPoints = savedInstanceState.getBoolean(KEY_TEAM_POINTS);
            showOfficePoints = savedInstanceState.getBoolean(KEY_OFFICE_POINTS);
            showTopMoverPoints = savedInstanceState.getBoolean(KEY_TOP_MOVER_POINTS);
            showIndividualResultsPoints = savedInstanceState.getBoolean(KEY_INDIVIDUAL_RESULTS_POINTS);
        }

        // Arguments are only set by newInstance; creating the fragment another way leaves them
        // null.
        officeId = getArguments().getString(ARG_OFFICE_ID);
        recyclerView = (RecyclerView) view.findViewById(R.id.challenges_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter keeps this same list, so handleOfficeData fills it in place and only needs
        // to notify.
        adapter = new ChallengesRecyclerAdapter(list, getActivity(), getParentFragment().getChildFragmentManager());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);

        return view;
    }

    /**
     * When the fragment resumes, subscribe to the data
     */
    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, so the data refreshes on return to this screen.
        subscribeToCompanyData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter holds the live toggle state the user changed. It is null if the view was
        // never created, and then nothing is saved.
        if (adapter != null) {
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

    /**
     * when the fragment pauses, unsubscribe from the data
     */
    @Override
    public void onPause() {
        super.onPause();
        // clear() rather than unsubscribe(), so the same composite accepts the next subscription
        // in onResume.
        dataSubscription.clear();
    }


    private void subscribeToCompanyData() {
        // Runs from onResume, after onCreateView, so getView() is set here.
        loading(true);
        // add this repository call to our list of subscriptions
        dataSubscription.add(fetchOfficeLeaderboardData.execute(officeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        // on next data is returned successfully, handle our data in a function
                        new Action1<PPsubcompLeaderboardData>() {
                            @Override
                            public void call(PPsubcompLeaderboardData ppChallengesLeaderboardData) {
                                loading(false);
                                handleOfficeData(ppChallengesLeaderboardData);
                            }
                        },
                        // on error hide the spinner and print the stacktrace
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                loading(false);
                                if (throwable != null) {
                                    throwable.printStackTrace();
                                }
                            }
                        },
                        // on completion, do nothing
                        Actions.empty()
                )
        );
    }

    /**
     * Take the data set and transform into a list for our recycler view adapter
     * @param data to be processed for UI
     */
    private void handleOfficeData(PPsubcompLeaderboardData data) {
        list.clear();

        // Flags go to the adapter before the rows are built.
        adapter.setShowPoints(data.showPoints);
        adapter.setNormalized(data.normalized);
        adapter.setNormalizedMilesActive(data.normalizedMilesActive);

        // add the header
        list.add(data.challengesOfficeHeader);

        // add the individual results header, followed by 5 max items from the data
        OfficeIndividualResultsHeader individualResultsHeader = new OfficeIndividualResultsHeader();
        individualResultsHeader.title = "Individual Results";
        individualResultsHeader.officeId = officeId;
        list.add(individualResultsHeader);
        // Each item is followed by a break. With 3 items the rows are header, item, break, item,
        // break, item, break, and the last break is then dropped. Only the first 5 are shown, but
        // the adapter receives the full list below.
        for (int i = 0; i < 5 && i < data.individualResultsItems.size(); i++) {
            list.add(data.individualResultsItems.get(i));
            list.add(new LightLineBreak());
        }
        // remove last light line break
        list.remove(list.size() - 1);
        if (list.contains(individualResultsHeader)) {
            // then add the see all button if there were any entries
            list.add(new SubcompResultsSeeAllButton(officeId));
        }
        adapter.setIndividualResults(data.individualResultsItems);
        adapter.setIndividualResultsPoints(data.individualResultsPointsItems);
        adapter.notifyDataSetChanged();
        if (showIndividualResultsPoints && !data.individualResultsItems.isEmpty()) {
            // Needs the item's position in the list; the first result follows both headers, at
            // index 2.
            adapter.toggleIndividualResults(true, list.indexOf(data.individualResultsItems.get(0)));
        }

        // add the milestones header, followed by 5 max items from the data
        list.add(new MilestonesHeader());
        for (int i = 0; i < 5 && i < data.milestonesItems.size(); i++) {
            list.add(data.milestonesItems.get(i));
            list.add(new LightLineBreak());
        }
        // remove last light line break
        list.remove(list.size() - 1);

        // add the overall stats
        list.add(new OverallStatsHeader());
        for (OverallStatsItem item : data.overallStatsItems) {
            list.add(item);
        }

    }

    /**
     * show or hide the loading spinner
     * @param enable true or false to show loading spinner
     */
    private void loading(boolean enable) {
        if (enable) {
            // getView() is non-null only between onCreateView and onDestroyView.
            getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.loading).setVisibility(View.GONE);
        }
    }

}
