/*
 * Shows the dashboard for one challenge, identified by an id passed in the fragment arguments.
 * Each time the fragment resumes it shows a loading indicator and fetches the challenge on an IO
 * thread, then renders it on the main thread. Rendering sets the host tab title, fills the
 * participant list and shows either the pending-invitation header or the joined header, depending
 * on the user's own status. Join and decline go through their own repository calls: an accepted
 * invite refetches and redraws, a declined one pops the parent's back stack, and any failure shows
 * a dialog and re-enables the buttons. Every subscription goes into one CompositeSubscription that
 * is cleared in onPause, so no callback runs after the fragment is paused.
 */
package com.melvato.movecoachlib.ui.createChallenge;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.Challenge;
import com.melvato.movecoachlib.model.ChallengeSetup;
import com.melvato.movecoachlib.model.ChallengeSpec;
import com.melvato.movecoachlib.repository.AcceptChallengeInvite;
import com.melvato.movecoachlib.repository.ChallengeSetupSingleton;
import com.melvato.movecoachlib.repository.ChallengeSingleton;
import com.melvato.movecoachlib.repository.ChallengeSpecSingleton;
import com.melvato.movecoachlib.repository.DeclineChallengeInvite;
import com.melvato.movecoachlib.repository.FetchChallengeById;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.CustomTypefaceSpan;
import com.melvato.movecoachlib.util.FontManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.joda.time.DateTime;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Must be hosted by a PPMainActivity, because the tab title is set through that cast, and must
 * live in a parent fragment's child fragment manager, which is what every back-stack pop and the
 * rules screen use.
 */
public class ChallengeDashboardFragment extends Fragment {

    private static final String TAG = "ChallengeDashboardFragment";

    /**
     * Tag under which the rules fragment is placed in the parent's child fragment manager when
     * "See Details" is tapped.
     */
    private static final String TAG_RULES_FRAGMENT = "TAG_RULES_FRAGMENT";

    /**
     * Bundle key that newInstance writes and onCreateView reads, so the id survives when the
     * framework re-creates the fragment from its arguments.
     */
    private static final String ARG_CHALLENGE_ID = "ARG_CHALLENGE_ID";

    /**
     * Header for an unanswered invitation. After setupViewForUser runs, either this or
     * joinedChallengeView is visible, never both.
     */
    private View pendingChallengeView;
    private TextView inviteLabel;
    private ChallengeCountdownView unacceptedChallengeCountdownView;
    private View unacceptedGoalView;

    private View inviteContainer;
    private TextView inviteIcon;
    private TextView unacceptedLeftTitle;
    private TextView unacceptedLeftValue;
    private TextView unacceptedLeftSubtitle;
    private TextView invitationPendingText;

    private Button joinButton;
    private Button declineButton;

    private View joinedChallengeView;
    private ChallengeCountdownView challengeCountdownView;
    private View challengeWinnerGoalView;
    private TextView dashboardLeftTitle;
    private TextView dashboardLeftRanking;
    private TextView dashboardLeftSubtitle;
    private TextView dashboardCenterTitle;
    private TextView dashboardCenterRanking;
    private TextView dashboardCenterSubtitle;

    private RecyclerView dashboardRecycler;
    private View unnaceptedChallengeCountdownViewContainer;

    private ChallengeSpecSingleton challengeSpecSingleton = ChallengeSpecSingleton.getInstance();
    private ChallengeSetupSingleton challengeSetupSingleton = ChallengeSetupSingleton.getInstance();
    private AcceptChallengeInvite acceptChallengeInvite = new AcceptChallengeInvite();
    private DeclineChallengeInvite declineChallengeInvite = new DeclineChallengeInvite();
    private FetchChallengeById fetchChallengeById = new FetchChallengeById();

    /**
     * Holds the fetch, accept and decline subscriptions together so that onPause can drop all of
     * them in one call.
     */
    private CompositeSubscription dataSubscription = new CompositeSubscription();
    private ChallengeSpec challengeSpec;
    private TextView challengeText;
    private ChallengeSetup challengeSetup;
    private ChallengeDashboardAdapter challengeDashboardAdapter;
    /**
     * Stays null until onCreateView reads the arguments, and every repository call passes this
     * value.
     */
    private String challengeId = null;

    /**
     * Formats with at most one fractional digit and no trailing zero, e.g. 12.34 gives "12.3" and
     * 7.0 gives "7".
     */
    private NumberFormat nf = new DecimalFormat("##.#");

    /**
     * Puts the id into the arguments instead of a field so that a framework-restored instance
     * still finds it.
     */
    public static ChallengeDashboardFragment newInstance(String challenge) {
        ChallengeDashboardFragment challengeDashboardFragment = new ChallengeDashboardFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ARG_CHALLENGE_ID, challenge);

        challengeDashboardFragment.setArguments(bundle);

        return challengeDashboardFragment;
    }

    /**
     * Binds every view and applies fonts once for each view creation. No challenge data is shown
     * until onResume fetches it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null) {
            challengeId = getArguments().getString(ARG_CHALLENGE_ID);
        }

        // With no id, the parent's back stack is popped. The pop is queued rather than immediate,
        // so inflation below still runs and returns a view.
        if (challengeId == null) { getParentFragment().getChildFragmentManager().popBackStack(); }

        View view = inflater.inflate(R.layout.activity_challenge_dashboard, container, false);

        challengeText = (TextView) view.findViewById(R.id.challenge_text);
        FontManager.setTypeface(challengeText, FontManager.OPENSANS_SEMIBOLD);

        joinedChallengeView = view.findViewById(R.id.joined_challenge_header);
        challengeCountdownView = (ChallengeCountdownView) view.findViewById(R.id.challenge_countdown_view);

        challengeWinnerGoalView = view.findViewById(R.id.challenge_winner_goal_container);
        dashboardLeftTitle = (TextView) view.findViewById(R.id.left_title);
        dashboardLeftRanking = (TextView) view.findViewById(R.id.left_ranking);
        dashboardLeftSubtitle = (TextView) view.findViewById(R.id.left_subtitle);
        dashboardCenterTitle = (TextView) view.findViewById(R.id.center_title);
        dashboardCenterRanking = (TextView) view.findViewById(R.id.center_ranking);
        dashboardCenterSubtitle = (TextView) view.findViewById(R.id.center_subtitle);

        inviteContainer = view.findViewById(R.id.invite_container);
        inviteIcon = (TextView) view.findViewById(R.id.invite_icon);
        inviteLabel = (TextView) view.findViewById(R.id.invite_text);

        FontManager.setTypeface(inviteIcon, FontManager.FONTAWESOME);
        FontManager.setTypeface(inviteLabel, FontManager.OPENSANS_BOLD);

        FontManager.setTypeface(dashboardCenterTitle, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(dashboardCenterSubtitle, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(dashboardCenterRanking, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(dashboardLeftTitle, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(dashboardLeftRanking, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(dashboardLeftSubtitle, FontManager.OPENSANS_REGULAR);

        pendingChallengeView = view.findViewById(R.id.pending_challenge_header);

        unacceptedChallengeCountdownView = (ChallengeCountdownView) view.findViewById(R.id.unaccepted_challenge_countdown_view);
        unacceptedGoalView = view.findViewById(R.id.unaccepted_goal_container);
        unacceptedLeftTitle = (TextView) view.findViewById(R.id.unaccepted_left_title);
        unacceptedLeftValue = (TextView) view.findViewById(R.id.unaccepted_left_ranking);
        unacceptedLeftSubtitle = (TextView) view.findViewById(R.id.unaccepted_left_subtitle);
        invitationPendingText = (TextView) view.findViewById(R.id.invitation_title);
        joinButton = (Button) view.findViewById(R.id.join_button);
        declineButton = (Button) view.findViewById(R.id.decline_button);
        unnaceptedChallengeCountdownViewContainer = view.findViewById(R.id.unaccepted_challenge_countdown_view_container);
        FontManager.setTypeface(unacceptedLeftSubtitle, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(unacceptedLeftValue, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(unacceptedLeftTitle, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(invitationPendingText, FontManager.OPENSANS_BOLD);

        dashboardRecycler = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Participants are listed top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        dashboardRecycler.setLayoutManager(layoutManager);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, the dashboard is refetched and fully redrawn whenever
        // the fragment comes back into view, for example after the rules screen is popped.
        showLoading();
        getData();
    }

    /**
     * Runs the fetch on the IO scheduler and delivers on the main thread, because the callbacks
     * touch views. On success the loading indicator is hidden before rendering. On error only the
     * dialog is shown and the indicator stays visible.
     */
    private void getData() {
        dataSubscription.add(fetchChallengeById.execute(challengeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Challenge>() {
                    @Override
                    public void call(Challenge challenge) {
                        hideLoading();
                        handleChallengeData(challenge);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The stack trace is printed only when a throwable is actually present.
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                        showInternetError();
                    }
                })
        );

    }

    /**
     * Copies the participants into a new list for a fresh adapter on every fetch, so each redraw
     * replaces the previous adapter rather than updating it.
     */
    private void handleChallengeData(final Challenge challenge) {
        ((PPMainActivity)getActivity()).setTabTitle(challenge.name);
        // populate recycler
        final ArrayList<Challenge.Participant> participantsList = new ArrayList<>();
        participantsList.addAll(challenge.participantsList);
        // Units are hidden only when the type name equals "race against the clock", ignoring case;
        // any other name, e.g. "Distance", shows them.
        final boolean showUnits = !challenge.type.name.equalsIgnoreCase("race against the clock");
        challengeDashboardAdapter = new ChallengeDashboardAdapter(participantsList, getContext(), showUnits);
        dashboardRecycler.setAdapter(challengeDashboardAdapter);

        setupViewForUser(challenge);
    }

    private void setupViewForUser(final Challenge challenge) {
        // Builds "<description> | See Details", where only the trailing "See Details" is styled
        // and clickable.
        SpannableStringBuilder detailStringBuilder = new SpannableStringBuilder(challenge.type.detailDescription + " | See Details");

        Typeface autoLabelFont = FontManager.getTypeface(FontManager.OPENSANS_SEMIBOLD);
        // The semibold font covers the whole text, from 0 to its length.
        detailStringBuilder.setSpan(new CustomTypefaceSpan("", autoLabelFont), 0, detailStringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // indexOf returns the first match, so the colored range starts at the earliest "See
        // Details" in the combined text and runs to the end.
        detailStringBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.runcoach_light_blue)),
                detailStringBuilder.toString().indexOf("See Details"), detailStringBuilder.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // A tap stores the challenge in ChallengeSingleton, then replaces root_frame in the
        // parent's child manager with the rules fragment. Adding it to the back stack lets Back
        // return here, which resumes this fragment and refetches.
        detailStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ChallengeSingleton.getInstance().setChallenge(challenge);
                FragmentManager fragmentManager = getParentFragment().getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                transaction.replace(R.id.root_frame, new ChallengeRulesFragment(), TAG_RULES_FRAGMENT);
                transaction.commit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling super skips ClickableSpan's default link color and underline, so the
                // light-blue ForegroundColorSpan color shows without an underline.
                ds.setUnderlineText(false);
            }
        }, detailStringBuilder.toString().indexOf("See Details"), detailStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        challengeText.setText(detailStringBuilder, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        challengeText.setMovementMethod(LinkMovementMethod.getInstance());

        // The status is compared ignoring case, and only "pending" shows the invitation header.
        // Every other status shows the joined header.
        if (challenge.self.status.equalsIgnoreCase("pending")) {
            joinedChallengeView.setVisibility(View.GONE);
            pendingChallengeView.setVisibility(View.VISIBLE);
            // Re-enabling here undoes the disabling done by a tap that led to this redraw.
            joinButton.setEnabled(true);
            declineButton.setEnabled(true);

            joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons are disabled so a second tap cannot send another accept or race
                    // a decline. They are re-enabled on failure, and by the redraw of any reload
                    // that still finds the invitation pending. On success getData() redraws the
                    // whole view.
                    joinButton.setEnabled(false);
                    declineButton.setEnabled(false);
                    // A true result refetches through getData, which redraws from the new status.
                    // A false result or an error shows the "join" error dialog and unlocks both
                    // buttons.
                    dataSubscription.add(acceptChallengeInvite.execute(challengeId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean succeeded) {
                                    if (succeeded) {
                                        getData();
                                    } else {
                                        hideLoading();
                                        showInternetError(true);
                                        joinButton.setEnabled(true);
                                        declineButton.setEnabled(true);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (throwable != null) { throwable.printStackTrace(); }
                                    hideLoading();
                                    showInternetError(true);
                                    joinButton.setEnabled(true);
                                    declineButton.setEnabled(true);
                                }
                            })
                    );
                }
            });
            declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons are locked before the confirmation dialog. Only the dialog's
                    // outcome unlocks them again: cancellation, or a failed decline.
                    declineButton.setEnabled(false);
                    joinButton.setEnabled(false);
                    showDeclineMessage();
                }
            });
            // this is an invitation
            // if challenge starts in the future, fill out countdown view
            if (challenge.startMillis > DateTime.now().getMillis()) {
                unacceptedGoalView.setVisibility(View.GONE);
                unnaceptedChallengeCountdownViewContainer.setVisibility(View.VISIBLE);
                unacceptedChallengeCountdownView.setVisibility(View.VISIBLE);
                unacceptedChallengeCountdownView.setStartTime(challenge.startMillis);
            } else if (challenge.type.showTimer) {
                unacceptedGoalView.setVisibility(View.GONE);
                unnaceptedChallengeCountdownViewContainer.setVisibility(View.VISIBLE);
                unacceptedChallengeCountdownView.setVisibility(View.VISIBLE);
                unacceptedChallengeCountdownView.setStartTime(challenge.endMillis);
                unacceptedChallengeCountdownView.setTitle("COUNTDOWN");
            } else {
                // if the challenge started, fill out current progress view
                unnaceptedChallengeCountdownViewContainer.setVisibility(View.GONE);
                unacceptedChallengeCountdownView.setVisibility(View.GONE);
                unacceptedGoalView.setVisibility(View.VISIBLE);

                // The pending header upper-cases " TO GO"; the joined header writes " to go".
                unacceptedLeftTitle.setText(challenge.label + " TO GO");
                // Any non-zero value is formatted, including a negative one, e.g. -1.5 gives
                // "-1.5". The joined header shows anything at or below zero as "0".
                if (challenge.remaining != 0) {
                    unacceptedLeftValue.setText(nf.format(challenge.remaining) + "");
                } else {
                    unacceptedLeftValue.setText("0");
                }
            }
            FontManager.setTypeface(invitationPendingText, FontManager.OPENSANS_BOLD);
        } else {
            joinedChallengeView.setVisibility(View.VISIBLE);
            pendingChallengeView.setVisibility(View.GONE);

            // && binds tighter than ||, so invites look greyed out when the user neither has an
            // open invite nor owns the challenge, or when the challenge is "completed". E.g.
            // openInvite false, isOwner false, status "active" gives grey, and a tap explains who
            // turned invites off.
            if (!challenge.openInvite && !challenge.self.isOwner || challenge.status.equalsIgnoreCase("completed")) {
                if (!challenge.status.equalsIgnoreCase("completed")) {
                    // Enabling here resets any disabled state left by an earlier render of the
                    // same view.
                    inviteContainer.setEnabled(true);
                    inviteContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showNoInvitesMessage(challenge.owner.name);
                        }
                    });
                } else {
                    // A completed challenge disables the container, so taps do nothing.
                    inviteContainer.setEnabled(false);
                }
                inviteIcon.setTextColor(getResources().getColor(R.color.runcoach_mid_light_gray));
                inviteLabel.setTextColor(getResources().getColor(R.color.runcoach_mid_light_gray));
            } else {
                // With an open invite or as owner, and while not completed, a tap opens the invite
                // screen for this challenge id.
                inviteContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InviteFriendsActivity.startActivity(getContext(), challengeId);
                    }
                });
            }

            // if the challenge has not started, fill out countdown view
            if (challenge.startMillis > DateTime.now().getMillis()) {
                challengeWinnerGoalView.setVisibility(View.GONE);
                challengeCountdownView.setVisibility(View.VISIBLE);
                challengeCountdownView.setStartTime(challenge.startMillis);
                challengeCountdownView.setTitle("STARTS IN");
            } else if (challenge.type.showTimer) {
                challengeWinnerGoalView.setVisibility(View.GONE);
                challengeCountdownView.setVisibility(View.VISIBLE);
                challengeCountdownView.setStartTime(challenge.endMillis);
                challengeCountdownView.setTitle("COUNTDOWN");
            } else {
                // if the challenge started, fill out current progress view

                challengeCountdownView.setVisibility(View.GONE);

                challengeWinnerGoalView.setVisibility(View.VISIBLE);
                // Zero and negative values show "0", e.g. -0.4 gives "0", and 3.25 gives "3.2".
                if (challenge.remaining > 0) {
                    dashboardLeftRanking.setText(nf.format(challenge.remaining) + "");
                } else {
                    dashboardLeftRanking.setText("0");
                }
                dashboardLeftTitle.setText(challenge.label + " to go");
            }
            // E.g. label "Miles" and currentValue 12.34 give "miles completed: 12.3".
            dashboardCenterSubtitle.setText(challenge.label.toLowerCase() + " completed: " + nf.format(challenge.self.currentValue));
            // Position 0 is shown as "-", with no ordinal.
            if (challenge.self.position == 0) {
                dashboardCenterRanking.setText("-");
            } else {
                // Builds the ordinal suffix. 11 to 13 in the last two digits always take "th", so
                // 112 gives "112th". Otherwise the last digit decides: 1 gives "1st", 22 gives
                // "22nd", 23 gives "23rd", 40 gives "40th". Math.abs keeps a negative position's
                // last two digits in range 0 to 99.
                String positionString = String.valueOf(challenge.self.position);
                char lastDigit = positionString.charAt(positionString.length() - 1);
                int lastTwoDigits = Math.abs(challenge.self.position % 100);
                String su;
                // 11th, 12th and 13th take "th" despite their last digit
                if (lastTwoDigits >= 11 && lastTwoDigits <= 13) {
                    su = "th";
                } else {
                    switch (lastDigit) {
                        case '1': su = "st"; break;
                        case '2': su = "nd"; break;
                        case '3': su = "rd"; break;
                        default: su = "th"; break;
                    }
                }
                SpannableStringBuilder rankingStringBuilder = new SpannableStringBuilder(challenge.self.position + su);

                // Every suffix has two letters, so length-2 to length covers exactly the suffix,
                // e.g. "nd" in "22nd", which is raised and shrunk to half size.
                rankingStringBuilder.setSpan(new SuperscriptSpan(), rankingStringBuilder.length()-2, rankingStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rankingStringBuilder.setSpan(new RelativeSizeSpan(0.5f), rankingStringBuilder.length()-2, rankingStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                dashboardCenterRanking.setText(rankingStringBuilder);
            }
        }

    }

    private String getUnitsToDisplay(String units) {
        switch (units.toLowerCase()) {
            case "points": return "PTS";
            case "mi": return "Miles";
            case "kms": return "KMs";
            case "workouts": return "WO";
            default: return "";
        }
    }

    @Override
    public void onPause() {
        // clear() unsubscribes everything in flight but, unlike unsubscribe(), leaves the
        // composite usable for the getData call in the next onResume.
        dataSubscription.clear();
        super.onPause();
    }

    /**
     * Shown when the fetch fails. OK dismisses the dialog and pops the parent's back stack,
     * leaving the dashboard. Closing the dialog any other way leaves the fragment showing behind
     * the loading indicator.
     */
    private void showInternetError() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle("Error")
                .setMessage("Unable to fetch challenge. Please try again later.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getParentFragment().getChildFragmentManager().popBackStack();
                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * Used for accept and decline failures: joining true gives "join" and false gives "decline".
     * It only dismisses, so the fragment stays and the callers' re-enabled buttons allow another
     * try.
     */
    private void showInternetError(boolean joining) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle("Error")
                .setMessage("Unable to " + (joining ? "join" : "decline") + " challenge. Please try again later.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * ownerName is concatenated as is. A null name prints as "null".
     */
    private void showNoInvitesMessage(String ownerName) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle("Invites Disabled")
                .setMessage("The invite feature for participants has been turned off by " + ownerName + ", the administrator.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * OK sends the decline. On success the parent's back stack is popped, since the invitation no
     * longer applies. On failure the buttons are unlocked. Pressing OK dismisses rather than
     * cancels, so the cancel listener does not run and the buttons stay locked while the request
     * is in flight.
     */
    private void showDeclineMessage() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setMessage("Are you sure you want to decline this challenge?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dataSubscription.add(declineChallengeInvite.execute(challengeId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                               @Override
                                               public void call(Boolean succeeded) {
                                                   if (succeeded) {
                                                       getParentFragment().getChildFragmentManager().popBackStack();
                                                   } else {
                                                       hideLoading();
                                                       showInternetError(false);
                                                       joinButton.setEnabled(true);
                                                       declineButton.setEnabled(true);
                                                   }
                                               }
                                           }, new Action1<Throwable>() {
                                               @Override
                                               public void call(Throwable throwable) {
                                                   if (throwable != null) { throwable.printStackTrace(); }
                                                   hideLoading();
                                                   showInternetError(false);
                                                   joinButton.setEnabled(true);
                                                   declineButton.setEnabled(true);
                                               }
                                           })
                        );
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel() is used rather than dismiss() so that the cancel listener below
                        // runs and unlocks the buttons.
                        dialog.cancel();
                    }
                })
                // Cancel, Back or a tap outside leaves the invitation answerable again.
                .setOnCancelListener(dialog -> {
                    joinButton.setEnabled(true);
                    declineButton.setEnabled(true);
                });
        alertDialogBuilder.show();
    }

    /**
     * Relies on getView() being non-null, which holds from onResume onward, after onCreateView has
     * returned the view.
     */
    private void showLoading() {
        getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
    }

    /**
     * Also called from the join and decline failure paths, where the indicator may already be
     * hidden. Setting GONE again has no further effect.
     */
    private void hideLoading() {
        getView().findViewById(R.id.loading).setVisibility(View.GONE);
    }
}
