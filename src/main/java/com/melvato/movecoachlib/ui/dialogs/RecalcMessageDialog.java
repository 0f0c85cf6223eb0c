package com.melvato.movecoachlib.ui.dialogs;

import android.content.Context;

import com.melvato.movecoachlib.model.MessagesResponse;

/**
 * The recalc message carries the same vo2 id and message as a new fitness level and is answered
 * the same way, so it is that dialog under its own title. Create through newInstance.
 */
public class RecalcMessageDialog extends FitnessLevelDialog {

    private RecalcMessageDialog(Context context, MessagesResponse.RecalcMessage.Details details) {
        super(context, "Recalculate Your Schedule", details.vo2Id, details.message);
    }

    public static RecalcMessageDialog newInstance(Context context, MessagesResponse.RecalcMessage recalcMessage) {
        return new RecalcMessageDialog(context, recalcMessage.details);
    }
}
