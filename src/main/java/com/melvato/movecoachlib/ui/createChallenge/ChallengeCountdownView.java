/*
 * Counts down to a target instant and shows the remainder as days, hours, minutes and seconds, or
 * a completed message once the target passes. onFinishInflate binds the child views by id, so the
 * view must come from a layout containing them, and the setters need it to have run. setStartTime
 * stores the target, replaces any running CountDownTimer and ticks once per second into
 * setTimeViews; detaching cancels the timer and reattaching restarts it from the stored target.
 */
package com.melvato.movecoachlib.ui.createChallenge;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.util.FontManager;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public class ChallengeCountdownView extends RelativeLayout {

    private static final String TAG = ChallengeCountdownView.class.getSimpleName();
    /**
     * Milliseconds per day, 86,400,000, which still fits in an int.
     */
    private static final int daysDivisor = 1000 * 60 * 60 * 24;
    private static final int hoursDivisor = 1000 * 60 * 60;
    private static final int minutesDivisor = 1000 * 60;
    private static final int secondsDivisor = 1000;
    private CountDownTimer countDownTimer;
    private long startTimeMillis;

    private TextView title;
    private TextView completedText;
    private View timeContainer;
    private TextView daysLabel;
    private TextView hoursLabel;
    private TextView minutesLabel;
    private TextView secondsLabel;

    private TextView daysValue;
    private TextView hoursValue;
    private TextView minutesValue;
    private TextView secondsValue;

    public ChallengeCountdownView(Context context) {
        super(context);
    }

    public ChallengeCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChallengeCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // In the layout editor preview the lookups are skipped, leaving every view field null.
        if (isInEditMode()) {
            return;
        }

        title = (TextView) findViewById(R.id.time_left);
        completedText = (TextView) findViewById(R.id.completed_text);
        timeContainer = findViewById(R.id.time_container);
        daysLabel = (TextView) findViewById(R.id.days);
        hoursLabel = (TextView) findViewById(R.id.hours);
        minutesLabel = (TextView) findViewById(R.id.minutes);
        secondsLabel = (TextView) findViewById(R.id.seconds);

        daysValue = (TextView) findViewById(R.id.time_left_days);
        hoursValue = (TextView) findViewById(R.id.time_left_hours);
        minutesValue = (TextView) findViewById(R.id.time_left_minutes);
        secondsValue = (TextView) findViewById(R.id.time_left_seconds);

        FontManager.setTypeface(title, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(completedText, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(daysLabel, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(hoursLabel, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(minutesLabel, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(secondsLabel, FontManager.OPENSANS_REGULAR);

        FontManager.setTypeface(daysValue, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(hoursValue, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(minutesValue, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(secondsValue, FontManager.OPENSANS_BOLD);

        super.onFinishInflate();
    }

    /**
     * Like setTitle, requires onFinishInflate to have bound the title view.
     */
    public void showTitle(boolean show) {
        title.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String string) {
        title.setText(string);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown stopped on detach starts again from the stored start time.
        if (countDownTimer != null) {
            setStartTime(startTimeMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (countDownTimer != null) {
            // Cancelling stops ticks on a detached view; the timer reference is kept so
            // onAttachedToWindow knows a countdown was running.
            countDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * startTimeMillis is an absolute epoch time, compared with the current time to get millisLeft.
     */
    public void setStartTime(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;

        // Cancel first so only one timer at a time writes to the digit fields.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        final DateTime now = LocalDateTime.now().toDateTime();
        long millisLeft = startTimeMillis - now.getMillis();
        // A target at or before now shows the completed state at once; otherwise the digits
        // container is shown and the completed text hidden.
        if (millisLeft <= 0) {
            showCompleted();
        } else {
            timeContainer.setVisibility(View.VISIBLE);
            completedText.setVisibility(View.GONE);
        }

        countDownTimer = new CountDownTimer(millisLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setTimeViews(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // A countdown that runs out ends as one set after its time.
                showCompleted();
            }
        };
        countDownTimer.start();
    }

    private void showCompleted() {
        // The completed state zeroes every digit field before swapping the digits container for
        // the completed text.
        secondsValue.setText("00");
        minutesValue.setText("00");
        hoursValue.setText("00");
        daysValue.setText("00");
        timeContainer.setVisibility(View.GONE);
        completedText.setVisibility(View.VISIBLE);
    }

    private void setTimeViews(long millisUntilFinished) {
        // Units are peeled off largest first, truncating any sub-second remainder: 90,061,000 ms
        // gives 1 day, 1 hour, 1 minute and 1 second, each shown as 01.
        long daysLeft = (millisUntilFinished) / daysDivisor;
        millisUntilFinished %= daysDivisor;
        long hoursLeft = millisUntilFinished / hoursDivisor;
        millisUntilFinished %= hoursDivisor;
        long minutesLeft = millisUntilFinished / minutesDivisor;
        millisUntilFinished %= minutesDivisor;
        long secondsLeft = millisUntilFinished / secondsDivisor;

        secondsValue.setText(String.format("%02d", secondsLeft));
        minutesValue.setText(String.format("%02d", minutesLeft));
        hoursValue.setText(String.format("%02d", hoursLeft));
        // More than 99 days shows "+99" with 12 px of left padding on the days label; the else
        // branch resets the padding once the count is back to 99 or below.
        if (daysLeft > 99) {
            daysValue.setText("+99");
            daysLabel.setPadding(12, 0, 0, 0);
        } else {
            daysValue.setText(String.format("%02d", daysLeft));
            daysLabel.setPadding(0, 0, 0, 0);
        }
    }
}
