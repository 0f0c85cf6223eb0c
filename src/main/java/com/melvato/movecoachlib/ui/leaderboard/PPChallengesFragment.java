/*
 * Shows the challenges tab. On each resume it fetches leaderboard data on an IO thread, handles it
 * on the main thread, and lists up to five leaderboards in a fixed order. When the response sets
 * showCreateChallenges, it then fetches the user's challenges and shows the create-challenge bar;
 * otherwise the bar is hidden. Each result rebuilds the ChallengesAdapter from the shared
 * leaderboards, challenges and challengeName fields. Both requests live in one
 * CompositeSubscription that is cleared on pause, which unsubscribes them once the fragment leaves
 * the screen.
 */
package com.melvato.movecoachlib.ui.leaderboard;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.ChallengeData;
import com.melvato.movecoachlib.model.PPLeaderboardData;
import com.melvato.movecoachlib.repository.FetchChallengeData;
import com.melvato.movecoachlib.repository.FetchLeaderboardData;
import com.melvato.movecoachlib.ui.createChallenge.ChallengeDashboardFragment;
import com.melvato.movecoachlib.ui.createChallenge.ChallengesAdapter;
import com.melvato.movecoachlib.ui.createChallenge.SelectChallengeTypeActivity;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.FontManager;

import java.util.ArrayList;

import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PPChallengesFragment extends Fragment {

    private static final String TAG = PPChallengesFragment.class.getSimpleName();

    private FetchLeaderboardData fetchLeaderboardData = new FetchLeaderboardData();
    /**
     * Holds both the leaderboard and the challenge request, so one clear() in onPause stops both.
     * clear() leaves it usable for the next onResume.
     */
    private CompositeSubscription challengeDataSubscription = new CompositeSubscription();
    private RecyclerView recyclerView;
    private ChallengesAdapter challengesAdapter;
    private FetchChallengeData fetchChallengeData = new FetchChallengeData();
    private ArrayList<PPLeaderboardData.Leaderboard> leaderboards = new ArrayList<>();
    private ArrayList<ChallengeData.Challenge> challenges = new ArrayList<>();
    /**
     * Set from the leaderboard response and passed to every adapter built afterwards, including
     * the one built from challenge data.
     */
    private String challengeName = "";

    private TextView createChallengeText;
    private TextView createChallengePlusSign;
    private View createChallengeView;

    /**
     * The host activity must be a PPMainActivity, since it is cast to set the tab title. No data
     * is loaded here; onResume starts the fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((PPMainActivity) getActivity()).setTabTitle("Challenges");
        View view = inflater.inflate(R.layout.fragment_challenges, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(layoutManager);

        createChallengeView = view.findViewById(R.id.create_challenge_container);
        createChallengePlusSign = (TextView) view.findViewById(R.id.create_challenge_plus_sign);
        createChallengeText = (TextView) view.findViewById(R.id.create_challenge_text);
        createChallengeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectChallengeTypeActivity.startActivity(getContext());
            }
        });

        FontManager.setTypeface(createChallengePlusSign, FontManager.FONTAWESOME);
        FontManager.setTypeface(createChallengeText, FontManager.OPENSANS_BOLD);

        return view;
    }

    /**
     * Clears the list first so repeated resumes don't append duplicates. The order is company,
     * subcompany, subcomp, office, exec, skipping null ones; for example, only company and office
     * present gives a two-item list.
     */
    private void handleLeaderBoardData(PPLeaderboardData ppLeaderboardData) {
        leaderboards.clear();
        challengeName = ppLeaderboardData.challengeName;
        if(ppLeaderboardData.company != null) {
            leaderboards.add(ppLeaderboardData.company);
        }

        if(ppLeaderboardData.subcompany != null) {
            leaderboards.add(ppLeaderboardData.subcompany);
        }

        if(ppLeaderboardData.subcomp != null) {
            leaderboards.add(ppLeaderboardData.subcomp);
        }

        if(ppLeaderboardData.office != null) {
            leaderboards.add(ppLeaderboardData.office);
        }

        if(ppLeaderboardData.exec != null) {
            leaderboards.add(ppLeaderboardData.exec);
        }

        // A new adapter is built each time and given the parent fragment's child FragmentManager,
        // so this fragment must be nested in a parent.
        challengesAdapter = new ChallengesAdapter(challengeName, leaderboards, challenges, getContext(), getParentFragment().getChildFragmentManager());
        recyclerView.setAdapter(challengesAdapter);
        challengesAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a placeholder entry with id "SPECIAL", whose name is the group it is placed in front
     * of.
     */
    private ChallengeData.Challenge getNewDummyChallenge(String name) {
        ChallengeData.Challenge dummyChallenge = new ChallengeData().new Challenge();
        dummyChallenge.id = "SPECIAL";
        dummyChallenge.name = name;
        return dummyChallenge;
    }

    /**
     * Flattens the groups in the order active, pending, unstarted, completed. Each of the last
     * three gets a placeholder in front only when it is non-empty. Example: 2 active, 0 pending, 0
     * unstarted and 1 completed gives [active, active, "completed" placeholder, completed].
     */
    private void handleChallengeData(ChallengeData.Challenges challengeData) {
        challenges.clear();
        challenges.addAll(challengeData.active);
        if(challengeData.pending.size() > 0) {
            challenges.add(getNewDummyChallenge("pending"));
        }
        challenges.addAll(challengeData.pending);
        if(challengeData.unstarted.size() > 0) {
            challenges.add(getNewDummyChallenge("unstarted"));
        }
        challenges.addAll(challengeData.unstarted);
        if(challengeData.completed.size() > 0) {
            challenges.add(getNewDummyChallenge("completed"));
        }
        challenges.addAll(challengeData.completed);

        challengesAdapter = new ChallengesAdapter(challengeName, leaderboards, challenges, getContext(), getParentFragment().getChildFragmentManager());
        recyclerView.setAdapter(challengesAdapter);
        challengesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, so coming back from another screen shows current data.
        subscribeToLeaderboardData();
    }

    @Override
    public void onPause() {
        super.onPause();
        challengeDataSubscription.clear();
    }

    /**
     * Shows the spinner, then requests leaderboards. Challenge data is requested only after
     * leaderboards arrive, so challengeName is already set when the challenge adapter is built.
     * Completion is ignored through Actions.empty().
     */
    private void subscribeToLeaderboardData() {
        loading(true);
        challengeDataSubscription.add(fetchLeaderboardData.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PPLeaderboardData>() {
                    @Override
                    public void call(PPLeaderboardData challengeData) {
                        // The spinner is hidden here and on the error path.
                        loading(false);
                        handleLeaderBoardData(challengeData);
                        if (challengeData.showCreateChallenges) {
                            subscribeToChallengeData();
                            showCreateChallenges();
                        } else {
                            hideCreateChallenges();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                        loading(false);
                        showInternetError();
                    }
                }, Actions.empty()));
    }

    private void showCreateChallenges() {
        createChallengeView.setVisibility(View.VISIBLE);
    }

    private void hideCreateChallenges() {
        createChallengeView.setVisibility(View.GONE);
    }

    /**
     * Added to the same CompositeSubscription, so onPause cancels it too. A failure shows a dialog
     * but keeps the leaderboards already on screen.
     */
    private void subscribeToChallengeData() {
        challengeDataSubscription.add(fetchChallengeData.execute()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ChallengeData>() {
            @Override
            public void call(ChallengeData challengeData) {
                handleChallengeData(challengeData.challenges);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
                showChallengeError();
            }
        }));
    }

    /**
     * Uses getView(), so it must run only while the view exists. It is called from onResume and
     * from main-thread callbacks of subscriptions that onPause cancels.
     */
    private void loading(boolean visible) {
        if (visible) {

            getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.loading).setVisibility(View.GONE);
        }
    }

    private void showInternetError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Error").setMessage("Unable to fetch leaderboard. Please try again later.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void showChallengeError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Error").setMessage("Unable to fetch challenges. Please try again later.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * A null id does nothing. Otherwise the challenge dashboard replaces root_frame in the
     * parent's child manager and goes on the back stack, so Back returns to the challenges list.
     */
    public void checkForLinkToChallenge(String challengeId) {
        if(challengeId != null) {
            FragmentTransaction transaction = getParentFragment().getChildFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(null);
            transaction.replace(R.id.root_frame, ChallengeDashboardFragment.newInstance(challengeId), TAG);
            transaction.commit();
        }
    }
}
