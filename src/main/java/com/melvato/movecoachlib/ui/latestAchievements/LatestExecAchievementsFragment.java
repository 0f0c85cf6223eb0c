/*
 * Shows the latest achievements for one team, chosen by an id passed through newInstance. The flow
 * matches the company screen: the adapter shares recyclerItems, each onResume fetches on an I/O
 * thread with the id as the second argument, and the result is handled on the main thread. onPause
 * unsubscribes. The result either fills an empty view with the team's name and image or gets an
 * ExecHeader row above the list.
 */
package com.melvato.movecoachlib.ui.latestAchievements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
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

public class LatestExecAchievementsFragment extends Fragment {
    private static final String TAG = "LatestExecAchievementsFragment";
    /**
     * Argument key under which newInstance stores the id and onCreateView reads it back.
     */
    private static final String ARG_EXEC_ID = "EXEC_ID";

    private String execId;

    private RecyclerView achievementsRecycler;
    private AchievementsRecyclerAdapter adapter;

    private CompositeSubscription dataSubscription = new CompositeSubscription();
    private FetchAchievements fetchAchievements = new FetchAchievements();
    private List<Achievement> recyclerItems = new ArrayList<>();

    /**
     * Create the fragment through this factory: onCreateView reads the id from the arguments
     * without a null check. Keeping the id in the arguments also lets it survive when the system
     * recreates the fragment.
     */
    public static LatestExecAchievementsFragment newInstance(String execId) {
        Bundle args = new Bundle();
        args.putString(ARG_EXEC_ID, execId);

        LatestExecAchievementsFragment fragment = new LatestExecAchievementsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Uses the office achievements layout. handleAchievementData expects its empty view to
        // hold office_label and office_image.
        final View view = inflater.inflate(R.layout.activity_latest_office_achievements, container, false);

        ((PPMainActivity) getActivity()).setTabTitle("Latest Achievements");
        // execId is set here, before onResume uses it to fetch.
        execId = getArguments().getString(ARG_EXEC_ID);

        achievementsRecycler = (RecyclerView) view.findViewById(R.id.achievements_recycler);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // Requires a parent fragment, whose child fragment manager the adapter hands to the
        // achievement rows.
        adapter = new AchievementsRecyclerAdapter(recyclerItems, getContext(), getParentFragment().getChildFragmentManager());
        achievementsRecycler.setLayoutManager(llm);
        achievementsRecycler.setAdapter(adapter);

        return view;
    }

    @Override public void onResume() {
        super.onResume();

        // Passes this screen's id as the second argument, where the company screen passes null.
        Subscription subscription = fetchAchievements.execute(null, execId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LatestAchievements>() {
                    @Override public void call(LatestAchievements latestAchievements) {
                        handleAchievementData(latestAchievements);
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        // Errors are only logged; the list is left as it was.
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                });

        dataSubscription.add(subscription);
    }

    @Override public void onPause() {
        super.onPause();
        // Stops delivery of a late result once the fragment is paused, so handleAchievementData
        // does not touch a view that may be gone.
        dataSubscription.clear();
    }

    private void handleAchievementData(LatestAchievements latestAchievements) {
        // The list is rebuilt in place, and the assignment receives the same object back.
        recyclerItems = adapter.createAchievementListForAdapter(latestAchievements, recyclerItems);

        if (recyclerItems.isEmpty()) {
            View emptyView = getView().findViewById(R.id.empty_view);
            emptyView.setVisibility(View.VISIBLE);

            final TextView titleTextView = (TextView) emptyView.findViewById(R.id.title);
            final TextView officeLabelTextView = (TextView) emptyView.findViewById(R.id.office_label);
            final ImageView teamImageView = (ImageView) emptyView.findViewById(R.id.office_image);

            // The empty view reuses the office layout's label, so its text is replaced with the
            // team label here.
            officeLabelTextView.setText("TEAM:");
            // Glide.with(this) ties the load to this fragment's lifecycle, so it stops if the
            // fragment is destroyed. The image path is appended to the API base URL.
            Glide.with(this)
                    .load(RuncoachAPI.getApiBaseUrl() + latestAchievements.getExecImageUrl())
                    .into(teamImageView);
            titleTextView.setText(latestAchievements.getExecName().toUpperCase());

            FontManager.setTypeface(officeLabelTextView, FontManager.OPENSANS_SEMIBOLD);
            FontManager.setTypeface(titleTextView, FontManager.OPENSANS_BOLD);
            FontManager.setTypeface(emptyView.findViewById(R.id.keep_moving_text), FontManager.OPENSANS_SEMIBOLD);
        } else {
            getView().findViewById(R.id.empty_view).setVisibility(View.GONE);
            // The same name and image shown by the empty view move into the header row at the top.
            // notifyDataSetChanged then redraws everything, since the list was rebuilt in place.
            recyclerItems.add(0, new ExecHeader(latestAchievements.getExecName().toUpperCase(), latestAchievements.getExecImageUrl()));
            adapter.notifyDataSetChanged();
        }
    }
}
