/*
 * Turns a stream of CalendarViewState values into calls on CalendarView.Actions. render pushes
 * each state into a serialized relay, and start subscribes four streams to it: the month label,
 * the last-active label, the item list and centering requests. Each stream picks out one field,
 * drops repeats where it applies, and delivers on the main scheduler. The item stream also
 * computes a DiffUtil result between consecutive lists. stop clears the subscriptions so that
 * start can subscribe again, and states rendered while nothing is subscribed are lost because a
 * PublishRelay keeps no history.
 */
package com.melvato.movecoachlib.ui.calendar;

import androidx.recyclerview.widget.DiffUtil;

import com.melvato.movecoachlib.ui.RecyclerViewBinding;
import com.melvato.movecoachlib.ui.StateRenderer;
import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class CalendarRenderer implements StateRenderer<CalendarViewState>{

    private CompositeDisposable compositeDisposable;
    /**
     * Serialized so that render calls from different threads reach subscribers one at a time.
     */
    private Relay<CalendarViewState> state;
    private CalendarView.Actions actions;
    private Scheduler comp, main;


    public CalendarRenderer(CalendarView.Actions actions, Scheduler comp, Scheduler main){
        this.actions = actions;
        this.comp = comp;
        this.main = main;
        state = PublishRelay.<CalendarViewState>create().toSerialized();
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void start(){
        // The label is pushed again only when the month string differs, by equals, from the
        // previous emission.
        compositeDisposable.add(
                state.map(s -> s.currentVisibleMonth).distinctUntilChanged()
                .observeOn(main)
                .subscribe(
                        actions::showCurrentDate,
                        error -> error.printStackTrace()
                )
        );
        compositeDisposable.add(
                state.map(s -> s.lastActivityDateString).distinctUntilChanged()
                .observeOn(main)
                .subscribe(
                        actions::showLastActiveDate,
                        error -> error.printStackTrace()
                )
        );

        // scan passes the first binding through with a null result, then diffs each new list
        // against the previous one. Diffing runs on the thread that called render, because
        // observeOn comes after scan.
        compositeDisposable.add(
                state.map(s -> s.calendarItems).distinctUntilChanged()

                        //Copy the list so each emission is its own instance when diffing old against new.
                        .map(ArrayList::new)
                        .map(data -> new RecyclerViewBinding<List<CalendarItem>>(null, data))
                        .scan( (oldData, newData) -> calculateDiff(oldData, newData) )
                        .observeOn(main)
                        .subscribe(
                                actions::showData,
                                error -> error.printStackTrace()
                        )
        );
        // There is no repeat check here, so every state with the flag set triggers centerDate
        // again, even for the same date.
        compositeDisposable.add(
                state.filter(s -> s.shouldDateBeCentered)
                        .map(s -> s.dateToBeCentered)
                        .observeOn(main)
                        .subscribe(
                                actions::centerDate,
                                error -> error.printStackTrace()
                        )
        );
    }

    @Override
    public void stop(){
        // Calling clear rather than dispose keeps the container usable for a later start.
        compositeDisposable.clear();
    }

    @Override
    public void render(CalendarViewState state){
        this.state.accept(state);
    }

    /**
     * Item identity and content checks are delegated to CalendarItem. The returned binding pairs
     * the DiffUtil result with the new list, and that list becomes oldData on the next scan step.
     */
    final
    RecyclerViewBinding<List<CalendarItem>> calculateDiff(RecyclerViewBinding<List<CalendarItem>> oldData,
                                                          RecyclerViewBinding<List<CalendarItem>> newData){
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldData.collection.size();
            }

            @Override
            public int getNewListSize() {
                return newData.collection.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                final CalendarItem oldItem = oldData.collection.get(oldItemPosition);
                final CalendarItem newItem = newData.collection.get(newItemPosition);
                return oldItem.areItemsTheSame(newItem);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                final CalendarItem oldItem = oldData.collection.get(oldItemPosition);
                final CalendarItem newItem = newData.collection.get(newItemPosition);
                return oldItem.areContentsTheSame(newItem);
            }
        });

        return new RecyclerViewBinding<>(result, newData.collection);
    }
}
