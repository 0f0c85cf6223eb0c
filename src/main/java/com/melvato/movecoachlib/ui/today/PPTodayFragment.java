/*
 * Drives the today page. On each resume it requests coach data, today-page data and today's
 * workouts through RxJava, and updates the page's row views on the main thread as results arrive.
 * Coach and page data are zipped so that the loading view is hidden only once both have emitted,
 * and any failure shows the offline view. The first scheduled workout is handed to the host
 * PPMainActivity. All subscriptions share one CompositeSubscription, which is cleared in onPause
 * so that no callbacks reach the views while the fragment is paused.
 */
package com.melvato.movecoachlib.ui.today;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.Coach;
import com.melvato.movecoachlib.model.ScheduledWorkout;
import com.melvato.movecoachlib.model.TodayPageData;
import com.melvato.movecoachlib.model.Workout;
import com.melvato.movecoachlib.repository.coach.CoachRepository;
import com.melvato.movecoachlib.repository.todayPage.TodayPageRepository;
import com.melvato.movecoachlib.repository.todayPage.TodayWorkoutRepository;
import com.melvato.movecoachlib.ui.PPBaseFragment;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;

import java.util.ArrayList;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PPTodayFragment extends PPBaseFragment {
    private static final String TAG = "PPTodayFragment";

    private View offlineView;
    private View loadingView;
    private View leaderboardDivider;
    private TodayPageActivityView todayPageActivityView;
    private TodayPageActivityGraphView todayPageActivityGraphView;
    private TodayPageAssignmentView todayPageAssignmentView;
    private TodayPageChallengeView todayPageChallengeView;
    private TodayPageCoachView todayPageCoachView;
    private TodayPageMilestoneCarousel todayPageMilestoneCarousel;

    private TodayPageRepository todayPageRepository;
    private CoachRepository coachRepository;
    private TodayWorkoutRepository todayWorkoutRepository;

    /**
     * Created once per instance. clear() in onPause unsubscribes every held subscription but
     * leaves the composite usable, which lets onResume add new ones each time.
     */
    private CompositeSubscription dataSubscription;

    public PPTodayFragment() {
        todayPageRepository = new TodayPageRepository();
        coachRepository = new CoachRepository();
        todayWorkoutRepository = new TodayWorkoutRepository();
        dataSubscription = new CompositeSubscription();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_today, container, false);

        loadingView = rootView.findViewById(R.id.today_loading_view);
        // The loading view is shown only here, when the view is created; a later resume requests
        // data again without showing it.
        showLoading();
        offlineView = rootView.findViewById(R.id.today_offline_view);
        leaderboardDivider = rootView.findViewById(R.id.today_activity_challenge_divider);
        todayPageAssignmentView = (TodayPageAssignmentView) rootView.findViewById(R.id.today_assignment_row);
        todayPageActivityView = (TodayPageActivityView) rootView.findViewById(R.id.today_activity_row);
        todayPageActivityGraphView = (TodayPageActivityGraphView) rootView.findViewById(R.id.today_activity_graph_row);
        todayPageChallengeView = (TodayPageChallengeView) rootView.findViewById(R.id.today_challenge_row);
        todayPageMilestoneCarousel = (TodayPageMilestoneCarousel) rootView.findViewById(R.id.today_milestone_row);
        todayPageCoachView = (TodayPageCoachView) rootView.findViewById(R.id.today_coach_row);

        return rootView;
    }

    @Override
    public void onPause() {
        dataSubscription.clear();
        super.onPause();
    }

    /**
     * Must run on the main thread, and only while the fragment is hosted by PPMainActivity because
     * of the cast. The graph row is updated only when graph data exists, so with none it keeps
     * whatever it showed before. Any showLeaderboard value other than 1 hides the challenge row
     * and its divider.
     */
    final void updateView(TodayPageData todayPageData) {
        PPMainActivity activity = (PPMainActivity) getActivity();
        activity.setGoButtonStateForTodayPage(todayPageData.pageFlags.gpsFlag);


        todayPageActivityView.updateView(todayPageData);
        todayPageAssignmentView.updateView(todayPageData);
        if (todayPageData.activityGraphData.data != null && !todayPageData.activityGraphData.data.isEmpty()) {
            todayPageActivityGraphView.updateView(todayPageData);
        }
        if (todayPageData.pageFlags.showLeaderboard == 1) {
            leaderboardDivider.setVisibility(View.VISIBLE);
            todayPageChallengeView.setVisibility(View.VISIBLE);
            todayPageChallengeView.updateView(todayPageData);
        } else {
            todayPageChallengeView.setVisibility(View.GONE);
            leaderboardDivider.setVisibility(View.GONE);
        }


        todayPageMilestoneCarousel.updateView(todayPageData);
    }

    final void updateCoachView(Coach coach) {
        todayPageCoachView.updateView(coach);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void showOfflineView() {
        offlineView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offline view from an earlier failure is cleared before the new requests start.
        offlineView.setVisibility(View.GONE);
        // Loading is hidden only once both coach and today page data have arrived
        dataSubscription.add(Observable.zip(
                getCoachData(),
                getTodayPageData(),
                (coach, todayPageData1) -> Boolean.TRUE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> hideLoading(), throwable -> {
                    // An error from either source ends the zipped stream, so the loading view
                    // stays visible under the offline view. Rows already updated by the other
                    // source keep their data.
                    showOfflineView();
                    throwable.printStackTrace();
                }));

        getWorkoutForToday();

    }

    /**
     * The zip in onResume applies subscribeOn(io), so the repository is subscribed on the io
     * scheduler. observeOn moves each emission to the main thread before doOnNext touches the
     * view.
     */
    private Observable<Coach> getCoachData() {
        return coachRepository.getCoach()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(coach -> updateCoachView(coach));
    }

    private Observable<TodayPageData> getTodayPageData() {
        return todayPageRepository.getTodayPageData()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(todayPageData -> updateView(todayPageData));
    }

    private void getWorkoutForToday() {

        // Runs independently of the zipped pair, so the workout can arrive before or after the
        // page data. Its failure also shows the offline view but does not touch the loading view.
        dataSubscription.add(todayWorkoutRepository.getTodayWorkoutData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        workouts -> handleTodayWorkout(workouts),
                        throwable -> showOfflineView()
                ));
    }

    /**
     * Only the first ScheduledWorkout in list order is kept and later ones are ignored. An empty
     * list, or a workout whose type is the text "null" in any letter case, is reported to the
     * activity as null, meaning no workout for today.
     */
    final void handleTodayWorkout(ArrayList<Workout> workouts) {
        Workout workout = null;
        for (Workout w : workouts) {
            if (w instanceof ScheduledWorkout) {
                if ( workout == null ) {
                    workout = w;
                }
            }
        }
        PPMainActivity activity = (PPMainActivity) getActivity();
        if ( workout != null  && !workout.workoutType().equalsIgnoreCase("null") ) {
            activity.setTodayWorkout((ScheduledWorkout) workout);
        } else {
            activity.setTodayWorkout(null);
        }

    }


}
