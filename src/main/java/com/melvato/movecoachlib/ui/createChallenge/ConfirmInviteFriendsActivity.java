/*
 * Shows the people gathered for a challenge invitation and posts their ids to the server when the
 * button is tapped. It returns a success or fail result code to the activity that started it. The
 * list comes from InviteUserListSingleton. Each removal shrinks it and updates the button label,
 * and an emptied list ends the screen with the fail code. The request runs as an Rx subscription
 * held in a composite, so onPause can cancel it.
 */
package com.melvato.movecoachlib.ui.createChallenge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.InviteList;
import com.melvato.movecoachlib.repository.InviteUserListSingleton;
import com.melvato.movecoachlib.repository.PostInvitedUsers;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.FontManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ConfirmInviteFriendsActivity extends AppCompatActivity {
    private static final String TAG = ConfirmInviteFriendsActivity.class.getSimpleName();

    /**
     * Request code used by startActivity; callers match it in onActivityResult together with the
     * two result codes below.
     */
    public static final int REQUEST_CODE = 125;
    public static final int RESULT_CODE_SUCCESS = 123;
    public static final int RESULT_CODE_FAIL = 124;

    private static final String ARG_CHALLENGE_ID = "ARG_CHALLENGE_ID";

    private InviteFriendsAdapter inviteFriendsAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Read once when the activity is constructed; removals from the adapter callback act on this
     * list.
     */
    private List<InviteList.InviteUser> users = InviteUserListSingleton.getInstance().getInviteUsers();
    private String challengeId;
    private RecyclerView recyclerView;
    private Button nextButton;
    /**
     * Issues the invite request and yields an Observable of whether it succeeded.
     */
    private PostInvitedUsers postInvitedUsers = new PostInvitedUsers();
    /**
     * Holds the in-flight request so it can be cleared when the activity pauses.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_invite_friends);

        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

        // Shows the up arrow, which onOptionsItemSelected handles as the home item.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        FontManager.setTypeface(toolbar, FontManager.OPENSANS_BOLD);

        // With nothing to invite, failure is reported at once and the views are never set up.
        if (users.isEmpty()) {
            setResult(RESULT_CODE_FAIL);
            finish();
            return;
        }

        // Null if the intent was not built by startActivity, since getStringExtra returns null for
        // a missing key.
        challengeId = getIntent().getStringExtra(ARG_CHALLENGE_ID);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        nextButton = (Button) findViewById(R.id.next_button);

        // The label follows the count: 3 users give INVITE 3 PEOPLE, and one user gives the
        // singular form.
        if (users.size() > 1) {
            nextButton.setText("INVITE " + users.size() + " PEOPLE");
        } else {
            nextButton.setText("INVITE 1 PERSON");
        }

        // Disabling the button first blocks a second tap from sending a duplicate request while
        // one is pending. Each failure path re-enables it through showInternetError.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //send stuff off to remote server
                nextButton.setEnabled(false);
                final ArrayList<String> usersToInvite = new ArrayList<>();
                for (InviteList.InviteUser user: users) {
                    usersToInvite.add(user.id);
                }
                // The post runs on the io scheduler and its result arrives on the main thread,
                // where views and setResult can be touched.
                subscriptions.add(postInvitedUsers.execute(challengeId, usersToInvite)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean success) {
                                // A false result is handled like a network error, leaving the
                                // screen open for a retry.
                                if (success) {
                                    setResult(RESULT_CODE_SUCCESS);
                                    finish();
                                } else {
                                    showInternetError();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Logs the stack trace when there is one, then shows the same
                                // retry dialog.
                                if (throwable != null) {
                                    throwable.printStackTrace();
                                }
                                showInternetError();
                            }
                        }));
            }
        });


        linearLayoutManager = new LinearLayoutManager(App.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Passing false turns selection off, so each row shows a remove button that calls
        // onItemRemoved.
        inviteFriendsAdapter = new InviteFriendsAdapter(users, this,
                new InviteFriendsAdapter.Callback() {
                    @Override
                    public void onItemRemoved(InviteList.InviteUser invitedPerson) {
                        // notifyDataSetChanged redraws every row after the removal; change
                        // animations are turned off further down.
                        users.remove(invitedPerson);
                        inviteFriendsAdapter.notifyDataSetChanged();

                        if (users.size() > 1) {
                            nextButton.setText("INVITE " + users.size() + " PEOPLE");
                        } else if (users.size() == 1) {
                            nextButton.setText("INVITE 1 PERSON");
                        } else if (users.size() == 0) {
                            setResult(RESULT_CODE_FAIL);
                            finish();
                        }
                    }

                    @Override
                    public void onInviteClicked() {

                    }

                    @Override
                    public void onItemSelected(InviteList.InviteUser invitedPerson) {
                    }

                    @Override
                    public void onItemDeselected(InviteList.InviteUser invitedPerson) {
                    }
                },
                false);
        recyclerView.setAdapter(inviteFriendsAdapter);

        //get rid of flickering on remove
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }


    @Override
    protected void onPause() {
        // clear() unsubscribes any pending post but leaves the composite usable for later adds. A
        // result that arrives after pausing is dropped, so the button is enabled again for a
        // retry.
        subscriptions.clear();
        nextButton.setEnabled(true);
        super.onPause();
    }

    /**
     * Re-enables the button so the user can try again, then shows a dialog whose only action
     * dismisses it.
     */
    private void showInternetError() {
        nextButton.setEnabled(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Error")
                .setMessage("Unable to invite users. Please try again later.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        switch ( item.getItemId() ) {
            // Finishing without setResult gives the caller RESULT_CANCELED.
            case android.R.id.home:
                finish();  // close this activity and return to preview
                return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * The context must be an AppCompatActivity, because it is cast to start this screen for a
     * result with REQUEST_CODE.
     */
    public static void startActivity(Context context, String challengeId) {
        Intent i = new Intent(context, ConfirmInviteFriendsActivity.class);
        i.putExtra(ARG_CHALLENGE_ID, challengeId);
        ((AppCompatActivity)context).startActivityForResult(i, REQUEST_CODE);
    }
}
