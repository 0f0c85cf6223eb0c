package com.melvato.movecoachlib.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A yes/no prompt, added through the activity's (framework) fragment manager. The answer comes
 * back through the click listener of the pressed button; either button closes the prompt. The
 * listeners are held by this instance only, so a re-created prompt just closes.
 */
public class PromptDialogFragment extends DialogFragment {
    private static final String ARG_ICON = "icon";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";

    private DialogInterface.OnClickListener mOnPositive;
    private DialogInterface.OnClickListener mOnNegative;

    /**
     * @param iconId icon resource, or 0 for none
     * @param onPositive called when the positive button is pressed; may be null
     * @param onNegative called when the negative button is pressed; may be null
     */
    public static PromptDialogFragment newInstance(int iconId, String title, String message,
                                                   String positiveText, String negativeText,
                                                   DialogInterface.OnClickListener onPositive,
                                                   DialogInterface.OnClickListener onNegative) {
        PromptDialogFragment fragment = new PromptDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ICON, iconId);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE, positiveText);
        args.putString(ARG_NEGATIVE, negativeText);
        fragment.setArguments(args);
        fragment.mOnPositive = onPositive;
        fragment.mOnNegative = onNegative;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setIcon(args.getInt(ARG_ICON))
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(args.getString(ARG_POSITIVE), mOnPositive)
                .setNegativeButton(args.getString(ARG_NEGATIVE), mOnNegative)
                .create();
    }
}
