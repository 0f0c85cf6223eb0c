/*
 * Shows calendar items in a vertical list inside the given RecyclerView, picking each row's layout
 * and binding through a list of adapter delegates. Each scroll event publishes the date of the top
 * visible row on one relay and, near either end, asks for more data on another relay. A shared
 * loading flag stops repeat requests. It is set when a request is sent and when setItems installs
 * a new list, and cleared 500 ms after setItems. scrollToDate jumps at once, or, while the list is
 * empty, stores the date until that delayed step after the next setItems.
 */
package com.melvato.movecoachlib.ui.calendar;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.ui.RecyclerViewBinding;
import com.melvato.movecoachlib.util.AdapterDelegate;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class CalendarAdapter extends RecyclerView.Adapter {
    private final static String TAG = "CalendarAdapter";
    /**
     * Rows from either end at which more data is requested.
     */
    private static final int LOADING_THRESHOLD = 10;
    private List<CalendarItem> items = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private List<AdapterDelegate<List<CalendarItem>>> delegates = new ArrayList<>();
    /**
     * Within this class only the delayed step in setItems clears this flag, so a load request sent
     * on a relay stays blocked until a new list arrives.
     */
    private boolean loading = false;
    private Relay<CalendarView.ScrollDirections> scrollLimitRelay;
    private Relay<DateTime> scrollRelay;
    private @Nullable
    Disposable loadingDisposable = null;
    /**
     * Date waiting for a non-empty list, applied and cleared by the delayed step in setItems.
     */
    private @Nullable
    DateTime scrollingFlag = null;

    RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;

    @SuppressWarnings("unchecked")
    public CalendarAdapter(Context context, WorkoutDayAdapterDelegate.Callback callback,
                           RecyclerView recyclerView,
                           Relay<CalendarView.ScrollDirections> scrollLimitRelay,
                           Relay<DateTime> monthDisplayUpdateRelay
    ) {
        setHasStableIds(false);
        delegates.add(new WorkoutDayAdapterDelegate(context, callback));
        delegates.add(new WeeklySummaryAdapterDelegate());
        this.scrollLimitRelay = scrollLimitRelay;
        this.scrollRelay = monthDisplayUpdateRelay;
        this.recyclerView = recyclerView;
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Attaching itself here means building the adapter is enough to wire the view; callers
        // need not set the adapter.
        recyclerView.setAdapter(this);
        // Publishes the date of the first visible item and requests more data near either end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (items.size() != 0 && lastVisibleItemPosition != -1) {
                    CalendarItem calendarItem = items.get(firstVisibleItemPosition);
                    // Sent on every scroll event, even when the top row has not changed, so
                    // observers may see the same date repeated.
                    scrollRelay.accept(calendarItem.getDateTimeForAdapter());
                }
                // Scrolling down
                if (lastVisibleItemPosition>=(totalItemCount-LOADING_THRESHOLD)) {
                    if (!loading) {
                        loading = true;
                        scrollLimitRelay.accept(CalendarView.ScrollDirections.BOTTOM);
                    }
                } else if (firstVisibleItemPosition <= LOADING_THRESHOLD) {
                    if (!loading) {
                        // Scrolling Up
                        loading = true;
                        scrollLimitRelay.accept(CalendarView.ScrollDirections.TOP);
                    }

                }
            }
        });
    }

    public DateTime getCurrentVisibleItem(){
        DateTime item = null;
        if (linearLayoutManager != null) {
            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            if (firstVisibleItem != RecyclerView.NO_POSITION) {
                item = items.get(firstVisibleItem).getDateTimeForAdapter();
            }
        }
        return item;
    }

    public void scrollToDate(DateTime dateTime){
        if (items.isEmpty()) {
            // Remembered until the next setItems call
            scrollingFlag = dateTime;
        }else {
            // The dates are copied into a new list for the search. The binary search only works if
            // items are sorted by ascending date.
            int pos =
            Collections.binarySearch(Observable.fromIterable(items).map(item -> item.getDateTimeForAdapter()).toList().blockingGet(),
                    dateTime);
            // A date not in the list gives a negative insertion point, so nothing scrolls for a
            // missing date.
            if (pos <= items.size() - 1 && pos >= 0) {
                linearLayoutManager.scrollToPositionWithOffset(pos, 0);
            }
        }
    }

    @SuppressWarnings({"unchecked"})
    public void setItems(RecyclerViewBinding<List<CalendarItem>> itemsBinding) {
        // Set before the list changes so the scroll events caused by the new layout cannot start
        // another load request.
        loading = true;
        items = itemsBinding.collection;
        if (itemsBinding.diff != null) {
            itemsBinding.diff.dispatchUpdatesTo(this);
        } else {
            notifyDataSetChanged();
        }
        if (loadingDisposable != null) {
            // Only the newest timer may clear the loading flag; an older one firing early would
            // let a load request in too soon.
            loadingDisposable.dispose();
        }
        // Apply any pending scroll and clear the loading flag after a short delay
        loadingDisposable =
                Completable.complete().delay(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            // A pending date waits for a list that has items.
                            if (scrollingFlag != null && !items.isEmpty()) {
                                scrollToDate(scrollingFlag);
                                scrollingFlag = null;
                            }
                            loading = false;
                        });
    }

    @Override
    public long getItemId(int position) {
        CalendarItem item = items.get(position);
        // Id is the row's date in epoch milliseconds, so two rows on the same instant would share
        // an id.
        return item.getDateTimeForAdapter().getMillis();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getItemViewType(int position) {
        // Matches each itemViewType to its adapter in the delegates List
        for (AdapterDelegate delegate : delegates) {
            if (delegate.isForViewType(items, position)) {
                // The first matching delegate wins, so a row both delegates accept gets the
                // workout day type 0.
                return delegates.indexOf(delegate);
            }
        }
        throw new RuntimeException("No Adapter Delegate found for position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Here the viewType is actually the index of the delegate from the delegates list
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Use the holder's binding type to find the appropriate delegate
        delegates.get(holder.getItemViewType()).onBindViewHolder(items, position, holder);
    }
}
