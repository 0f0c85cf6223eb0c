/*
 * Shows the full, uncapped list of team results for the See All screen and reuses the Challenges
 * list layout and adapter. Each onResume fetches the company leaderboard data off the main thread,
 * and handleCompanyData rebuilds the shared list in place. The adapter's team toggle is saved to
 * the bundle and reapplied after the next load. onPause cancels any pending fetch.
 */
package com.melvato.movecoachlib.ui.leaderboard.company;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.PPCompanyLeaderboardData;
import com.melvato.movecoachlib.repository.FetchCompanyLeaderboardData;
import com.melvato.movecoachlib.ui.leaderboard.ChallengesRecyclerAdapter;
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

public class PPChallengesCompanySeeAllTeamResultsFragment extends Fragment {

    private static final String TAG = PPChallengesCompanySeeAllTeamResultsFragment.class.getSimpleName();
    /**
     * One bundle key, for the single team section that can switch to points.
     */
    private static final String KEY_TEAM_POINTS = "KEY_TEAM_POINTS";

    private CompositeSubscription dataSubscription = new CompositeSubscription();

    private FetchCompanyLeaderboardData fetchCompanyLeaderboardData = new FetchCompanyLeaderboardData();

    private RecyclerView recyclerView;
    private ChallengesRecyclerAdapter adapter;

    private List<Object> list = new ArrayList<>();

    /**
     * Restored in onCreateView; only applied after the next load, once the first row's position is
     * known.
     */
    private boolean showTeamPoints = false;

    /**
     * Requires a PPMainActivity host and a parent fragment; the tab title is fixed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenges_list, container, false);
        ((PPMainActivity) getActivity()).setTabTitle("TEAM RESULTS");

        if (savedInstanceState != null) {
            showTeamPoints = savedInstanceState.getBoolean(KEY_TEAM_POINTS);
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.challenges_recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new ChallengesRecyclerAdapter(list, getActivity(), getParentFragment().getChildFragmentManager());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Fetches again on every resume, so each return to this screen rebuilds the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        subscribeToCompanyData();
    }

    /**
     * Reads the adapter's current team toggle; if the adapter is null, the key is not written and
     * restores as false.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            showTeamPoints = adapter.teamResultsPointsEnabled;
            outState.putBoolean(KEY_TEAM_POINTS, showTeamPoints);
        }
    }

    /**
     * clear() cancels the pending fetch but keeps the composite usable for the next onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        dataSubscription.clear();
    }

    /**
     * The fetch runs on the io scheduler and its result is delivered on the main thread. On error
     * the spinner is hidden, the stack trace printed, and the previous rows kept.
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
     * Lists every team result with no five-row cap. If teamResults is empty, only the header is
     * listed.
     */
    private void handleCompanyData(final PPCompanyLeaderboardData ppCompanyLeaderboardData) {
        list.clear();

        // Set before notifyDataSetChanged so that the rows bound afterward use these values.
        adapter.setNormalized(ppCompanyLeaderboardData.normalized);
        adapter.setNormalizedMilesActive(ppCompanyLeaderboardData.normalizedMilesActive);
        adapter.setShowPoints(ppCompanyLeaderboardData.showPoints);

        // TEAM INFO
        final OfficeOrTeamSeeAllResultsHeader officeOrTeamSeeAllResultsHeader = new OfficeOrTeamSeeAllResultsHeader();
        // The title is copied from the company header in the fetched data, not from fixed text.
        officeOrTeamSeeAllResultsHeader.title = ppCompanyLeaderboardData.challengesCompanyHeader.title;
        list.add(officeOrTeamSeeAllResultsHeader);
        // No row cap, and unlike the Challenges screen there is no null check on teamResults. For
        // 4 results: the header, 4 rows and 3 separators make 8 entries.
        for (int i = 0; i < ppCompanyLeaderboardData.teamResults.size(); i++) {
            list.add(ppCompanyLeaderboardData.teamResults.get(i));
            list.add(new LightLineBreak());
        }
        // Removing last light (grey) line break
        if (!ppCompanyLeaderboardData.teamResults.isEmpty()) {
            list.remove(list.size() - 1);
        }

        // Complete lists that the adapter's team toggle switches between.
        adapter.setTeamResults(ppCompanyLeaderboardData.teamResults);
        adapter.setTeamPointsResults(ppCompanyLeaderboardData.teamPointsResults);
        // Notifies before the toggle so the position passed refers to the rebuilt list.
        adapter.notifyDataSetChanged();

        // Restoring points list pointer if needed
        if (showTeamPoints && !ppCompanyLeaderboardData.teamResults.isEmpty()) {
            // The first team row always follows the header, so indexOf yields 1 here.
            adapter.toggleTeamResults(true, list.indexOf(ppCompanyLeaderboardData.teamResults.get(0)));
        }
    }

    /**
     * Uses getView(), so it may only run while the view exists.
     */
    private void loading(boolean val) {
        if (val) {
            getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.loading).setVisibility(View.GONE);
        }
    }

}
