/*
 * Shows a read-only summary of a challenge being built, read from two shared singletons, and
 * uploads it when the create button is pressed. onCreate matches the setup's type, goal and
 * workout type ids against the spec's lists to find display names, and each summary row opens its
 * own edit screen. The upload Observable is cached and handed across configuration changes, so a
 * recreated instance subscribes to the same upload instead of starting another. After a successful
 * upload the setup singleton is cleared and the main screen is brought to the front, at once if
 * this screen is resumed, otherwise on the next onResume.
 */
package com.melvato.movecoachlib.ui.createChallenge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.ChallengeSetup;
import com.melvato.movecoachlib.model.ChallengeSpec;
import com.melvato.movecoachlib.repository.ChallengeSetupSingleton;
import com.melvato.movecoachlib.repository.ChallengeSpecSingleton;
import com.melvato.movecoachlib.repository.UploadChallenge;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.FontManager;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChallengeReviewActivity extends AppCompatActivity {

    private static final String TAG = ChallengeReviewActivity.class.getSimpleName();
    /**
     * Bundle keys under which the two flags survive recreation, written in onSaveInstanceState and
     * read back in onCreate.
     */
    private static final String KEY_RESUMED = "key_resumed";
    private static final String KEY_SUCCESSFUL_UPLOAD = "key_successful_upload";

    /**
     * Shared holders read in onCreate; the setup holder is cleared when the spec is missing and
     * after a successful upload.
     */
    private ChallengeSpecSingleton challengeSpecSingleton = ChallengeSpecSingleton.getInstance();
    private ChallengeSetupSingleton challengeSetupSingleton = ChallengeSetupSingleton.getInstance();
    private UploadChallenge uploadChallenge = new UploadChallenge();
    /**
     * This instance's subscription to upload, released in onDestroy so results are not delivered
     * to a destroyed instance.
     */
    private Subscription uploadSubscription;
    /**
     * The upload in flight. It is cached, so subscribing again does not upload again, and it is
     * handed to the instance recreated after a configuration change, which then gets its result.
     */
    private Observable<Boolean> upload;
    /**
     * True between onResume and onPause; decides whether a successful result navigates away now or
     * waits for onResume.
     */
    private boolean activityResumed;
    /**
     * Set once the server accepts the challenge and saved in the bundle, so a recreated instance
     * still navigates away when it resumes.
     */
    private boolean successfulUpload;
    private ChallengeSpec challengeSpec;
    private ChallengeSetup challengeSetup;
    private TextView title;
    private TextView name;
    private TextView type;
    private TextView goal;
    private TextView activity;
    private TextView startDate;
    private TextView endDate;
    private View endDateSeparator;
    private Button createButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the view
        setContentView(R.layout.activity_review_challenge);

        // Setup the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // Restore the resumed and upload state
        if (savedInstanceState != null) {
            activityResumed = savedInstanceState.getBoolean(KEY_RESUMED);
            successfulUpload = savedInstanceState.getBoolean(KEY_SUCCESSFUL_UPLOAD);
        }

        FontManager.setTypeface(toolbar, FontManager.OPENSANS_BOLD);

        // Grab singletons
        challengeSpec = challengeSpecSingleton.getChallengeSpec();
        // Without a spec no name can be resolved, so the setup is cleared as well, the main screen
        // replaces this one, and the return skips all view setup.
        if (challengeSpec == null) {

            // Immediately navigate back to the main screen
            Log.e(TAG, "ChallengeSpec singleton was null! Aborting challenge creation!");
            challengeSetupSingleton.setChallengeSetup(null);
            PPMainActivity.startActivityAndClearTop(this);
            finish();
            return;
        }
        challengeSetup = challengeSetupSingleton.getChallengeSetup();

        // Assign views
        createButton = (Button) findViewById(R.id.create_button);
        title = (TextView) findViewById(R.id.title);
        FontManager.setTypeface(title, FontManager.OPENSANS_BOLD);
        name = (TextView) findViewById(R.id.name);
        type = (TextView) findViewById(R.id.challenge_type);
        goal = (TextView) findViewById(R.id.goal_type);
        activity = (TextView) findViewById(R.id.activity_type);
        startDate = (TextView) findViewById(R.id.start_date);
        endDate = (TextView) findViewById(R.id.end_date);
        endDateSeparator = findViewById(R.id.end_date_separator);

        // Setup the view based on the user's input
        FontManager.setTypeface(name, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(type, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(goal, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(activity, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(startDate, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(endDate, FontManager.OPENSANS_REGULAR);
        name.setText(challengeSetup.getName());
        // Only a type whose id matches the setup's type id, ignoring case, fills the type,
        // activity and goal rows; if none matches, those rows keep their layout text.
        for (ChallengeSpec.Type t : challengeSpec.types) {
            if (t.id.equalsIgnoreCase(challengeSetup.getTypeId())) {
                type.setText(t.name);
                for (final ChallengeSpec.Type.WorkoutType wt : t.workoutTypes) {
                    for (String workoutTypeId : challengeSetup.getAllowedWorkoutTypeIds()) {
                        if (workoutTypeId.equalsIgnoreCase(wt.id)) {
                            // Names are joined in the order of the spec's workoutTypes, not the
                            // setup's list; allowed ids [walk, run] with spec order Run then Walk
                            // give "Run, Walk". An id listed twice in the setup appears twice.
                            activity.setText(activity.getText().toString().isEmpty() ? wt.name : activity.getText() + ", " + wt.name);
                        }
                    }
                }
                // The listener is never removed, so it runs on every layout pass; once the joined
                // list wraps past one line it gets 16dp top and bottom margins, which is 32 px
                // each at a display density of 2.0.
                activity.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (activity.getLineCount() > 1) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.getLayoutParams();
                            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                            params.setMargins(0, margin, 0, margin);
                            activity.setLayoutParams(params);
                        }
                    }
                });
                for (ChallengeSpec.Type.GoalType gt : t.goalTypes) {
                    if (gt.id.equalsIgnoreCase(challengeSetup.getGoalTypeId())) {
                        // Chosen by the two flags: with an amount and a distance unit the amount
                        // is followed by the unit; with an amount but no unit the amount is cast
                        // to int first, so 12.9 and a goal named Steps show "12 Steps Goal"; with
                        // no amount only the goal name is shown.
                        if (gt.requiresDistanceUnit && t.requiresAmount) {
                            goal.setText(challengeSetup.getAmount() + " " + challengeSetup.getDistanceUnit() + " Goal");
                        }
                        if (!gt.requiresDistanceUnit && t.requiresAmount) {
                            goal.setText((int) challengeSetup.getAmount() + " " + gt.name + " Goal");
                        }
                        if (!t.requiresAmount) {
                            goal.setText(gt.name + " Goal");
                        }
                    }
                }
            }
        }
        // Millis are shown in the device's default time zone as the full month name, the unpadded
        // day and the year.
        DateTime startDateTime = new DateTime().withMillis(challengeSetup.getStartMillis());
        String startDateString = startDateTime.toString(DateTimeFormat.forPattern("MMMM d, YYYY"));
        startDate.setText("Starts " + startDateString);

        // An end time of 0 means the challenge has no end date, so the row and its separator are
        // hidden.
        if (challengeSetup.getEndMillis() == 0) {
            endDate.setVisibility(View.GONE);
            endDateSeparator.setVisibility(View.GONE);
        }
        DateTime endDateTime = new DateTime().withMillis(challengeSetup.getEndMillis());
        String endDateString = endDateTime.toString(DateTimeFormat.forPattern("MMMM d, YYYY"));
        endDate.setText("Ends " + endDateString);

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload challenge
                showLoading();
                createButton.setEnabled(false);
                createButton.setAlpha(0.3f);
                // A new upload is created only when none exists; after a configuration change
                // upload holds the retained Observable, so this click subscribes to it rather than
                // uploading again.
                if (upload == null) {
                    upload = uploadChallenge.execute(challengeSetup).cache();
                }
                uploadSubscription = upload
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean challengeID) {
                                // Clearing upload lets the next click start a fresh upload and
                                // leaves nothing to retain across a later configuration change.
                                upload = null;
                                hideLoading();
                                createButton.setEnabled(true);
                                createButton.setAlpha(1.0f);
                                Log.i(TAG, "Challenge upload: " + challengeID);
                                // The server refused it: reported like a failed upload.
                                if (!challengeID) {
                                    showUploadErrorMessage();
                                    return;
                                }
                                successfulUpload = true;
                                // While paused, navigation waits for onResume, which checks
                                // successfulUpload.
                                if (activityResumed) {
                                    challengeSetupSingleton.setChallengeSetup(null);
                                    PPMainActivity.startActivityAndClearTop(ChallengeReviewActivity.this);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Same reset as on success; an error and a refusal from the server
                                // show the same dialog.
                                upload = null;
                                createButton.setEnabled(true);
                                createButton.setAlpha(1.0f);
                                if (throwable != null) {
                                    throwable.printStackTrace();
                                }
                                hideLoading();
                                showUploadErrorMessage();
                            }
                        });
            }
        });


        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToChallengeScreen(SelectChallengeNameActivity.class);
            }
        });
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToChallengeScreen(SelectChallengeTypeActivity.class);
            }
        });
        goal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToChallengeScreen(SelectChallengeGoalActivity.class);
            }
        });
        activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToChallengeScreen(SelectChallengeActivityTypesActivity.class);
            }
        });
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToChallengeScreen(SelectChallengeDateActivity.class);
            }
        });
        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToChallengeScreen(SelectChallengeDateActivity.class);
            }
        });

        // An upload still in flight when the previous instance was destroyed by a configuration
        // change is awaited here, so its result reaches this screen.
        upload = (Observable<Boolean>) getLastCustomNonConfigurationInstance();
        if (upload != null) {
            // On a fresh start the retained value is null and this is skipped; otherwise
            // callOnClick runs the create listener, which shows the loading view, disables the
            // button and subscribes to the retained upload.
            createButton.callOnClick();
        }
    }

    /**
     * The dialog only dismisses itself; the button is already enabled again, so the user can
     * retry.
     */
    private void showUploadErrorMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle("Error")
                .setMessage("We're sorry, due to an error, we are unable to create a challenge at this time. Please try again.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * The same loading view is shown while an upload is awaited and hidden in both result
     * handlers.
     */
    private void showLoading() {
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        findViewById(R.id.loading).setVisibility(View.GONE);
    }

    private void navigateToChallengeScreen(Class activity) {
        // Both date rows open the same date screen.
        Intent intent = new Intent(this, activity);
        // Reuse an existing screen in the stack, closing those above it
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // The flag is set before successfulUpload is checked, which covers a success that arrived
        // while paused or before recreation.
        activityResumed = true;
        if (successfulUpload) {
            ChallengeSetupSingleton.getInstance().setChallengeSetup(null);
            PPMainActivity.startActivityAndClearTop(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        activityResumed = false;
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate; successfulUpload matters most, since it makes the recreated
        // instance leave on resume.
        outState.putBoolean(KEY_RESUMED, activityResumed);
        outState.putBoolean(KEY_SUCCESSFUL_UPLOAD, successfulUpload);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Null when no upload is in flight, because both result handlers clear it.
        return upload;
    }

    @Override
    protected void onDestroy() {
        if (uploadSubscription != null) {
            // Stops this instance from receiving results; a recreated instance subscribes again to
            // the retained Observable.
            uploadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The up arrow finishes this screen, returning to whatever is below it in the
                // task.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * No extras are passed; the screen reads everything from the singletons, which must be filled
     * before this is called.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ChallengeReviewActivity.class);
        context.startActivity(intent);
    }
}
