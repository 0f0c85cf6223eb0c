/*
 * Runs the calendar screen. It binds the layout views and turns button clicks and adapter scroll
 * signals into relays, which the presenter reads as Flowables. Rendered output comes back through
 * render and the show/center methods. A single CalendarViewState is shared by all these paths:
 * render replaces it, the month buttons read its visible month, and it is written to and read back
 * from the Bundle together with the date the list was scrolled to. onCreateView must run before
 * onStart, because it builds the renderer and presenter that onStart and onStop drive.
 */
package com.melvato.movecoachlib.ui.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.R2;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.AwesomeButton;
import com.melvato.movecoachlib.ui.PPWebViewActivity;
import com.melvato.movecoachlib.ui.RecyclerViewBinding;
import com.melvato.movecoachlib.ui.StateRenderer;
import com.melvato.movecoachlib.util.DateUtil;
import com.melvato.movecoachlib.util.FontManager;
import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Thin fragment for the calendar. It creates a {@link CalendarPresenter} and a {@link CalendarRenderer}, starts and stops them
 * in {@link CalendarFragment#onStart()} and {@link CalendarFragment#onStop()}, and keeps the current
 * {@link CalendarFragment#state}. The logic of the screen lives in the {@link CalendarPresenter} and {@link CalendarRenderer} classes.
 */
public class CalendarFragment extends Fragment implements CalendarView, CalendarView.Actions, CalendarView.Intentions {
    /**
     * The bound fields are package-private rather than private because the generated binding class
     * assigns and clears them directly.
     */
    @BindView(R2.id.date_back)
    AwesomeButton dateBackButton;
    @BindView(R2.id.date_forward)
    AwesomeButton dateForwardButton;
    @BindView(R2.id.date_label)
    TextView dateTextView;
    @BindView(R2.id.adjust_schedule_wrapper)
    View adjustScheduleWrapper;
    @BindView(R2.id.last_activity)
    TextView lastActivityDateTextView;
    @BindView(R2.id.full_schedule)
    TextView fullScheduleTextView;
    @BindView(R2.id.calendar_recycler)
    RecyclerView recyclerView;

    /**
     * Created in onCreateView; onSaveInstanceState and onStop ask it for the visible date, so they
     * rely on the view having been created.
     */
    private CalendarAdapter calendarAdapter;
    private CalendarPresenter calendarPresenter;
    private StateRenderer<CalendarViewState> calendarViewStateRenderer;
    /**
     * Starts as DEFAULT so the click handlers and onSaveInstanceState have a state before the
     * first render. It is later replaced by render, by restoring from the Bundle and in onStop.
     */
    private CalendarViewState state = CalendarViewState.DEFAULT;
    /**
     * PublishRelay passes events only to its current subscribers, so clicks made while the
     * presenter is stopped are dropped rather than queued.
     */
    Relay<DateTime> monthBackClicks = PublishRelay.create();
    Relay<DateTime> monthForwardClicks = PublishRelay.create();
    /**
     * These two relays are handed to the adapter, which emits into them; the fragment only exposes
     * them as streams.
     */
    Relay<ScrollDirections> scrollLimitEvents = PublishRelay.create();
    Relay<DateTime> scrollEvents = PublishRelay.create();

    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_ppcalendar, container, false);
        // Binding must come first; every line below reads the bound fields.
        ButterKnife.bind(this, v);

        calendarAdapter = new CalendarAdapter(getContext(), new WorkoutDayAdapterDelegate.Callback() {
            @Override
            public void onDateNoAssignmentClicked() {
                String message = getString(R.string.calendar_no_assignment);
                App.displayAlertDialog(getActivity(), message, "");
            }
        }, recyclerView, scrollLimitEvents, scrollEvents);

        FontManager.setTypeface(dateTextView, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(adjustScheduleWrapper, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(fullScheduleTextView, FontManager.OPENSANS_SEMIBOLD);
        // Both buttons send the same value, the parsed currentVisibleMonth at click time. The
        // presenter tells back from forward only by which stream the value arrives on.
        dateBackButton.setOnClickListener(view -> {
            monthBackClicks.accept(DateUtil.specialParseForCalendarMonthChange(state.currentVisibleMonth));
        });
        dateForwardButton.setOnClickListener(view -> {
            monthForwardClicks.accept(DateUtil.specialParseForCalendarMonthChange(state.currentVisibleMonth));
        });
        adjustScheduleWrapper.setOnClickListener(view -> {
            getActivity().getSupportFragmentManager();
            PPCalendarFragment.AdjustScheduleMenu adjustScheduleMenu = new PPCalendarFragment.AdjustScheduleMenu();
            adjustScheduleMenu.show(getChildFragmentManager(), "AdjustScheduleMenu");

        });
        fullScheduleTextView.setOnClickListener(view -> {
            // The URL from getFullScheduleUrl is used as a format template, and the stored user's
            // id fills its placeholder.
            String fullScheduleUrl = String.format(RuncoachAPI.getFullScheduleUrl(), SharedPrefs.getUser().userId);
            String title = getString(R.string.calendar_full_schedule);
            PPWebViewActivity.startActivity(getActivity(), fullScheduleUrl, title);

        });
        // Renderer and presenter both take this fragment as their view, so they are created only
        // after the views are bound.
        calendarViewStateRenderer = new CalendarRenderer(this, Schedulers.io(), AndroidSchedulers.mainThread());
        calendarPresenter = new CalendarPresenter(this, this);

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The state is dehydrated before it is parceled.
        state.dehydrate();
        outState.putParcelable("state", state);
        // The visible date is stored under a separate "scroll" key, and only when the adapter
        // reports one.
        DateTime activeItem = calendarAdapter.getCurrentVisibleItem();
        if (activeItem != null) {
            outState.putSerializable("scroll", activeItem);
        }
    }

    @Override
    public void onViewStateRestored(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The Bundle is null on a first creation; in that case the DEFAULT state is kept.
        if (savedInstanceState != null) {
            CalendarViewState savedState = savedInstanceState.getParcelable("state");
            if (savedState != null) {
                state = savedState;
            }

            DateTime scrolledDate = (DateTime) savedInstanceState.getSerializable("scroll");
            if (scrolledDate != null) {
                // A saved scroll date is applied on top of the restored state, so it replaces
                // whatever centered date was parceled.
                state = state.reduce(new CalendarViewStateChange.DateCenteredChange(scrolledDate));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        calendarViewStateRenderer.start();
        calendarPresenter.start();
    }

    @Override
    public void onStop() {
        // Stops in the reverse order of onStart: presenter first, then renderer.
        calendarPresenter.stop();
        calendarViewStateRenderer.stop();
        DateTime activeItem = calendarAdapter.getCurrentVisibleItem();
        if (activeItem != null) {
            // Records the date the user scrolled to, so the state kept across stop and start
            // centers the list there again.
            state = state.reduce(new CalendarViewStateChange.DateCenteredChange(activeItem));
        }
        super.onStop();
    }

    @Override
    public CalendarViewState getState() {
        return state;
    }

    @Override
    public void render(CalendarViewState state) {
        // The state is stored before rendering so that getState and the button handlers already
        // see the newest state.
        this.state = state;
        calendarViewStateRenderer.render(state);
    }

    @Override
    public Flowable<DateTime> viewOneMonthBackRequest() {
        // With LATEST, a slow subscriber gets only the newest pending value; older clicks are
        // discarded.
        return monthBackClicks.toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<DateTime> viewOneMonthAheadRequest() {
        return monthForwardClicks.toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<ScrollDirections> viewMoreDataRequest() {
        return scrollLimitEvents.toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<DateTime> scrollRequest() {
        return scrollEvents.toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public void showData(RecyclerViewBinding<List<CalendarItem>> items) {

        // The adapter receives the whole binding object, not just the list.
        calendarAdapter.setItems(items);

    }

    @Override
    public void showCurrentDate(String date) {
        dateTextView.setText(date);
    }

    @Override
    public void showLastActiveDate(String date) {
        lastActivityDateTextView.setText(date);
    }

    @Override
    public void centerDate(DateTime date) {
        calendarAdapter.scrollToDate(date);
    }
}
