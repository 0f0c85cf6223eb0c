/*
 * Shows the company-wide list of latest achievements. onCreateView builds the adapter over the
 * fragment's own recyclerItems list. Each onResume starts a fetch on an I/O thread and delivers
 * the result on the main thread. There handleAchievementData rebuilds that same list through the
 * adapter and either shows an empty view or adds a company header and refreshes. onPause
 * unsubscribes, so a result that arrives after the screen is paused is dropped.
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
import com.melvato.movecoachlib.repository.FetchAchievements;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.FontManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LatestCompanyAchievementsFragment extends Fragment {
    private static final String TAG = "LatestCompanyAchievementsFragment";

    private RecyclerView achievementsRecycler;
    private AchievementsRecyclerAdapter adapter;

    /**
     * Holds the fetch started in onResume. It is cleared in onPause and can be reused afterwards,
     * because clear unsubscribes without closing the container.
     */
    private CompositeSubscription dataSubscription = new CompositeSubscription();
    private FetchAchievements fetchAchievements = new FetchAchievements();
    /**
     * Handed to the adapter in onCreateView and refilled in place after that, so the adapter and
     * this field share one list object.
     */
    private List<Achievement> recyclerItems = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The host activity must be a PPMainActivity, since it is cast to one to set the tab
        // title.
        final View view = inflater.inflate(R.layout.activity_latest_company_achievements, container, false);

        ((PPMainActivity) getActivity()).setTabTitle("Latest Achievements");

        achievementsRecycler = (RecyclerView) view.findViewById(R.id.achievements_recycler);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // Needs a parent fragment: getParentFragment() is used without a null check, and its child
        // fragment manager is what the adapter passes to the achievement rows.
        adapter = new AchievementsRecyclerAdapter(recyclerItems, getContext(), getParentFragment().getChildFragmentManager());

        achievementsRecycler.setLayoutManager(llm);
        achievementsRecycler.setAdapter(adapter);

        return view;
    }

    @Override public void onResume() {
        super.onResume();

        // Fetches fresh data on every resume. Work runs on the I/O scheduler and the callback on
        // the main thread, because handleAchievementData touches views.
        Subscription subscription = fetchAchievements.execute(null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LatestAchievements>() {
                    @Override public void call(LatestAchievements latestAchievements) {
                        handleAchievementData(latestAchievements);
                    }
                }, new Action1<Throwable>() {
                    // A failed fetch is only logged; the list and views stay as they were.
                    @Override public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                });

        dataSubscription.add(subscription);
    }

    @Override public void onSaveInstanceState(final Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override public void onPause() {
        super.onPause();
        // Unsubscribing here keeps a late result from reaching handleAchievementData while the
        // fragment is paused or its view is gone.
        dataSubscription.clear();
    }

    private void handleAchievementData(LatestAchievements latestAchievements) {
        // The list is rebuilt in place, and the assignment receives the same object back.
        recyclerItems = adapter.createAchievementListForAdapter(latestAchievements, recyclerItems);

        // Empty means no milestone or race achievements came back, since dividers and the heading
        // are only added when there is at least one item.
        if (recyclerItems.isEmpty()) {
            View emptyView = getView().findViewById(R.id.empty_view);
            emptyView.setVisibility(View.VISIBLE);
            final TextView titleTextView = (TextView) emptyView.findViewById(R.id.title);
            titleTextView.setText(latestAchievements.getTitle().toUpperCase());

            FontManager.setTypeface(emptyView.findViewById(R.id.keep_moving_text), FontManager.OPENSANS_SEMIBOLD);
            FontManager.setTypeface(emptyView.findViewById(R.id.title), FontManager.OPENSANS_SEMIBOLD);
        } else {
            getView().findViewById(R.id.empty_view).setVisibility(View.GONE);

            // The header goes above the first date heading, after the list was built, so it is
            // never sorted and never gets a divider. notifyDataSetChanged is needed because the
            // list changed without any item-level notifications.
            recyclerItems.add(0, new CompanyHeader(latestAchievements.getTitle().toUpperCase()));
            adapter.notifyDataSetChanged();
        }
    }
}
