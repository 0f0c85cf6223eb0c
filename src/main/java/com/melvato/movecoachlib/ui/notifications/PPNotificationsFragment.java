/*
 * Shows the user's notifications in a vertical RecyclerView, with an empty view when nothing is
 * left to show. On resume it starts FetchNotifications with the stored summary timestamp and
 * subscribes to the NotificationsRepository stream. Each emission is filtered to allowed types.
 * Its unviewed ids are then passed to the adapter and its high-five follow states are refreshed
 * from FollowingRepository. The result reaches handleNotificationData on the main thread, which
 * refills the list the adapter shares. The subscription is cleared on pause, so updates arrive
 * only while the fragment is resumed.
 */
package com.melvato.movecoachlib.ui.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.FollowersSummary;
import com.melvato.movecoachlib.model.HighFiveData;
import com.melvato.movecoachlib.model.Notification;
import com.melvato.movecoachlib.model.NotificationData;
import com.melvato.movecoachlib.repository.FetchNotifications;
import com.melvato.movecoachlib.repository.FollowingRepository;
import com.melvato.movecoachlib.repository.NotificationsRepository;
import com.melvato.movecoachlib.ui.PPBaseFragment;
import com.melvato.movecoachlib.ui.highFives.NotificationsRecyclerAdapter;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.Log;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class PPNotificationsFragment extends PPBaseFragment {

    private static final String TAG = "PPNotificationsFragment";
    private RecyclerView recyclerView;
    private View emptyView;
    /**
     * The adapter is built over the same notifications list instance, so this fragment changes
     * that list in place and calls notifyDataSetChanged instead of giving the adapter a new list.
     */
    private NotificationsRecyclerAdapter notificationsRecyclerAdapter;
    /**
     * clear() in onPause unsubscribes and empties this composite but leaves it usable, so the next
     * onResume can add a fresh subscription to it.
     */
    private CompositeSubscription notificationSubscription =
            new CompositeSubscription();
    private FetchNotifications fetchNotifications = new FetchNotifications();
    private NotificationsRepository notificationsRepository = new NotificationsRepository();
    private FollowingRepository followingRepository = new FollowingRepository();
    private List<Notification> notifications = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        emptyView = view.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.notifications_recycler);
        // The callback casts the context to PPMainActivity, so this fragment must be hosted by
        // that activity or a click throws ClassCastException; moreChallenges picks the full
        // challenges screen over one challenge.
        notificationsRecyclerAdapter = new NotificationsRecyclerAdapter(notifications, getContext(), new NotificationsRecyclerAdapter.Callback() {
            @Override
            public void onChallengeClicked(String challengeId, boolean moreChallenges) {
                if (moreChallenges) {
                    ((PPMainActivity) getContext()).navigateToChallenges();
                } else {
                    ((PPMainActivity) getContext()).navigateToSpecificChallenge(challengeId);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(notificationsRecyclerAdapter);
        return view;
    }

    /**
     * Pager-style hosts call this when the page is shown; refreshData touches no views, so it does
     * not depend on onCreateView having run.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshData();
        }
    }

    public void refreshData() {
        Log.d("QQQ", "refreshData");
        // The fetch's own result is discarded and errors are only printed; the list on screen
        // changes only through the repository subscription made in onResume.
        fetchNotifications.execute(SharedPrefs.getNotificationsSummaryTimestamp())
                .subscribe(Actions.empty(), Throwable::printStackTrace);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a fetch and adds a new subscription, and onPause clears it, so at
        // most one repository subscription from this fragment is live at a time.
        refreshData();
        notificationSubscription.add(notificationsRepository
                .get()
                .map(new Func1<NotificationData, List<Notification>>() {
                    @Override
                    public List<Notification> call(NotificationData notificationData) {
                        // A null NotificationData is mapped to null, which handleNotificationData
                        // treats the same as an empty list.
                        if (notificationData != null) {
                            List<Notification> allowedNotifications = new ArrayList<>();
                            for (Notification n : notificationData.notificationList) {
                                if (Notification.isAllowedType(n)) {
                                    allowedNotifications.add(n);
                                }
                            }
                            return allowedNotifications;
                        } else {
                            return null;
                        }
                    }
                })
                .doOnEach(new Action1<rx.Notification<? super List<Notification>>>() {
                    @Override
                    public void call(rx.Notification<? super List<Notification>> listNotification) {
                        if (listNotification != null && listNotification.getValue() != null) {
                            List<Notification> notificationList = (List<Notification>) listNotification.getValue();
                            for (Notification nd : notificationList) {
                                if(!nd.viewed){
                                    // Ids are strings parsed as ints here; a non-numeric id throws
                                    // NumberFormatException, which ends the stream in the error
                                    // handler and shows the empty view.
                                    notificationsRecyclerAdapter.addIdToNewNotificationList(Integer.parseInt(nd.id));
                                }
                                for (HighFiveData.HighFive hf : nd.highFiveData.highFives) {
                                    // High fives marked "notAllowed" keep that value. Every other
                                    // entry is overwritten with the current follow state from
                                    // FollowingRepository, or "notfollowing" when that athlete is
                                    // not found. For example, a stored "following" becomes
                                    // "notfollowing" if the lookup returns null.
                                    if (!hf.follow.equalsIgnoreCase("notAllowed")) {
                                        FollowersSummary.FollowUser followUser = followingRepository.
                                                getFollowingUser(hf.athleteId);
                                        if (followUser != null) {
                                            hf.follow = followUser.follow;
                                        } else {
                                            hf.follow = "notfollowing";
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Notification>>() {
                    @Override
                    public void call(List<Notification> notificationData) {
                        handleNotificationData(notificationData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                        handleNotificationData(null);
                    }
                }));
    }


    @Override
    public void onPause() {
        super.onPause();
        notificationSubscription.clear();
    }

    /**
     * Example: 3 items with 1 deleted shows 2 items and hides the empty view. 3 items all deleted
     * shows the empty view even though the input was not empty. A null or empty input clears the
     * list and shows the empty view.
     */
    private void handleNotificationData(List<Notification> notificationList) {
        if (notificationList != null && !notificationList.isEmpty()) {
            notifications.clear();
            for (Notification n : notificationList) {
                // Deleted items are dropped here; the empty view then follows what remains.
                if (!n.isDeleted) {
                    notifications.add(n);
                }
            }
            emptyView.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
            notificationsRecyclerAdapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            notifications.clear();
            notificationsRecyclerAdapter.notifyDataSetChanged();
        }
    }

}
