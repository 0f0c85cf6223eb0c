package com.melvato.movecoachlib.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.InviteEmailValidation;
import com.melvato.movecoachlib.repository.SendEmailInvite;
import com.melvato.movecoachlib.util.AndroidSchedulers;

import java.util.List;
import java.util.Locale;

import rx.schedulers.Schedulers;

/**
 * Invites someone by e-mail, to the app or, when a challenge id is set, to that challenge. The
 * address must end in one of the validation's domains (any domain when it lists none); a refused
 * address or a failed invite is reported in the dialog, a sent invite closes it.
 */
public class InviteUserDialog extends Dialog {
    private static final String TAG = InviteUserDialog.class.getSimpleName();

    private InviteEmailValidation inviteEmailValidation;
    private String challengeId;

    private EditText email;
    private TextView error;
    private Button inviteButton;

    public InviteUserDialog(Context context) {
        super(context);
    }

    public void setInviteEmailValidation(InviteEmailValidation inviteEmailValidation) {
        this.inviteEmailValidation = inviteEmailValidation;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.invite_user_dialog);

        email = findViewById(R.id.email);
        error = findViewById(R.id.error);
        inviteButton = findViewById(R.id.invite_button);
        inviteButton.setOnClickListener(v -> onInviteClicked());
        findViewById(R.id.cancel_button).setOnClickListener(v -> dismiss());
    }

    private void onInviteClicked() {
        String address = email.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            showError("Please enter a valid email address.");
            return;
        }
        if (!hasAllowedDomain(address)) {
            showError("Please enter an email address ending in " + inviteEmailValidation.getNamesFormatted() + ".");
            return;
        }

        // Disabled while the invite is in flight so it is sent once.
        inviteButton.setEnabled(false);
        error.setVisibility(View.GONE);
        new SendEmailInvite().execute(address, challengeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    inviteButton.setEnabled(true);
                    if (result.result) {
                        Toast.makeText(getContext(), R.string.successful_email_invite, Toast.LENGTH_LONG).show();
                        dismiss();
                    } else {
                        showError(result.errorMessage);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    inviteButton.setEnabled(true);
                    showError("Unable to send the invite. Please try again.");
                });
    }

    /**
     * Domains match without regard to case: with "a.com|b.org", "x@A.com" passes and "x@c.com"
     * does not.
     */
    private boolean hasAllowedDomain(String address) {
        List<String> domains = inviteEmailValidation.getDomainList();
        if (domains.isEmpty()) {
            return true;
        }
        String lowerAddress = address.toLowerCase(Locale.US);
        for (String domain : domains) {
            if (lowerAddress.endsWith("@" + domain.trim().toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }

    private void showError(String message) {
        error.setText(message);
        error.setVisibility(View.VISIBLE);
    }
}
