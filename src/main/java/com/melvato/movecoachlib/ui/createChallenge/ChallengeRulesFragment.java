/*
 * Shows the details and rules of the challenge held in ChallengeSingleton and lets the user act on
 * it. onCreateView fills every label and value from that challenge, then picks controls by role.
 * An owner of a challenge that is not completed or disbanded gets an open-invite switch and a
 * cancel action. Any other user sees the owner's name and, if joined while the challenge is still
 * running, a quit action. Each action runs a repository request on the io scheduler, gets its
 * Boolean result on the main thread and adds its subscription to one CompositeSubscription that
 * onPause clears.
 */
package com.melvato.movecoachlib.ui.createChallenge;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.Challenge;
import com.melvato.movecoachlib.model.ChallengeSpec;
import com.melvato.movecoachlib.repository.CancelChallenge;
import com.melvato.movecoachlib.repository.ChallengeSingleton;
import com.melvato.movecoachlib.repository.QuitChallenge;
import com.melvato.movecoachlib.repository.UpdateChallengeInviteSetting;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.FontManager;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChallengeRulesFragment extends Fragment {

    private static final String TAG = "ChallengeRulesFragment";

    private TextView title;

    private TextView typeLabel;
    private TextView typeValue;

    private TextView descriptionLabel;
    private TextView descriptionValue;

    private TextView activitiesLabel;
    private TextView activitiesValue;

    private TextView startLabel;
    private TextView startValue;

    private TextView endLabel;
    private TextView endValue;

    private TextView participantsLabel;
    private TextView participantsValue;

    private LinearLayout adminContainer;
    private TextView adminLabel;
    private TextView adminValue;

    private LinearLayout inviteContainer;
    private TextView inviteLabel;
    private SwitchCompat inviteSwitch;

    private LinearLayout cancelContainer;
    private TextView cancelIcon;
    private TextView cancelLabel;

    private LinearLayout quitContainer;
    private TextView quitIcon;
    private TextView quitLabel;

    private TextView rulesLabel;
    private TextView rulesValue;

    private View horizontalDividerAdmin;
    private View horizontalDividerInvite;
    private View horizontalDividerCancel;
    private View horizontalDividerQuit;

    /**
     * Taken from the singleton once, when this fragment object is constructed; every method below
     * reads this field rather than asking the singleton again.
     */
    private Challenge challenge = ChallengeSingleton.getInstance().getChallenge();

    private QuitChallenge quitChallenge = new QuitChallenge();
    private CancelChallenge cancelChallenge = new CancelChallenge();
    private UpdateChallengeInviteSetting updateChallengeInviteSetting = new UpdateChallengeInviteSetting();
    /**
     * Collects the subscriptions of the cancel, quit and invite requests so onPause can drop them
     * together.
     */
    private CompositeSubscription dataSubscription = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no challenge there is nothing to show, so this screen's entry is popped from the
        // parent's child back stack and no view is returned. The fragment must be nested in a
        // parent fragment for this to work.
        if (challenge == null) {
            getParentFragment().getChildFragmentManager().popBackStack();
            return null;
        }
        ((PPMainActivity) getActivity()).setTabTitle(challenge.name);
        View v = inflater.inflate(R.layout.fragment_challenge_details, container, false);

        title = (TextView) v.findViewById(R.id.title);

        typeLabel = (TextView) v.findViewById(R.id.type_label);
        typeValue = (TextView) v.findViewById(R.id.type_value);

        descriptionLabel = (TextView) v.findViewById(R.id.description_label);
        descriptionValue = (TextView) v.findViewById(R.id.description_value);

        activitiesLabel = (TextView) v.findViewById(R.id.activities_label);
        activitiesValue = (TextView) v.findViewById(R.id.activities_value);

        startLabel = v.findViewById(R.id.start_label);
        startValue = v.findViewById(R.id.start_value);

        endLabel = (TextView) v.findViewById(R.id.end_label);
        endValue = (TextView) v.findViewById(R.id.end_value);

        participantsLabel = v.findViewById(R.id.participants_label);
        participantsValue = v.findViewById(R.id.participants_value);

        adminContainer = (LinearLayout) v.findViewById(R.id.admin_container);
        adminLabel = v.findViewById(R.id.admin_label);
        adminValue = v.findViewById(R.id.admin_value);

        inviteContainer = (LinearLayout) v.findViewById(R.id.invite_container);
        inviteLabel = v.findViewById(R.id.invite_label);
        inviteSwitch = v.findViewById(R.id.invite_switch);

        cancelContainer = (LinearLayout) v.findViewById(R.id.cancel_container);
        cancelIcon = v.findViewById(R.id.cancel_icon);
        cancelLabel = v.findViewById(R.id.cancel_label);

        quitContainer = (LinearLayout) v.findViewById(R.id.quit_container);
        quitIcon = (TextView) v.findViewById(R.id.quit_icon);
        quitLabel = v.findViewById(R.id.quit_label);

        rulesLabel = (TextView) v.findViewById(R.id.rules_label);
        rulesValue = (TextView) v.findViewById(R.id.rules_value);

        horizontalDividerAdmin = (View) v.findViewById(R.id.horizontal_divider_admin);
        horizontalDividerInvite = (View) v.findViewById(R.id.horizontal_divider_invite);
        horizontalDividerCancel = (View) v.findViewById(R.id.horizontal_divider_cancel);
        horizontalDividerQuit = (View) v.findViewById(R.id.horizontal_divider_quit);

        // Labels use semibold and the cancel and quit labels bold, values use regular except the
        // rules text, and the two icons use the icon font.
        FontManager.setTypeface(title, FontManager.OPENSANS_SEMIBOLD);

        FontManager.setTypeface(typeLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(descriptionLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(activitiesLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(startLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(endLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(participantsLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(adminLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(inviteLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(cancelLabel, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(quitLabel, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(rulesLabel, FontManager.OPENSANS_SEMIBOLD);

        FontManager.setTypeface(typeValue, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(descriptionValue, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(activitiesValue, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(startValue, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(endValue, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(participantsValue, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(adminValue, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(rulesValue, FontManager.OPENSANS_SEMIBOLD);

        FontManager.setTypeface(cancelIcon, FontManager.FONTAWESOME);
        FontManager.setTypeface(quitIcon, FontManager.FONTAWESOME);

        typeValue.setText(challenge.type.name);
        descriptionValue.setText(challenge.type.detailDescription);

        // Builds the activity list from workoutTypes in their order, each name followed by a comma
        // and a space.
        StringBuilder stringBuilder = new StringBuilder();
        for (ChallengeSpec.Type.WorkoutType workoutType : challenge.workoutTypes) {
            stringBuilder.append(workoutType.name).append(", ");
        }
        stringBuilder.delete(stringBuilder.length()-2, stringBuilder.length()-1);
        activitiesValue.setText(stringBuilder);

        // The pattern gives the full month name, the day without a leading zero and a four-digit
        // year, and Joda reads the millis in the default time zone. The times of day are fixed
        // text, not taken from the millis.
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MMMM d, yyyy");
        DateTime tempTime = new DateTime(challenge.startMillis);
        startValue.setText(tempTime.toString(dateTimeFormatter) + " at 12:00 AM");
        // An endMillis of 0 means no end date, and the duration text is shown in its place.
        if (challenge.endMillis != 0) {
            tempTime = new DateTime(challenge.endMillis);
            endValue.setText(tempTime.toString(dateTimeFormatter) + " at 11:59 PM");
        }
        else {
            endValue.setText(challenge.duration);
        }

        // String concatenation turns the participant value into its text form for display.
        participantsValue.setText("" + challenge.participants);

        // Each "\r\n" pair or lone "\r" becomes a single "\n". This changes the
        // shared challenge object in place.
        challenge.type.rules = challenge.type.rules.replace("\r\n", "\n").replace("\r", "\n");
        rulesValue.setText(challenge.type.rules);

        // The owner never sees the admin row or the quit action; the remaining controls depend on
        // whether the challenge is still running.
        if (challenge.self.isOwner) {
            adminContainer.setVisibility(View.GONE);
            horizontalDividerAdmin.setVisibility(View.GONE);

            quitContainer.setVisibility(View.GONE);
            horizontalDividerQuit.setVisibility(View.GONE);

            if (challengeIsNotOver()) {
                inviteContainer.setVisibility(View.VISIBLE);
                inviteSwitch.setChecked(challenge.openInvite);
                // The switch gets the stored value before the listener is attached, so this
                // initial setChecked does not send an update request.
                inviteSwitch.setOnCheckedChangeListener(checkedChangeListener);

                cancelContainer.setVisibility(View.VISIBLE);
                cancelLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Loading is shown and the label disabled until the request answers, so
                        // repeated taps do not start a second cancel.
                        showLoading();
                        cancelLabel.setEnabled(false);
                        // The request runs on an io thread and its result arrives on the main
                        // thread, where views may be touched; keeping the subscription lets
                        // onPause drop it.
                        dataSubscription.add(cancelChallenge.execute(challenge.id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                               @Override
                                               public void call(Boolean cancelled) {
                                                   // True means the challenge was cancelled, and two
                                                   // entries are popped from the parent's child back
                                                   // stack. False leaves the screen up, hides loading,
                                                   // shows the dialog for "cancel" and lets the user
                                                   // try again.
                                                   if (cancelled) {
                                                       getParentFragment().getChildFragmentManager().popBackStack();
                                                       getParentFragment().getChildFragmentManager().popBackStack();
                                                   }
                                                   else {
                                                       hideLoading();
                                                       showInternetError("cancel");
                                                       cancelLabel.setEnabled(true);
                                                   }
                                               }
                                           }, new Action1<Throwable>() {
                                               @Override
                                               public void call(Throwable throwable) {
                                                   // An error is handled the same way as a false
                                                   // result; the null check only guards the stack trace
                                                   // print.
                                                   if (throwable != null) {
                                                       throwable.printStackTrace();
                                                   }
                                                   hideLoading();
                                                   showInternetError("cancel");
                                                   cancelLabel.setEnabled(true);
                                               }
                                           }
                                ));
                    }
                });
            }
            else {
                inviteContainer.setVisibility(View.GONE);
                horizontalDividerInvite.setVisibility(View.GONE);
                cancelContainer.setVisibility(View.GONE);
                horizontalDividerCancel.setVisibility(View.GONE);
            }
        }
        else {
            // Other users see who owns the challenge and never get the invite switch or the cancel
            // action.
            adminContainer.setVisibility(View.VISIBLE);
            adminValue.setText(challenge.owner.name);

            inviteContainer.setVisibility(View.GONE);
            horizontalDividerInvite.setVisibility(View.GONE);

            cancelContainer.setVisibility(View.GONE);
            horizontalDividerCancel.setVisibility(View.GONE);

            // Quit is offered only while the challenge is not completed or disbanded and the
            // user's status is "joined", compared ignoring case.
            if (challengeIsNotOver() && challenge.self.status.equalsIgnoreCase("joined")) {
                quitContainer.setVisibility(View.VISIBLE);
                quitLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same flow as cancel: the label is disabled and loading shown until the
                        // quit request answers.
                        quitLabel.setEnabled(false);
                        showLoading();
                        dataSubscription.add(quitChallenge.execute(challenge.id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                               @Override
                                               public void call(Boolean quit) {
                                                   // On true two back-stack entries are popped, as
                                                   // after a cancel. On false or an error the dialog
                                                   // reads "Unable to quit challenge. Please try again
                                                   // later." and the label is enabled again.
                                                   if (quit) {
                                                       getParentFragment().getChildFragmentManager().popBackStack();
                                                       getParentFragment().getChildFragmentManager().popBackStack();
                                                   }
                                                   else {
                                                       hideLoading();
                                                       showInternetError("quit");
                                                       quitLabel.setEnabled(true);
                                                   }
                                               }
                                           },
                                        new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                if (throwable != null) {
                                                    throwable.printStackTrace();
                                                }
                                                hideLoading();
                                                showInternetError("quit");
                                                quitLabel.setEnabled(true);
                                            }
                                        }
                                ));
                    }
                });
            }
            else {
                quitContainer.setVisibility(View.GONE);
            }
        }

        return v;
    }

    /**
     * Any status other than completed or disbanded, in any letter case, counts as still running;
     * for example "COMPLETED" makes this return false.
     */
    private boolean challengeIsNotOver() {
        return !challenge.status.equalsIgnoreCase("completed")
                && !challenge.status.equalsIgnoreCase("disbanded");
    }

    /**
     * Sends the new open-invite value b each time the user flips the switch, and the switch stays
     * disabled until the answer arrives.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
            inviteSwitch.setEnabled(false);
            dataSubscription.add(updateChallengeInviteSetting.execute(challenge.id, b)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean updated) {
                            inviteSwitch.setEnabled(true);
                            // On false the switch goes back to !b, its previous value. The
                            // listener is detached first so this programmatic change does not fire
                            // another request, then attached again.
                            if (!updated) {
                                inviteSwitch.setOnCheckedChangeListener(null);
                                inviteSwitch.setChecked(!b);
                                inviteSwitch.setOnCheckedChangeListener(checkedChangeListener);
                                showInternetError("change invite setting for");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // An error is handled like a false result: the dialog is shown, the
                            // switch reverts to !b with the listener detached, and it is enabled
                            // again.
                            showInternetError("change invite setting for");
                            inviteSwitch.setOnCheckedChangeListener(null);
                            inviteSwitch.setChecked(!b);
                            inviteSwitch.setOnCheckedChangeListener(checkedChangeListener);
                            inviteSwitch.setEnabled(true);
                        }
            }));

        }
    };

    /**
     * The message is built from the verb phrase passed in. "quit" gives "Unable to quit challenge.
     * Please try again later.", and "change invite setting for" gives "Unable to change invite
     * setting for challenge. Please try again later." The fragment must be attached so getContext
     * has a context.
     */
    private void showInternetError(String action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Error")
                .setMessage("Unable to " + action + " challenge. Please try again later.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This unsubscribes pending requests, so their callbacks do not touch views after pause.
        // clear() keeps the composite usable for requests started after resume. The loading
        // indicator and the controls those callbacks would have restored are restored here.
        dataSubscription.clear();
        // getView is null when onCreateView returned early, and in that case the fields below were
        // never assigned.
        if (getView() != null) {
            hideLoading();
            cancelLabel.setEnabled(true);
            quitLabel.setEnabled(true);
            inviteSwitch.setEnabled(true);
        }
    }

    /**
     * getView must be non-null here, and the inflated layout must contain the loading view.
     */
    private void showLoading() {
        getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        getView().findViewById(R.id.loading).setVisibility(View.GONE);
    }

}
