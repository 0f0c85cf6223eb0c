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

/**
 * Full list of individual results for one office. It needs the same host as
 * PPChallengesSubcompFragment: PPMainActivity and a parent fragment.
 */
public class PPChallengesSubcompSeeAllIndividualResultsFragment extends Fragment {

    private final static String TAG = PPChallengesSubcompSeeAllIndividualResultsFragment.class.getSimpleName();
    private static final String KEY_INDIVIDUAL_RESULTS_POINTS = "KEY_INDIVIDUAL_RESULTS_POINTS";
    /**
     * This key differs from the one in PPChallengesSubcompFragment; newInstance and onCreateView
     * must both use this class's constant.
     */
    private static final String ARG_OFFICE_ID = "OFFICE_ID";

    private CompositeSubscription dataSubscription = new CompositeSubscription();
    private FetchSubcompLeaderboardData fetchOfficeLeaderboardData = new FetchSubcompLeaderboardData();

    private List<Object> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private ChallengesRecyclerAdapter adapter;
    private String officeId = "";
    private boolean showIndividualResultsPoints = false;

    /**
     * Empty constructor
     */
    public PPChallengesSubcompSeeAllIndividualResultsFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment PPChallengesSubcompSeeAllIndividualResultsFragment.
     */
    public static PPChallengesSubcompSeeAllIndividualResultsFragment newInstance(String OFFICE_ID) {
        PPChallengesSubcompSeeAllIndividualResultsFragment fragment = new PPChallengesSubcompSeeAllIndividualResultsFragment();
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
        ((PPMainActivity) getActivity()).setTabTitle("INDIVIDUAL RESULTS");

        // restore old bundle
        if (savedInstanceState != null) {
            // Applied in handleOfficeData once data arrives.
            showIndividualResultsPoints = savedInstanceState.getBoolean(KEY_INDIVIDUAL_RESULTS_POINTS);
        }

        // set up the recycler view basics, and pass the already created list object to the adapter
        officeId = getArguments().getString(ARG_OFFICE_ID);
        recyclerView = (RecyclerView) view.findViewById(R.id.challenges_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter shares this list, which handleOfficeData fills in place.
        adapter = new ChallengesRecyclerAdapter(list, getActivity(), getParentFragment().getChildFragmentManager());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * When the fragment resumes, subscribe to the data
     */
    @Override
    public void onResume() {
        super.onResume();
        subscribeToCompanyData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter holds the toggle the user changed. It is null before the view exists, and
        // then nothing is saved.
        if (adapter != null) {
            showIndividualResultsPoints = adapter.individualResultsPointsEnabled;
            outState.putBoolean(KEY_INDIVIDUAL_RESULTS_POINTS, showIndividualResultsPoints);
        }
    }

    /**
     * when the fragment pauses, unsubscribe from the data
     */
    @Override
    public void onPause() {
        super.onPause();
        // clear() keeps the composite usable for the next onResume, and a pending fetch no longer
        // reaches the paused fragment.
        dataSubscription.clear();
    }

    private void subscribeToCompanyData() {
        // Called from onResume, after onCreateView, so getView() is set.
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

        adapter.setShowPoints(data.showPoints);

        // add the header
        IndividualResultsSeeAllHeader header = new IndividualResultsSeeAllHeader();
        // The header title is copied from the office header of the same response.
        header.title = data.challengesOfficeHeader.title;
        list.add(header);



        // add the leaderboard data with lightline breaks in between items
        for (int i = 0; i < data.individualResultsItems.size(); i++) {
            list.add(data.individualResultsItems.get(i));
            list.add(new LightLineBreak());
        }
        // With no items nothing is removed, so the header stays.
        if (!data.individualResultsItems.isEmpty()) {
            list.remove(list.size() - 1);
        }
        adapter.setIndividualResults(data.individualResultsItems);
        adapter.setIndividualResultsPoints(data.individualResultsPointsItems);
        adapter.notifyDataSetChanged();
        if (showIndividualResultsPoints && !data.individualResultsItems.isEmpty()) {
            // The first result sits right after the header, at index 1.
            adapter.toggleIndividualResults(true, list.indexOf(data.individualResultsItems.get(0)));
        }
    }

    /**
     * show or hide the loading spinner
     * @param enable true or false to show loading spinner
     */
    private void loading(boolean enable) {
        if (enable) {
            // getView() is non-null only while the view exists.
            getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.loading).setVisibility(View.GONE);
        }
    }

}
