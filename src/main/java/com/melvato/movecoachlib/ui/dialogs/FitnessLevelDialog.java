package com.melvato.movecoachlib.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.MessagesResponse;
import com.melvato.movecoachlib.repository.DeclineFitnessLevel;
import com.melvato.movecoachlib.ui.PPWebViewActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;

import rx.schedulers.Schedulers;

/**
 * Offers the new fitness level the server worked out. Update opens the recalculate schedule page
 * for its vo2 id and No Thanks declines it; the dialog cannot be cancelled, so one of the two
 * answers the message. Create through newInstance.
 */
public class FitnessLevelDialog extends Dialog {
    private static final String TAG = FitnessLevelDialog.class.getSimpleName();

    private String title;
    private String vo2Id;
    private String message;

    FitnessLevelDialog(Context context, String title, String vo2Id, String message) {
        super(context);
        this.title = title;
        this.vo2Id = vo2Id;
        this.message = message;
    }

    public static FitnessLevelDialog newInstance(Context context, MessagesResponse.FitnessMessage fitnessMessage) {
        return new FitnessLevelDialog(context, "New Fitness Level", fitnessMessage.details.vo2Id, fitnessMessage.details.message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fitness_level_dialog);
        setCancelable(false);

        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.message)).setText(Html.fromHtml(message));

        findViewById(R.id.accept_button).setOnClickListener(v -> {
            // The page recalculates the schedule from the new level: athleteID first, then v02id.
            String url = String.format(RuncoachAPI.getRecalculateScheduleUrlNew(), SharedPrefs.getUser().userId, vo2Id);
            PPWebViewActivity.startActivity(getContext(), url, getContext().getString(R.string.recalculate_schedule));
            dismiss();
        });

        // The result is ignored and failures are only printed, as the dialog is already gone.
        findViewById(R.id.decline_button).setOnClickListener(v -> {
            new DeclineFitnessLevel().execute(vo2Id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> { }, Throwable::printStackTrace);
            dismiss();
        });
    }
}
