/*
 * Lets the user pick people to invite to a challenge, identified by the challenge id passed in the
 * launching intent. It loads the candidate list page by page, filtered by typed search text and by
 * the options in a right-hand filter drawer. Selected users are handed to the confirm screen
 * through InviteUserListSingleton, and a success result from that screen is passed back to this
 * activity's caller. The flags isLoading, newSearch and isSearching, all handled on the main
 * thread, keep the scroll paging, searches and filter changes from clashing. Requests are dropped
 * in onPause and started again in onResume, which also refetches the email validation data the
 * email invite dialog needs.
 */
package com.melvato.movecoachlib.ui.createChallenge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.InviteEmailValidation;
import com.melvato.movecoachlib.model.InviteList;
import com.melvato.movecoachlib.repository.FetchInviteEmailValidations;
import com.melvato.movecoachlib.repository.FetchInviteList;
import com.melvato.movecoachlib.repository.InviteUserListSingleton;
import com.melvato.movecoachlib.ui.dialogs.InviteUserDialog;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.FontManager;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InviteFriendsActivity extends AppCompatActivity{

    private static final String TAG = "InviteFriendsActivity";

    /**
     * Stays null until subscribeToEmailValidations delivers a value, and handleEmailInvite only
     * opens the invite dialog once it is set.
     */
    private InviteEmailValidation inviteEmailValidation = null;
    private FetchInviteList fetchInviteList = new FetchInviteList();
    private FetchInviteEmailValidations fetchInviteEmailValidations = new FetchInviteEmailValidations();
    /**
     * Holds every running request so onPause can drop them all at once.
     */
    private CompositeSubscription dataSubscription = new CompositeSubscription();
    /**
     * The latest page response, replaced on every page. It supplies totalPossible for paging and
     * the team, exec and athlete type lists shown by the filter pickers.
     */
    private InviteList inviteList;

    private RecyclerView recyclerView;
    private EditText searchEditText;
    private View emptyView;
    private Button nextButton;
    private ImageView emptyViewImage;
    private TextView emptyViewText, emptyViewInviteText;
    private LinearLayoutManager linearLayoutManager;
    private InviteFriendsAdapter inviteFriendsAdapter;
    /**
     * The same list object the adapter renders. Pages are appended to it in place and it is
     * cleared on a new search, so it must never be reassigned.
     */
    private List<InviteList.InviteUser> users = new ArrayList<>();
    /**
     * True while a page request is in flight, so the scroll listener does not ask for the same
     * offset twice.
     */
    private boolean isLoading = false;
    /**
     * Set when the next response must replace the list instead of extending it.
     */
    private boolean newSearch = false;
    private String searchText = "";
    private boolean isFollowing = false;
    private boolean isFollower = false;
    /**
     * For these three filter ids an empty string means no filter. The initial load sends them
     * empty, and the filter button turns white when all of them are empty.
     */
    private String execId = "";
    private String teamId = "";
    private String athleteTypeId = "";
    private String challengeId;
    /**
     * Blocks a second IME "done" search until the current request succeeds, fails or is dropped in
     * onPause.
     */
    private boolean isSearching = false;

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private Button applyButton;
    private Button clearButton;
    private TextView filterButton;
    private TextView filterTitle;
    private View followingFilterContainer;
    private TextView followingFilterLabel;
    private TextView followingFilterCheckmark;
    private View followerFilterContainer;
    private TextView followerFilterLabel;
    private TextView followerFilterCheckmark;
    private View teamFilterContainer;
    private TextView teamFilterLabel;
    private TextView teamFilterValue;
    private View execFilterContainer;
    private TextView execFilterLabel;
    private TextView execFilterValue;
    private View athleteTypeFilterContainer;
    private TextView athleteTypeFilterLabel;
    private TextView athleteTypeFilterValue;

    /**
     * Page length the server is assumed to return. A shorter page marks the end of the list.
     */
    private static final int PAGE_SIZE = 20;

    private static final String ARG_CHALLENGE_ID = "ARG_CHALLENGE_ID";
    public static final int RESULT_CODE_SUCCESS = 123;
    public static final int RESULT_CODE_FAIL = 124;

    /**
     * Users ticked in the adapter, in the order they were ticked. The Next button is enabled only
     * while this list is not empty.
     */
    private ArrayList<InviteList.InviteUser> selectedUsers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The challenge id is required, because every list request and the email invite dialog are
        // scoped to it.
        if (getIntent() != null && getIntent().getExtras() != null) {
            challengeId = getIntent().getExtras().getString(ARG_CHALLENGE_ID);
        }
        // Finishes before setContentView, so none of the view fields below are set up and no
        // request starts.
        if (challengeId == null) {
            Log.e(TAG, "ChallengeId was null! Aborting..");
            finish();
            return;
        }

        setContentView(R.layout.activity_invite_friends);

        // set up the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        FontManager.setTypeface(toolbar, FontManager.OPENSANS_BOLD);

        searchEditText = findViewById(R.id.search);
        recyclerView = findViewById(R.id.recycler_view);
        nextButton = findViewById(R.id.next_button);
        // Next starts out disabled and dimmed until a user is selected. The same 0.3 alpha means
        // disabled everywhere else in this class.
        nextButton.setEnabled(false);
        nextButton.setAlpha(0.3f);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm screen reads the selection from the shared singleton rather than
                // from intent extras. onActivityResult empties it again on success.
                InviteUserListSingleton.getInstance().setInviteUsers(selectedUsers);
                ConfirmInviteFriendsActivity.startActivity(InviteFriendsActivity.this, challengeId);
            }
        });

        /* disable keyboard on startup */
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        emptyView = findViewById(R.id.empty_view);
        emptyViewImage = findViewById(R.id.empty_image);
        emptyViewText = findViewById(R.id.empty_text_title);
        emptyViewInviteText = findViewById(R.id.empty_text_invite);
        // The empty-state invite text and the adapter's invite row both lead to the same email
        // invite flow.
        emptyViewInviteText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleEmailInvite();
            }
        });
        FontManager.setTypeface(emptyViewText, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(emptyViewInviteText, FontManager.OPENSANS_SEMIBOLD);

        linearLayoutManager = new LinearLayoutManager(App.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The final true argument and the callback are handled inside InviteFriendsAdapter. This
        // activity keeps its own copy of the selection through the select and deselect callbacks.
        inviteFriendsAdapter = new InviteFriendsAdapter(users, this, new InviteFriendsAdapter.Callback() {
            @Override
            public void onItemSelected(InviteList.InviteUser user) {
                // The same user is not checked for here, so selectedUsers relies on the adapter to
                // report each selection once.
                selectedUsers.add(user);
                nextButton.setAlpha(1f);
                nextButton.setEnabled(true);
            }

            @Override
            public void onItemDeselected(InviteList.InviteUser user) {
                // Only an empty selection disables Next again. Removing one of several selected
                // users leaves it enabled.
                selectedUsers.remove(user);
                if (selectedUsers.isEmpty()) {
                    nextButton.setAlpha(0.3f);
                    nextButton.setEnabled(false);
                }
            }

            @Override
            public void onItemRemoved(InviteList.InviteUser user) {}

            @Override
            public void onInviteClicked() { handleEmailInvite(); }
        }, true);
        recyclerView.setAdapter(inviteFriendsAdapter);

        // prevent blinking when changing rows
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Loads the next page when the user scrolls to the end of the list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // Nothing is requested while a request is running, before the first response
                // arrives, or once every user counted by totalPossible has been loaded.
                if (!isLoading && inviteList != null && users.size() != inviteList.totalPossible) {
                    // This is an end-of-list check. For example, 8 visible rows starting at
                    // position 12 with 20 items gives 8 + 12 = 20, which is at least 20, so the
                    // next page is requested.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        // A first page shorter than PAGE_SIZE is already the whole list, and a
                        // position of -1 means no rows are laid out yet.
                        if (firstVisibleItem >= 0 && totalItemCount >= PAGE_SIZE) {
                            // The offset is the number of users already loaded, so the next page
                            // continues right after the last row. For example, after two full
                            // pages the offset is 40.
                            subscribeToInviteList(users.size(), searchText, isFollower, isFollowing,
                                    execId, teamId, athleteTypeId);
                        }
                    }
                }
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME "done" action starts a search. Other actions return false, so the
                // system handles them normally.
                if (i == EditorInfo.IME_ACTION_DONE && !isSearching) {
                    searchText = textView.getText().toString();
                    isSearching = true;
                    // The current drawer filters are resent with the new text, so a search always
                    // starts again from offset 0 with every active filter.
                    onFiltersApplied(searchText, execId, teamId, isFollower, isFollowing, athleteTypeId);
                    // Moving focus away from the search field and toggling the soft keyboard hides
                    // the keyboard once the search is submitted.
                    nextButton.requestFocus();
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, 0);
                    return true;
                }
                return false;
            }
        });

        // The drawer is set up before the first request, because handleInviteList uses its filter
        // containers and labels.
        setupNavDrawer();
        showLoading();
        // The first load uses offset 0 with no text and no filters. newSearch is still false, so
        // the loading indicator shown just above is the only one.
        subscribeToInviteList(0, "", false, false, "", "", "");
    }

    /**
     * Opens the email invite dialog once validation data is loaded. Otherwise it shows an error
     * and starts another fetch, so the user can tap again once it arrives.
     */
    private void handleEmailInvite() {
        if (inviteEmailValidation != null) {
            InviteUserDialog inviteUserDialog = new InviteUserDialog(this);
            inviteUserDialog.setInviteEmailValidation(inviteEmailValidation);
            inviteUserDialog.setChallengeId(challengeId);
            inviteUserDialog.show();
        }
        else {
            showError();
            subscribeToEmailValidations();
        }
    }

    /**
     * The drawer only changes view state: checkmark visibility and the tags on the value views.
     * Those are turned into filters when the drawer closes.
     */
    private void setupNavDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // no-op
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // no-op
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Closing the drawer in any way, including Apply, a swipe or the filter button,
                // applies whatever the drawer currently shows.
                handleFilterDrawerClosing();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // no-op
            }
        });

        filterButton = findViewById(R.id.filter_button);
        filterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The filter drawer is the right-edge one, and the filter button opens or closes
                // it.
                if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
            }
        });

        navigationView = findViewById(R.id.navigation_view);
        applyButton = findViewById(R.id.apply_button);
        clearButton = findViewById(R.id.clear_button);
        filterTitle = findViewById(R.id.filter_title);
        followingFilterContainer = findViewById(R.id.following_filter_container);
        followingFilterLabel = findViewById(R.id.filter_following_label);
        followingFilterCheckmark = findViewById(R.id.filter_following_checkmark);
        followerFilterContainer = findViewById(R.id.followers_filter_container);
        followerFilterLabel = findViewById(R.id.filter_follower_label);
        followerFilterCheckmark = findViewById(R.id.filter_follower_checkmark);
        teamFilterContainer = findViewById(R.id.team_filter_container);
        teamFilterLabel = findViewById(R.id.filter_team_label);
        teamFilterValue = findViewById(R.id.filter_team_value);
        execFilterContainer = findViewById(R.id.exec_filter_container);
        execFilterLabel = findViewById(R.id.filter_exec_label);
        execFilterValue = findViewById(R.id.filter_exec_value);
        athleteTypeFilterContainer = findViewById(R.id.athlete_type_filter_container);
        athleteTypeFilterLabel = findViewById(R.id.filter_athlete_type_label);
        athleteTypeFilterValue = findViewById(R.id.filter_athlete_type_value);

        FontManager.setTypeface(filterButton, FontManager.FONTAWESOME);
        FontManager.setTypeface(navigationView, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(followerFilterCheckmark, FontManager.FONTAWESOME);
        FontManager.setTypeface(followingFilterCheckmark, FontManager.FONTAWESOME);

        // Whether the checkmark is visible is the only record of the following choice until the
        // drawer closes. The follower checkmark below works the same way.
        followingFilterContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                followingFilterCheckmark.setVisibility(
                        followingFilterCheckmark.getVisibility() == View.VISIBLE ?
                                View.GONE : View.VISIBLE);
            }
        });

        followerFilterContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                followerFilterCheckmark.setVisibility(
                        followerFilterCheckmark.getVisibility() == View.VISIBLE ?
                                View.GONE : View.VISIBLE);
            }
        });

        teamFilterContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The team picker reads inviteList, so it depends on a page having loaded first.
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(InviteFriendsActivity.this);
                builderSingle.setTitle("Choose one");
                final ArrayList<String> teamNames = new ArrayList<>();
                for (InviteList.InviteTeam team : inviteList.inviteTeams) {
                    teamNames.add(team.name);
                }

                // The chosen index picks both the shown name and the team object stored as the
                // tag, because teamNames is built in the same order as inviteTeams.
                builderSingle.setItems(teamNames.toArray(new String[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        teamFilterValue.setText(teamNames.get(which));
                        // The tag holds the chosen object. handleFilterDrawerClosing reads its id
                        // from it, and Clear resets it to null.
                        teamFilterValue.setTag(inviteList.inviteTeams.get(which));
                    }
                });
                AlertDialog alertDialog = builderSingle.create();
                alertDialog.show();

                // The window attributes are changed after show() on this dialog's own window. They
                // make the team list full width and half the screen tall.
                android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager
                        .LayoutParams();
                layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
                layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // For example, a screen 1920 pixels tall gives a dialog 960 pixels tall.
                layoutParams.height = displayMetrics.heightPixels / 2;
                layoutParams.gravity = Gravity.CENTER;
                alertDialog.getWindow().setAttributes(layoutParams);
            }
        });

        execFilterContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(InviteFriendsActivity.this);
                builderSingle.setTitle("Select an executive.");
                final ArrayList<String> execNames = new ArrayList<>();
                for (InviteList.InviteExec exec : inviteList.inviteExecs) {
                    execNames.add(exec.name);
                }
                // As with teams, the index maps both to the name and to the exec object stored in
                // the tag. The athlete type picker below does the same.
                builderSingle.setItems(execNames.toArray(new String[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        execFilterValue.setText(execNames.get(which));
                        execFilterValue.setTag(inviteList.inviteExecs.get(which));
                    }
                });
                builderSingle.show();
            }
        });

        athleteTypeFilterContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(InviteFriendsActivity.this);
                builderSingle.setTitle("Select an athlete type.");
                final ArrayList<String> athleteTypeNames = new ArrayList<>();
                for (InviteList.InviteAthleteType athleteType : inviteList.inviteAthleteTypes) {
                    athleteTypeNames.add(athleteType.name);
                }
                builderSingle.setItems(athleteTypeNames.toArray(new String[]{}), new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        athleteTypeFilterValue.setText(athleteTypeNames.get(which));
                        athleteTypeFilterValue.setTag(inviteList.inviteAthleteTypes.get(which));
                    }
                });
                builderSingle.show();
            }
        });

        // Apply only closes the drawer, and the close listener then applies the filters.
        applyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        });

        // Clear only resets the drawer views. The filters are not changed until the drawer closes.
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                teamFilterValue.setText("");
                teamFilterValue.setTag(null);
                execFilterValue.setText("");
                execFilterValue.setTag(null);
                athleteTypeFilterValue.setText("");
                athleteTypeFilterValue.setTag(null);
                followerFilterCheckmark.setVisibility(View.GONE);
                followingFilterCheckmark.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the drawer views into the filter fields, recolours the filter button, and always
     * reloads from offset 0. The onFiltersApplied call at the end sets newSearch again whether or
     * not any value changed.
     */
    private void handleFilterDrawerClosing() {
        boolean followingValueUpdated, followerValueUpdated;
        String newTeamId = "";
        String newExecId = "";
        String newAthleteType = "";

        if (teamFilterValue.getTag() != null) {
            InviteList.InviteTeam inviteTeam = (InviteList.InviteTeam) teamFilterValue.getTag();
            newTeamId = inviteTeam.id;
        }
        // The comparison ignores case, so an id that differs only in letter case leaves teamId as
        // it was.
        if (!teamId.equalsIgnoreCase(newTeamId)) {
            teamId = newTeamId;
            newSearch = true;
        }

        if (execFilterValue.getTag() != null) {
            InviteList.InviteExec inviteExec = (InviteList.InviteExec) execFilterValue.getTag();
            newExecId = inviteExec.id;
        }
        if (!execId.equalsIgnoreCase(newExecId)) {
            execId = newExecId;
            newSearch = true;
        }

        if (athleteTypeFilterValue.getTag() != null) {
            InviteList.InviteAthleteType inviteAthleteType =
                    (InviteList.InviteAthleteType) athleteTypeFilterValue.getTag();
            newAthleteType = inviteAthleteType.id;
        }
        if (!athleteTypeId.equalsIgnoreCase(newAthleteType)) {
            athleteTypeId = newAthleteType;
            newSearch = true;
        }

        // A visible checkmark means the filter is on.
        followingValueUpdated = followingFilterCheckmark.getVisibility() == View.VISIBLE;
        if (isFollowing != followingValueUpdated) {
            isFollowing = followingValueUpdated;
            newSearch = true;
        }

        followerValueUpdated = followerFilterCheckmark.getVisibility() == View.VISIBLE;
        if (isFollower != followerValueUpdated) {
            isFollower = followerValueUpdated;
            newSearch = true;
        }

        int colorRes;
        // The button is white only when no id is set and both checkmarks are off. Any active
        // filter turns it orange.
        if (execId.isEmpty() && teamId.isEmpty() && athleteTypeId.isEmpty() &&
                !followingValueUpdated && !followerValueUpdated) {
            colorRes = R.color.white;
        }
        else {
            colorRes = R.color.runcoach_orange;
        }
        filterButton.setTextColor(getResources().getColor(colorRes));

        // searchText is kept, so the typed text and the drawer filters always travel together in
        // one request.
        onFiltersApplied(searchText, execId, teamId, isFollower, isFollowing, athleteTypeId);
    }

    private void subscribeToInviteList(final int offset, String text, boolean isFollowing, boolean
            isFollower, String execId, String teamId, String athleteTypeId) {
        // isLoading stays true until a page is handled or the request fails, which keeps the
        // scroll listener from requesting the same offset twice.
        isLoading = true;
        // Only a new search shows the full loading indicator. Paging from scrolling does not.
        if (newSearch) {
            showLoading();
        }
        // The flag is captured at request time so the callback knows whether this response was
        // asked for as a new search.
        final boolean isNewSearch = newSearch;
        dataSubscription.add(fetchInviteList.execute(challengeId, offset, text, isFollowing,
                isFollower, execId, teamId, athleteTypeId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<InviteList>() {
            @Override
            public void call(InviteList inviteList) {
                // A page requested before a new search started is stale: the search's own result
                // replaces the list, and isLoading stays set until it arrives.
                if (newSearch && !isNewSearch) {
                    return;
                }
                hideLoading();
                handleInviteList(inviteList, isNewSearch);
                isSearching = false;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
                // On failure every flag is reset so scrolling, searching or resuming can try
                // again, and the current list is left as it was.
                hideLoading();
                isSearching = false;
                isLoading = false;
                showError();
            }
        }));
    }

    /**
     * Stores the given text and filters as current state and requests page 0 as a new search,
     * which replaces the list and the selection when it returns.
     */
    public void onFiltersApplied(String searchText, String execId, String teamId,
                                 boolean isFollower, boolean isFollowing, String athleteTypeId) {
        this.execId = execId;
        this.teamId = teamId;
        this.athleteTypeId = athleteTypeId;
        this.isFollower = isFollower;
        this.isFollowing = isFollowing;

        this.searchText = searchText;
        newSearch = true;
        subscribeToInviteList(0, searchText, isFollower, isFollowing, execId, teamId, athleteTypeId);
    }

    @Override
    protected void onResume() {
        // The email validation data is fetched on every resume, because onPause drops any fetch
        // still running.
        subscribeToEmailValidations();
        // A first page or a new search dropped by onPause is requested again.
        if (!isLoading && (inviteList == null || newSearch)) {
            subscribeToInviteList(0, searchText, isFollower, isFollowing, execId, teamId, athleteTypeId);
        }
        super.onResume();
    }

    /**
     * Only a success stores the result. A failure is ignored and inviteEmailValidation keeps its
     * old value, often null, until handleEmailInvite tries again.
     */
    private void subscribeToEmailValidations() {
        dataSubscription.add(fetchInviteEmailValidations.execute().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<InviteEmailValidation>() {
            @Override
            public void call(InviteEmailValidation inviteEmailValidation) {
                InviteFriendsActivity.this.inviteEmailValidation = inviteEmailValidation;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        }));
    }

    @Override
    protected void onPause() {
        // clear() unsubscribes every pending request but leaves the composite usable for new
        // requests in onResume. Callbacks for dropped requests never run, which is why the flags
        // are reset by hand here.
        dataSubscription.clear();
        isLoading = false;
        isSearching = false;
        super.onPause();
    }

    /**
     * Takes over the latest response, resets the list and selection for a new search, appends the
     * page, then shows or hides filter controls and the empty view based on the response.
     */
    private void handleInviteList(InviteList inviteList, boolean newSearch) {
        this.inviteList = inviteList;
        // A new search also clears the adapter's own selection and hides the invite row, so the
        // selection and the Next button start over together.
        if (newSearch) {
            users.clear();
            inviteFriendsAdapter.clearSelections();
            selectedUsers.clear();
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.3f);
            inviteFriendsAdapter.setInviteRowVisible(false);
        }

        // Pages are added in arrival order. For example, pages of 20, 20 and 7 give 47 users.
        users.addAll(inviteList.inviteUsers);
        // With the example above, the page of 7 is shorter than PAGE_SIZE, so the invite row
        // appears after the last user.
        if (inviteList.inviteUsers.size() < PAGE_SIZE) { // we're at the end
            inviteFriendsAdapter.setInviteRowVisible(true);
        }
        inviteFriendsAdapter.notifyDataSetChanged();
        // From here on, responses are treated as paging again and isLoading lets the scroll
        // listener request more.
        this.newSearch = false;
        isLoading = false;

        // The server's labels decide which filters are offered. A null label or list hides that
        // filter container for this response.
        if (inviteList.teamLabel == null) {
            teamFilterContainer.setVisibility(View.GONE);
        }
        else {
            teamFilterContainer.setVisibility(View.VISIBLE);
            teamFilterLabel.setText(inviteList.teamLabel + ":");
        }

        if (inviteList.execLabel == null) {
            execFilterContainer.setVisibility(View.GONE);
        }
        else {
            execFilterContainer.setVisibility(View.VISIBLE);
            execFilterLabel.setText(inviteList.execLabel + ":");
        }

        if (inviteList.inviteAthleteTypes == null) {
            athleteTypeFilterContainer.setVisibility(View.GONE);
        }
        else {
            athleteTypeFilterContainer.setVisibility(View.VISIBLE);
            athleteTypeFilterLabel.setText("Athlete Type:");
        }

        // The empty view reflects the whole loaded list, not only the latest page.
        if (users == null || users.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
        else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * A plain dialog shared by request failures and by the email invite path before validation
     * data is loaded.
     */
    private void showError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Error").setMessage("Something went wrong. Please try again.")
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
        });
        builder.show();
    }

    /**
     * The loading view is looked up on each call instead of being kept in a field.
     */
    private void showLoading() {
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        findViewById(R.id.loading).setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, just finishes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Puts the challenge id under the key onCreate reads, so onCreate does not finish at once.
     */
    public static void startActivity(Context context, String challengeId) {
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        intent.putExtra(ARG_CHALLENGE_ID, challengeId);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 125 is the request code of the confirm invite screen
        if (requestCode == ConfirmInviteFriendsActivity.REQUEST_CODE &&
                resultCode == RESULT_CODE_SUCCESS) {
            // Passes the success back to this activity's caller and empties the shared list so a
            // later invite flow starts with no users in it.
            setResult(RESULT_CODE_SUCCESS);
            InviteUserListSingleton.getInstance().setInviteUsers(new ArrayList<>());
            finish();
        }
    }
}
