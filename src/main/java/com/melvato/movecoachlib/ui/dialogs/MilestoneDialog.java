/*
 * Displays a milestone message: its image when a path is present, the message text as given, and a
 * close button. An acknowledge request for the milestone type is sent in the background on
 * creation. newInstance sets the message, and only onCreate reads it.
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

import rx.schedulers.Schedulers;

/**
 * Shows a newly earned milestone with its image and text. Like the other server messages it is
 * acknowledged as soon as it is shown. Create through newInstance.
 */
public class MilestoneDialog extends Dialog {
    private static final String TAG = MilestoneDialog.class.getSimpleName();

    private MessagesResponse.MilestoneMessage milestoneMessage;

    /**
     * Private, so callers go through newInstance, which sets milestoneMessage before onCreate
     * reads its details.
     */
    private MilestoneDialog(Context context) {
        super(context);
    }

    public static MilestoneDialog newInstance(Context context, MessagesResponse.MilestoneMessage milestoneMessage) {
        MilestoneDialog milestoneDialog = new MilestoneDialog(context);
        milestoneDialog.milestoneMessage = milestoneMessage;
        return milestoneDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features cannot be added once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.milestone_dialog);

        MessagesResponse.MilestoneMessage.Details details = milestoneMessage.details;
        // The image path is relative to the API base, like the other milestone images.
        if (!TextUtils.isEmpty(details.image)) {
            Glide.with(getContext())
                    .load(App.fullUrl(details.image, RuncoachAPI.getApiBaseUrl()))
                    .into((ImageView) findViewById(R.id.milestone_image));
        }
        ((TextView) findViewById(R.id.message)).setText(details.message);
        // Dismisses the dialog; the default back and outside-touch cancelling stays on because
        // setCancelable is never called.
        findViewById(R.id.close_button).setOnClickListener(v -> dismiss());

        // Subscribed on the io scheduler and observed on the main thread; the success value is
        // ignored and errors are just printed, so a failed acknowledgement leaves the dialog
        // unchanged.
        new AcknowledgeMessage().execute(AcknowledgeMessage.MILESTONE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> { }, Throwable::printStackTrace);
    }
}
