/*
 * Naming step of challenge creation: the user enters a challenge name and chooses whether invites
 * are allowed, and both are written into the shared ChallengeSetup singleton. An input filter
 * drops every character that is not a letter, digit or space. Next is enabled once any name is
 * entered. A name over MAX_NAME_LENGTH brings up a warning whose Ok still moves on to the review
 * screen.
 */
package com.melvato.movecoachlib.ui.createChallenge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.ChallengeSetup;
import com.melvato.movecoachlib.model.ChallengeSpec;
import com.melvato.movecoachlib.repository.ChallengeSetupSingleton;
import com.melvato.movecoachlib.repository.ChallengeSpecSingleton;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.FontManager;

public class SelectChallengeNameActivity extends AppCompatActivity {
    private static final String TAG = SelectChallengeNameActivity.class.getSimpleName();
    /**
     * Compared against the trimmed name; the warning dialog text repeats this number.
     */
    private static final int MAX_NAME_LENGTH = 22;

    private EditText nameEditText;
    private Button nextButton;
    private TextView title;
    private TextView inviteText;
    private SwitchCompat inviteSwitch;

    private ChallengeSpecSingleton challengeSpecSingleton = ChallengeSpecSingleton.getInstance();
    private ChallengeSpec challengeSpec;
    private ChallengeSetupSingleton challengeSetupSingleton = ChallengeSetupSingleton.getInstance();
    private ChallengeSetup challengeSetup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_challenge_name);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        FontManager.setTypeface(toolbar, FontManager.OPENSANS_BOLD);

        challengeSpec = challengeSpecSingleton.getChallengeSpec();
        // Same abort as the goal step: the setup is cleared, the main screen is reopened with the
        // back stack cleared, and the return stops the code below from dereferencing a null spec.
        if (challengeSpec==null) {
            Log.e(TAG, "ChallengeSpec singleton was null! Aborting challenge creation!");
            challengeSetupSingleton.setChallengeSetup(null);
            PPMainActivity.startActivityAndClearTop(this);
            finish();
            return;
        }
        challengeSetup = challengeSetupSingleton.getChallengeSetup();

        nextButton = findViewById(R.id.next_button);
        title = findViewById(R.id.title);
        FontManager.setTypeface(title, FontManager.OPENSANS_BOLD);
        nameEditText = findViewById(R.id.name_edit_text);
        FontManager.setTypeface(nameEditText, FontManager.OPENSANS_REGULAR);
        inviteText = findViewById(R.id.invite_label);
        inviteSwitch = findViewById(R.id.invite_switch);
        FontManager.setTypeface(inviteText, FontManager.OPENSANS_REGULAR);

        // The saved flag is restored before the listener is attached, so this call writes nothing
        // back.
        inviteSwitch.setChecked(challengeSetup.isAllowInvites());

        inviteSwitch.setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    challengeSetup.setAllowInvites(isChecked);
                }
            }
        );

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable!=null) {
                    // The name is stored trimmed: "  Run  " becomes "Run", and whitespace-only
                    // input counts as empty for both checks.
                    challengeSetup.setName(editable.toString().trim());
                }
                // Runs even when editable is null, so the button always reflects the stored name.
                setNextButtonState();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameIsValid()) {
                    ChallengeReviewActivity.startActivity(SelectChallengeNameActivity.this);
                } else {
                    showInvalidNameAlert();
                }
            }
        });

        // Setting the saved name fires the watcher, which stores it again and sets the button
        // state. It happens before the filter is installed, so the restored text is not filtered.
        nameEditText.setText(challengeSetup.getName());

        // Only letters, digits and spaces are allowed in the challenge name
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null keeps the typed or pasted text unchanged. Otherwise only the
                // allowed characters are returned: pasting "a-b!" inserts "ab".
                StringBuilder filteredStringBuilder = new StringBuilder(end - start);

                boolean allAllowed = true;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isCharAllowed(c))
                        filteredStringBuilder.append(c);
                    else
                        allAllowed = false;
                }

                if (allAllowed) {
                    return null;
                } else {
                    // Spanned input gets the kept characters back as a SpannableString with spans
                    // copied from the source, rather than as a plain builder.
                    if (source instanceof Spanned) {
                        SpannableString sp = new SpannableString(filteredStringBuilder);
                        TextUtils.copySpansFrom((Spanned) source, start, filteredStringBuilder.length(), null, sp, 0);
                        return sp;
                    } else {
                        return filteredStringBuilder;
                    }
                }
            }

            private boolean isCharAllowed(char c) {
                // isSpaceChar matches Unicode space separators, but tabs and line breaks are not
                // among them, so those are removed.
                return Character.isLetterOrDigit(c) || Character.isSpaceChar(c);
            }
        };

        nameEditText.setFilters(new InputFilter[] { filter });


    }

    /**
     * Reached only when nameIsValid fails. Because Next needs a non-empty name, that means the
     * name is longer than 22 characters. Cancel lets the user shorten it, while Ok opens the
     * review screen anyway.
     */
    private void showInvalidNameAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Alert")
            .setMessage("The challenge name exceeds 22 characters and will be truncated on some screens")
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ChallengeReviewActivity.startActivity(SelectChallengeNameActivity.this);
                }
            });
        alert.create().show();
    }

    /**
     * Stricter than nameIsEntered: a 23-character name enables Next but triggers the alert, while
     * 22 characters go straight to review.
     */
    private boolean nameIsValid() {
        return challengeSetup.getName().length() <= MAX_NAME_LENGTH && !challengeSetup.getName().isEmpty();
    }

    private boolean nameIsEntered() {
        return !challengeSetup.getName().isEmpty();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the button when returning from review, since the shared name may have changed.
        setNextButtonState();
    }

    /**
     * Next is enabled at full opacity once any name is entered, otherwise disabled and dimmed to
     * 30%.
     */
    private void setNextButtonState() {
        if (nameIsEntered()) {
            nextButton.setEnabled(true);
            nextButton.setAlpha(1);
        } else {
            nextButton.setEnabled(false);
            nextButton.setAlpha(.3f);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow only finishes this screen; the name and invite flag stay in the shared
        // setup.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens this step; all state comes from the singletons, so the intent carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SelectChallengeNameActivity.class);
        context.startActivity(intent);
    }
}
