/*
 * Lists company-wide latest achievements, with no id argument. onCreateView attaches an
 * AchievementsRecyclerAdapter over recyclerItems using the company layout. onResume calls
 * FetchSubCompanyAchievements with two nulls on the io scheduler and handles the result on the
 * main thread. handleAchievementData shows the empty panel with the title, or prepends a
 * CompanyHeader row. onPause clears the subscription, so the list is fetched again on each resume.
 */
package com.melvato.movecoachlib.ui.latestAchievements;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.Achievement;
import com.melvato.movecoachlib.model.LatestAchievements;
import com.melvato.movecoachlib.repository.FetchSubCompanyAchievements;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.FontManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LatestSubcompanyAchievementsFragment extends Fragment {

    private final static String TAG = "LatestSubcompanyAchievementsFragment";

    private RecyclerView achievementsRecycler;

    /**
     * clear() at pause drops the pending fetch while keeping the composite reusable for the next
     * resume.
     */
    private CompositeSubscription dataSubscription = new CompositeSubscription();
    private FetchSubCompanyAchievements fetchAchievements = new FetchSubCompanyAchievements();

    private List<Achievement> recyclerItems = new ArrayList<>();
    private AchievementsRecyclerAdapter adapter;

    // Constructor
    public LatestSubcompanyAchievementsFragment() {
        //no op
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_latest_company_achievements, container, false);
        ((PPMainActivity) getActivity()).setTabTitle("Latest Achievements");

        achievementsRecycler = rootView.findViewById(R.id.achievements_recycler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The fragment manager comes from the parent fragment, so this fragment must be nested; a
        // top-level instance gets null from getParentFragment().
        adapter = new AchievementsRecyclerAdapter(recyclerItems, getContext(), getParentFragment().getChildFragmentManager());

        achievementsRecycler.setLayoutManager(linearLayoutManager);
        achievementsRecycler.setAdapter(adapter);

        return rootView;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Both arguments are null since this fragment has no id. Errors are only printed, so the
        // list keeps its previous contents.
        dataSubscription.add(
                fetchAchievements.execute(null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LatestAchievements>() {
                    @Override
                    public void call(LatestAchievements latestAchievements) {
                        handleAchievementData(latestAchievements);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                })
        );
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only logs before delegating; no fragment state is saved here.
        Log.i(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on each pause so handleAchievementData, which calls getView(), is never reached
        // after the fragment pauses.
        dataSubscription.clear();
    }

    private void handleAchievementData(LatestAchievements latestAchievements) {

        // The adapter turns the fetched data and the current rows into the new recyclerItems list.
        recyclerItems = adapter.createAchievementListForAdapter(latestAchievements, recyclerItems);
        // Empty result: the panel's title shows the upper-cased getTitle() value, and both texts
        // get the semibold font.
        if (recyclerItems.isEmpty()) {
            View emptyView = getView().findViewById(R.id.empty_view);
            emptyView.setVisibility(View.VISIBLE);

            TextView title = emptyView.findViewById(R.id.title);
            title.setText(latestAchievements.getTitle().toUpperCase());

            FontManager.setTypeface(emptyView.findViewById(R.id.keep_moving_text), FontManager.OPENSANS_SEMIBOLD);
            FontManager.setTypeface(emptyView.findViewById(R.id.title), FontManager.OPENSANS_SEMIBOLD);
        } else {
            // Non-empty result: hide the panel, make a CompanyHeader with the upper-cased title
            // row 0, and refresh the adapter.
            getView().findViewById(R.id.empty_view).setVisibility(View.GONE);
            CompanyHeader companyHeader = new CompanyHeader(latestAchievements.getTitle().toUpperCase());
            recyclerItems.add(0, companyHeader);
            adapter.notifyDataSetChanged();
        }
    }

}
