package com.melvato.movecoachlib.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A one-button alert, added through the activity's (framework) fragment manager. The texts travel
 * in arguments; the dismiss listener is held by this instance only, so a re-created dialog has
 * none.
 */
public class AlertDialogFragment extends DialogFragment {
    private static final String ARG_ICON = "icon";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_BUTTON = "button";

    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * @param iconId icon resource, or 0 for none
     * @param onDismissListener called when the dialog goes away by any means; may be null
     */
    public static AlertDialogFragment newInstance(int iconId, String title, String message, String buttonText,
                                                  DialogInterface.OnDismissListener onDismissListener) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ICON, iconId);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON, buttonText);
        fragment.setArguments(args);
        fragment.mOnDismissListener = onDismissListener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The button only closes the dialog; onDismiss reports it.
        return new AlertDialog.Builder(getActivity())
                .setIcon(args.getInt(ARG_ICON))
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(args.getString(ARG_BUTTON), null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
