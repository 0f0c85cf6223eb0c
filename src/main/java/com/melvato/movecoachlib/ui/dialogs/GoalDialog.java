/*
 * Builds a dialog from a goal message. It loads the optional image, puts the logged distance and
 * units into a fixed sentence, and sends an acknowledge request for the goal type when the dialog
 * is created. The set-goal button hands control to the caller's callback and then dismisses; the
 * close button only dismisses. newInstance fills both fields before the dialog is shown, and only
 * onCreate reads them.
 */
package com.melvato.movecoachlib.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.model.MessagesResponse;
import com.melvato.movecoachlib.repository.AcknowledgeMessage;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.MeasureUtils;

import rx.schedulers.Schedulers;

/**
 * Congratulates the user on a reached goal and offers to set a new one through the callback.
 * Like the other server messages it is acknowledged as soon as it is shown. Create through
 * newInstance.
 */
public class GoalDialog extends Dialog {
    private static final String TAG = GoalDialog.class.getSimpleName();

    /**
     * Implemented by the host, which decides what setting a new goal does; it is called only from
     * the set-goal button.
     */
    public interface Callback {
        void onSetNewGoalPressed();
    }

    private MessagesResponse.GoalMessage goalMessage;
    private Callback callback;

    /**
     * Private, so callers go through newInstance, which assigns goalMessage before onCreate reads
     * goalMessage.details.
     */
    private GoalDialog(Context context) {
        super(context);
    }

    public static GoalDialog newInstance(Context context, MessagesResponse.GoalMessage goalMessage, Callback callback) {
        GoalDialog goalDialog = new GoalDialog(context);
        goalDialog.goalMessage = goalMessage;
        goalDialog.callback = callback;
        return goalDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, because a window feature cannot be requested
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.goal_dialog);

        MessagesResponse.GoalMessage.Details details = goalMessage.details;
        // The image path is relative to the API base, like the other milestone images.
        if (!TextUtils.isEmpty(details.image)) {
            Glide.with(getContext())
                    .load(App.fullUrl(details.image, RuncoachAPI.getApiBaseUrl()))
                    .into((ImageView) findViewById(R.id.goal_image));
        }
        ((TextView) findViewById(R.id.message)).setText("Congratulations, you reached your goal! You logged "
                + MeasureUtils.formatDistanceOneDecimal(details.value) + " " + details.units + ".");

        // The callback runs before dismiss, so the host acts while the dialog is still attached.
        findViewById(R.id.set_goal_button).setOnClickListener(v -> {
            callback.onSetNewGoalPressed();
            dismiss();
        });
        findViewById(R.id.close_button).setOnClickListener(v -> dismiss());

        // Runs on the io scheduler and delivers on the main thread; the result is discarded and
        // failures are only printed, so the dialog's content never depends on the acknowledgement.
        new AcknowledgeMessage().execute(AcknowledgeMessage.GOAL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> { }, Throwable::printStackTrace);
    }
}
