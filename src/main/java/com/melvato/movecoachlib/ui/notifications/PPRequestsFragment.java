/*
 * Shows the user's pending requests in a vertical RecyclerView, with an empty view when there are
 * none. refreshData runs on each resume and each time the page becomes visible. It clears what is
 * shown, resubscribes to the RequestsRepository stream and then starts FetchRequests. Each
 * emission is filtered to allowed request types in map. The filtered list is passed to
 * handleRequestData on the main thread. The subscription is cleared on pause.
 */
package com.melvato.movecoachlib.ui.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.Request;
import com.melvato.movecoachlib.repository.FetchRequests;
import com.melvato.movecoachlib.repository.RequestsRepository;
import com.melvato.movecoachlib.ui.PPBaseFragment;
import com.melvato.movecoachlib.ui.highFives.RequestsRecyclerAdapter;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PPRequestsFragment extends PPBaseFragment {

    private static final String TAG = "PPRequestsFragment";
    private RecyclerView recyclerView;
    private View emptyView;
    private RequestsRecyclerAdapter requestsRecyclerAdapter;
    private CompositeSubscription requestsSubscription =
            new CompositeSubscription();
    private FetchRequests fetchRequests = new FetchRequests();
    private RequestsRepository requestsRepository = RequestsRepository.getInstance();
    private List<Request> requests = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_requests, container, false);
        emptyView = view.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.requests_recycler);
        // The activity is cast to PPMainActivity, so this fragment must be hosted by it for
        // challenge clicks to work.
        requestsRecyclerAdapter = new RequestsRecyclerAdapter(requests, getContext(), new RequestsRecyclerAdapter.Callback() {
            @Override
            public void onChallengeClicked(String challengeId) {
                ((PPMainActivity) getActivity()).navigateToSpecificChallenge(challengeId);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(requestsRecyclerAdapter);
        return view;
    }

    public void refreshData() {
        // The stale list is cleared at once. The adapter check is needed because
        // setUserVisibleHint can call this before onCreateView has created the adapter.
        requests.clear();
        if (requestsRecyclerAdapter != null) {
            requestsRecyclerAdapter.notifyDataSetChanged();
        }
        // resubscribe clears the old subscription first. So when onResume and the visibility hint
        // both call refreshData, only one subscription stays live.
        resubscribe();
        fetchRequests.execute();
    }

    private void resubscribe() {
        requestsSubscription.clear();
        // map keeps only requests that pass Request.isAllowedType. A null list would fail in this
        // loop and reach the error handler, which shows the empty view.
        requestsSubscription.add(requestsRepository.get().map(new Func1<List<com.melvato.movecoachlib.model.Request>, List<com.melvato.movecoachlib.model.Request>>() {
            @Override
            public List<com.melvato.movecoachlib.model.Request> call(List<com.melvato.movecoachlib.model.Request> requests) {
                List<com.melvato.movecoachlib.model.Request> allowedRequests = new ArrayList<>();
                for (Request request : requests) {
                    if (Request.isAllowedType(request)) {
                        allowedRequests.add(request);
                    }
                }
                return allowedRequests;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<List<Request>>() {
                            @Override
                            public void call(List<Request> requestData) {
                                handleRequestData(requestData);
                            }
                        }, new Action1<Throwable>() {
                            // An error ends the subscription, so nothing more arrives until the
                            // next refreshData resubscribes.
                            @Override
                            public void call(Throwable throwable) {
                                if (throwable != null) {
                                    throwable.printStackTrace();
                                }
                                handleRequestData(null);
                            }
                        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        requestsSubscription.clear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshData();
        }
    }

    /**
     * && binds tighter than ||, so the test is null OR (empty AND requests empty). requests was
     * just refilled from requestList, so in effect it means null or empty. Example: 0 requests
     * shows the empty view; 2 requests hide it.
     */
    private void handleRequestData(List<Request> requestList) {
        requests.clear();
        if (requestList != null) {
            requests.addAll(requestList);
        }
        if (requestList == null || requestList.isEmpty() && requests.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        requestsRecyclerAdapter.notifyDataSetChanged();
    }

}
