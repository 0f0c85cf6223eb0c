/*
 * Lists every individual result of one office under a header carrying the challenge title, using
 * the same fetch, adapter and layout as the office challenges screen. onCreateView restores a
 * single points toggle, reads the office id and binds a ChallengesRecyclerAdapter to the
 * fragment's list. Each onResume fetches PPOfficeLeaderboardData on the io scheduler and handles
 * it on the main thread, and onPause clears that subscription. onSaveInstanceState copies the
 * adapter's individual results toggle into the bundle so handleOfficeData can reapply it after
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

public class PPChallengesOfficeSeeAllIndividualResultsFragment extends Fragment {
    private static final String TAG = PPChallengesOfficeSeeAllIndividualResultsFragment.class.getSimpleName();
    /**
     * newInstance writes this argument key and onCreateView reads it; the saved-state key is the
     * same string as the one the office fragment uses for this toggle.
     */
    private static final String ARG_OFFICE_ID = "OFFICE_ID";
    private static final String KEY_INDIVIDUAL_RESULTS_POINTS = "KEY_INDIVIDUAL_RESULTS_POINTS";

    //Subscriptions
    private CompositeSubscription dataSubscription = new CompositeSubscription();

    //Data Repositories
    private FetchOfficeLeaderboardData fetchOfficeLeaderboardData = new FetchOfficeLeaderboardData();

    //UI Elements
    private RecyclerView recyclerView;
    private ChallengesRecyclerAdapter adapter;
    /**
     * Rows for the adapter, rebuilt from scratch on each fetch.
     */
    private List<Object> list = new ArrayList<>();

    private String officeId = "";
    private boolean showIndividualResultsPoints = false;

    /**
     * Stores the id argument that onCreateView reads; the parameter named companyId carries the
     * office id.
     */
    public static PPChallengesOfficeSeeAllIndividualResultsFragment newInstance(String companyId) {
        PPChallengesOfficeSeeAllIndividualResultsFragment fragment = new PPChallengesOfficeSeeAllIndividualResultsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_OFFICE_ID, companyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenges_list, container, false);
        // Requires a PPMainActivity host, whose tab title is replaced while this screen is shown.
        PPMainActivity activity = (PPMainActivity) getActivity();
        activity.setTabTitle("INDIVIDUAL RESULTS");

        if (savedInstanceState != null) {
            showIndividualResultsPoints = savedInstanceState.getBoolean(KEY_INDIVIDUAL_RESULTS_POINTS);
        }

        officeId = getArguments().getString(ARG_OFFICE_ID);

        recyclerView = (RecyclerView) view.findViewById(R.id.challenges_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        // Uses the parent fragment's child FragmentManager, so this fragment must be nested in
        // another fragment.
        adapter = new ChallengesRecyclerAdapter(list, getActivity(), getParentFragment().getChildFragmentManager());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume refetches and rebuilds the full list.
        subscribeToCompanyData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Skipped before onCreateView has built the adapter; the bundle then holds no flag, and
        // restoring reads false.
        if (adapter != null) {
            showIndividualResultsPoints = adapter.individualResultsPointsEnabled;
            outState.putBoolean(KEY_INDIVIDUAL_RESULTS_POINTS, showIndividualResultsPoints);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Drops the pending fetch so its callbacks do not run while paused; the composite stays
        // reusable for the next resume.
        dataSubscription.clear();
    }

    private void subscribeToCompanyData() {
        // Both callbacks hide this indicator; an error only prints the stack trace and leaves the
        // previous rows.
        loading(true);

        dataSubscription.add(fetchOfficeLeaderboardData.execute(officeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PPOfficeLeaderboardData>() {
                    @Override
                    public void call(PPOfficeLeaderboardData ppOfficeLeaderboardData) {
                        loading(false);
                        handleOfficeData(ppOfficeLeaderboardData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading(false);
                        if (throwable!= null){
                            throwable.printStackTrace();
                        }
                    }
                }, Actions.empty()));
    }

    /**
     * Unlike the office screen, this has no five-row limit: every result is listed, each followed
     * by a break. For example, two results give header, r0, break, r1 after the trailing break is
     * removed.
     */
    private void handleOfficeData(PPOfficeLeaderboardData officeData) {
        list.clear();
        adapter.setShowPoints(officeData.showPoints);
        IndividualResultsSeeAllHeader headerItem = new IndividualResultsSeeAllHeader();
        // Requires challengesOfficeHeader to be present in the data, since its challengeTitle
        // becomes the header title.
        headerItem.title = officeData.challengesOfficeHeader.challengeTitle;
        list.add(headerItem);
        for (int i = 0; i < officeData.individualResultsItems.size(); i++) {
            list.add(officeData.individualResultsItems.get(i));
            list.add(new LightLineBreak());
        }
        // Drops the trailing break; with no results there is none, and the header stays.
        if (!officeData.individualResultsItems.isEmpty()) {
            list.remove(list.size() - 1);
        }

        // The full lists go to the adapter alongside the rows, and then all rows are rebound at
        // once.
        adapter.setIndividualResults(officeData.individualResultsItems);
        adapter.setIndividualResultsPoints(officeData.individualResultsPointsItems);
        adapter.notifyDataSetChanged();

        // Reapplies the restored toggle at the first result row, which is index 1, right after the
        // header; it is skipped with no results because there is no row to point at.
        if (showIndividualResultsPoints && !officeData.individualResultsItems.isEmpty()) {
            adapter.toggleIndividualResults(true, list.indexOf(officeData.individualResultsItems.get(0)));
        }
    }

    /**
     * Toggles the loading view in this fragment's layout; getView() must be non-null, which holds
     * between onCreateView and onDestroyView.
     */
    private void loading(boolean loading) {
        if (loading) getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
        else getView().findViewById(R.id.loading).setVisibility(View.GONE);
    }
}
