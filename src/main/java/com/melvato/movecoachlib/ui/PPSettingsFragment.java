/*
 * Builds the settings screen and handles what each of its rows does. onCreateView finds the views,
 * sets fonts and click actions (sync-device web page, sub-settings activity, logout confirmation,
 * external links, invite dialog), then reads an optional deep-link path from the arguments and
 * acts on it once. Each onResume reloads the data: getData zips the user-profile request with the
 * coach lookup, showing a loading child fragment and then either crossfading to the settings or
 * swapping in a disconnected fragment. getSubscriptionInfo fills the subscription row when
 * purchases are allowed. Every Rx subscription goes into one CompositeSubscription that onPause
 * clears, and _path is shared by the deep-link code and the navigation methods, which null it
 * after one use.
 */
package com.melvato.movecoachlib.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.Coach;
import com.melvato.movecoachlib.model.InviteEmailValidation;
import com.melvato.movecoachlib.model.SubscriptionInfo;
import com.melvato.movecoachlib.model.UserProfile;
import com.melvato.movecoachlib.repository.FetchInviteEmailValidations;
import com.melvato.movecoachlib.repository.FetchSubscriptionInfo;
import com.melvato.movecoachlib.repository.UserFullProfileRepository;
import com.melvato.movecoachlib.repository.coach.CoachRepository;
import com.melvato.movecoachlib.repository.userAppScreen;
import com.melvato.movecoachlib.ui.dialogs.InviteUserDialog;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.IntercomProfile;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PPSettingsFragment extends PPBaseFragment {

    /**
     * Key for the deep-link path in the arguments bundle; onCreateView removes it after reading so
     * the path is acted on only once.
     */
    private static final String ARG_PATH = "ARG_PATH";
    private static final String URL_PRIVACY_POLICY =
            "https://" + App.getContext().getString(R.string.app_type) + ".com/privacy";
    private static final String URL_TERMS_AND_CONDITIONS =
            "https://" + App.getContext().getString(R.string.app_type) + ".com/toc";
    private static final String TAG = "PPSettingsFragment";

    /**
     * Each fetcher is created with the fragment and reused on every onResume, so repeated loads
     * share the same instances.
     */
    private FetchSubscriptionInfo fetchSubscriptionInfo = new FetchSubscriptionInfo();
    private FetchInviteEmailValidations fetchInviteEmailValidations = new FetchInviteEmailValidations();
    private TextView subscriptionSettingsTextBottom;
    private Button subscriptionSettingsManageButton;
    private TextView subscriptionEndDate;
    private TextView subscriptionName;
    private CoachRepository coachRepository = new CoachRepository();
    private View subscriptionSettingsTextTop;
    private View subscriptionSettingsContainer;
    private View subscriptionDivider;
    private ImageView coachImage;
    private TextView coachSubtitle;
    private TextView coachTitle;
    private View coachContainer;
    private View coachArrow;
    private View mSettingsView;
    /**
     * Pending deep-link path, set in onCreateView and set back to null by navigateToSubSettings
     * and navigateToSyncDevice, so at most one navigation carries it.
     */
    private String _path;
    /**
     * Extra key ("PATH") under which navigateToSubSettings passes the path, so SubSettingsActivity
     * must read the same key.
     */
    private String STATE_PATH = "PATH";
    /**
     * Blocks repeat taps on invite while validations load or the dialog is open. It is reset when
     * the dialog is dismissed, the fetch fails or the screen pauses.
     */
    private boolean inviteDialogShowing = false;
    /**
     * Full-screen cover that either load failure makes visible and that only a successful getData
     * hides again.
     */
    private View disconnectedView;
    private UserFullProfileRepository  userFullProfileRepository = new UserFullProfileRepository();
    /**
     * Holds every Rx subscription this screen starts; onPause calls clear(), which unsubscribes
     * them but leaves the composite usable for the subscriptions the next onResume adds, and stops
     * callbacks from touching views while paused.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * Used only by the top-level settings row to report the "settings" screen before opening
     * sub-settings.
     */
    userAppScreen UserAppScreen = new userAppScreen();


    /**
     * Result of the zip in getData; when it is emitted both fields are non-null, because the zip
     * function throws instead of returning a partial result.
     */
    private static class CombinedSettingsPageData {
        public UserProfile userProfile;
        public Coach coach;

    }

    /**
     * Stores the optional deep-link path in arguments, so it survives fragment recreation until
     * the view has used it once. Null means no navigation on open.
     */
    public static PPSettingsFragment newInstance (String path) {
        PPSettingsFragment fragment = new PPSettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_ppsettings, container, false);

        // Hidden by getData while loading and crossfaded back in once both requests succeed.
        mSettingsView = view.findViewById(R.id.settings);

        View syncDeviceView = view.findViewById(R.id.sync_device);
        View syncDeviceTextView = view.findViewById(R.id.sync_device_text);
        View syncDeviceArrow = view.findViewById(R.id.sync_device_arrow);

        View topLevelSettings = view.findViewById(R.id.top_level_settings);
        View topLevelSettingsText = view.findViewById(R.id.top_level_settings_text);
        View topLevelSettingsArrow = view.findViewById(R.id.top_level_settings_arrow);

        View logout = view.findViewById(R.id.logout);
        subscriptionSettingsContainer = view.findViewById(R.id.subscription_settings);
        subscriptionSettingsTextTop = view.findViewById(R.id.subscription_text);
        subscriptionSettingsTextBottom = (TextView) view.findViewById(R.id.ends_or_renews_text);
        subscriptionSettingsManageButton = (Button) view.findViewById(R.id.subscriptions_manage);
        subscriptionEndDate = (TextView) view.findViewById(R.id.subscription_end_date);
        subscriptionName = (TextView) view.findViewById(R.id.subscription_name);

        View invite = view.findViewById(R.id.invite);

        View inviteDivider = view.findViewById(R.id.invite_divider);
        // In the variant flagged by App.isRunnersWorld the invite row and its divider are removed,
        // so the invite flow cannot start there.
        if (App.isRunnersWorld()) {
            inviteDivider.setVisibility(View.GONE);
            invite.setVisibility(View.GONE);
        }
        disconnectedView = view.findViewById(R.id.disconnected);
        coachTitle = (TextView) view.findViewById(R.id.coach_title);
        coachSubtitle = (TextView) view.findViewById(R.id.coach_subtitle);
        coachImage = (ImageView) view.findViewById(R.id.coach_image);
        coachContainer = view.findViewById(R.id.coach_container);
        coachArrow = view.findViewById(R.id.coach_arrow);
        subscriptionDivider = view.findViewById(R.id.subscription_divider);


        View blog = view.findViewById(R.id.blog);
        View blogText = view.findViewById(R.id.blog_text);
        View blogArrow = view.findViewById(R.id.blog_arrow);

        View workoutVideos = view.findViewById(R.id.workout_videos);
        View workoutVideosText = view.findViewById(R.id.workout_videos_text);
        View workoutVideosArrow = view.findViewById(R.id.workout_videos_arrow);

        View privacyPolicy = view.findViewById(R.id.privacy_policy);
        View termsAndConditions = view.findViewById(R.id.terms_and_conditions);


        // Text rows get the OpenSans semibold face, and the arrow views get FONTAWESOME so that
        // their text draws as icon glyphs.
        FontManager.setTypeface(syncDeviceTextView, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(topLevelSettingsText, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(workoutVideosText, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(blogText, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(logout, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(syncDeviceArrow, FontManager.FONTAWESOME);
        FontManager.setTypeface(blogArrow, FontManager.FONTAWESOME);
        FontManager.setTypeface(workoutVideosArrow, FontManager.FONTAWESOME);
        FontManager.setTypeface(topLevelSettingsArrow, FontManager.FONTAWESOME);
        FontManager.setTypeface(invite, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(coachTitle, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(coachSubtitle, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(coachArrow, FontManager.FONTAWESOME);
        FontManager.setTypeface(privacyPolicy, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(termsAndConditions, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(subscriptionSettingsTextBottom, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(subscriptionSettingsTextTop, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(subscriptionSettingsManageButton, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(subscriptionEndDate, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(subscriptionName, FontManager.OPENSANS_SEMIBOLD);



        // Tapping the coach row first pushes the current full profile to IntercomProfile and then
        // opens its messenger, so the conversation carries up-to-date user data.
        coachContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                IntercomProfile.setUserData(userFullProfileRepository.getAsObject());
                IntercomProfile.displayMessenger();
            }
        });

        syncDeviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToSyncDevice();
            }
        });


        // Logout happens only from the confirm button; the cancel button's listener is empty, and
        // the dialog closes on either button by default.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.settings_log_out_confirm))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                App.logout(getActivity());
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }
        });

        // The blog URL comes from RuncoachAPI and is replaced by a fixed URL in the isRunnersWorld
        // variant; FLAG_ACTIVITY_NEW_TASK lets the browser open in its own task.
        blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent website = new Intent(Intent.ACTION_VIEW, Uri.parse(RuncoachAPI.getBlogUrl()));
                if (App.isRunnersWorld())
                    website = new Intent(Intent.ACTION_VIEW, Uri.parse("https://publisher.example"));
                website.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(website);
            }
        });

        // The video URL is picked by variant checks run in order, so a later matching check
        // overrides an earlier one.
        workoutVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent video2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/examplechannel"));

                if (App.isRuncoach())
                     video2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/examplechannel"));

                if (App.isRunnersWorld())
                    video2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://publisher.example/videos"));
                video2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(video2);
            }
        });

        // The screen report runs without waiting, since both callbacks are empty, and navigation
        // happens straight away whatever its outcome.
        topLevelSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAppScreen.execute("settings", new userAppScreen.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail() {

                    }
                });
                navigateToSubSettings();
            }
        });


        // The flag is set before the fetch starts, so several quick taps while the request is in
        // flight start only one fetch and one dialog.
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!inviteDialogShowing) {
                    inviteDialogShowing = true;
                    getEmailValidations();
                }
            }
        });

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent website = new Intent(Intent.ACTION_VIEW, Uri.parse(URL_PRIVACY_POLICY));
                website.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(website);
            }
        });

        termsAndConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent website = new Intent(Intent.ACTION_VIEW, Uri.parse(URL_TERMS_AND_CONDITIONS));
                website.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(website);
            }
        });



        // Assumes the fragment was made with newInstance; otherwise getArguments() can return null
        // here.
        String path = getArguments().getString(ARG_PATH);
        if (path != null) {
            // _path is set before navigating because navigateToSubSettings reads it. A path that
            // matches none of the strings is still kept and forwarded on the next tap of the
            // top-level settings row.
            _path = path;
            // Removing the key stops a recreated view from replaying the same deep link.
            getArguments().remove(ARG_PATH);
            // Matching ignores case against string resources; the account-settings path and the
            // schedule-history path both end up opening SubSettingsActivity.
            if (path.equalsIgnoreCase(getString(R.string.path_account_settings))) {
                navigateToAccountSettings();
            } else if (path.equalsIgnoreCase(getString(R.string.path_sync_service))) {
                navigateToSyncDevice();
            } else if (path.equalsIgnoreCase(getString(R.string.path_schedule_history))) {
                navigateToSubSettings();
            }
        }

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both loads run on every resume, so changes made on screens opened from here show up on
        // return.
        getData();
        getSubscriptionInfo();
    }


    private void getData() {
        // Settings stay hidden while a PPLoadingFragment fills the container;
        // commitAllowingStateLoss avoids an IllegalStateException if the state was already saved.
        mSettingsView.setVisibility(View.GONE);
        final FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction()
                .replace(R.id.settings_container, new PPLoadingFragment())
                .commitAllowingStateLoss();

        // Combine GET /user/profile and GET /coach into a single result
        Observable<CombinedSettingsPageData> observable = Observable.zip
                (RuncoachRestAdapter
                        .getInstance()
                        .getOldApiRetrofit()
                        .create(RuncoachApiV2.class)
                        .getUserProfile()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                        coachRepository.getCoach(),
                        new Func2<Response<JsonObject>, Coach, CombinedSettingsPageData>() {
                            @Override
                            public CombinedSettingsPageData call (Response<JsonObject> userProfileResponse,
                                                                  Coach coach) {
                                CombinedSettingsPageData result = new CombinedSettingsPageData();


                                // The profile counts only if the HTTP call succeeded and the body
                                // has status "success" with a "response" object; any other case
                                // throws, which zip passes to the error handler, e.g. HTTP 200
                                // with status "error" ends on the disconnected screen.
                                if (userProfileResponse.isSuccessful()) {
                                    JsonObject body = userProfileResponse.body();
                                    SafeJsonObject safeBody = new SafeJsonObject(body);
                                    String status = safeBody.getString("status");
                                    SafeJsonObject bodyResponse = safeBody.getSafeJsonObject("response");
                                    if (status.equals("success") && bodyResponse != null) {
                                        JsonObject jsonResponse =
                                                SafeJsonObject.getJsonObject(body, "response");
                                        // Side effect inside the zip: the user is built with the
                                        // last stored token and saved to SharedPrefs, which the
                                        // success handler then reads back.
                                        UserProfile user = new UserProfile(SharedPrefs.getLastUserToken(), jsonResponse);
                                        SharedPrefs.setUser(user);
                                        result.userProfile = user;
                                    } else {
                                        throw new RuntimeException("Unsuccessful response for " +
                                                "/movecoachapi/v3/user/profile/");
                                    }
                                } else {
                                    throw new RuntimeException("Unsuccessful response for" +
                                            " movecoachapi/v3/user/profile/");
                                }

                                // A null coach is treated as a failed /coach lookup, so the screen
                                // shows as disconnected even if the profile loaded.
                                if (coach != null) {
                                    result.coach = coach;
                                } else {
                                    throw new RuntimeException("Unsuccessful response for /coach");
                                }
                                return result;
                            }
                        });

        // The profile request runs on the io scheduler and is observed on the main thread, so the
        // success handler can touch views directly.
        subscriptions.add(
                observable.subscribe(new Action1<CombinedSettingsPageData>() {
                    @Override
                    public void call (CombinedSettingsPageData combinedSettingsPageData) {
                        Coach coach = combinedSettingsPageData.coach;

                        // Name and image come from the user saved in SharedPrefs by the zip
                        // function, not from the Coach object.
                        coachSubtitle.setText("CONTACT " + SharedPrefs.getUser().coachName);
                        // Both Glide caches are skipped, so each load fetches the image again and
                        // a changed coach image shows at once.
                        Glide.with(getContext())
                                .load(SharedPrefs.getUser().coachImage)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(coachImage);

                        // A load that failed before left the disconnected cover up.
                        disconnectedView.setVisibility(View.GONE);

                        // The loading icon belongs to the PPLoadingFragment placed in the
                        // container; the crossfade from it to the settings runs only when that
                        // icon is found.
                        View v = getView().findViewById(R.id.loading_icon);
                        if (v != null) {
                            App.crossfadeViews(mSettingsView, v);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call (Throwable throwable) {
                        // On any failure the container fades over to a PPDisconnectedFragment and
                        // the disconnected cover is shown; a later successful getData hides the
                        // cover again.
                        throwable.printStackTrace();
                        final FragmentManager fm = getChildFragmentManager();
                        fm.beginTransaction().
                                setCustomAnimations(R.anim.support_fade_in,
                                        R.anim.support_fade_out)
                                .replace(R.id.settings_container,
                                        new PPDisconnectedFragment())
                                .commitAllowingStateLoss();
                        disconnectedView.setVisibility(View.VISIBLE);

                    }
                }));
    }


    private void getEmailValidations() {
        // Validations load on the io scheduler and the dialog opens on the main thread; the invite
        // guard stays set until the dialog is dismissed or the fetch fails.
        subscriptions.add(
                fetchInviteEmailValidations.execute()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<InviteEmailValidation>() {
                            @Override
                            public void call (InviteEmailValidation inviteEmailValidation) {
                                InviteUserDialog dialog = new InviteUserDialog(getContext());
                                dialog.setInviteEmailValidation(inviteEmailValidation);
                                dialog.show();
                                // The dismiss listener is the only path that clears the guard
                                // after a dialog has been shown.
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss (DialogInterface dialog) {
                                        inviteDialogShowing = false;
                                    }
                                });
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call (Throwable throwable) {
                                // No dialog was shown, so allow the invite button to be used again
                                inviteDialogShowing = false;
                                // A generic alert with an empty message; the error itself is not
                                // shown to the user.
                                App.displayAlertDialog(getActivity(), "Unexpected Error", "");
                            }
                        }));
    }


    private void getSubscriptionInfo() {
        // Read from a boolean resource; when it is false nothing is fetched and the subscription
        // row keeps the visibility set in the layout.
        boolean allow_purchases = getContext().getResources()
                .getBoolean(R.bool.allow_purchases);
        if (allow_purchases) {
            subscriptions.add(
                    fetchSubscriptionInfo.execute()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<SubscriptionInfo>() {
                                @Override
                                public void call (SubscriptionInfo subscriptionInfo) {
                                    // Without in-app purchase options the row and its divider are
                                    // hidden and nothing else is filled in.
                                    if (!subscriptionInfo.hasIAPOptions) {
                                        subscriptionDivider.setVisibility(View.GONE);
                                        subscriptionSettingsContainer.setVisibility(View.GONE);
                                        return;
                                    }

                                    // Trial and paid plans differ only in wording: a trial shows
                                    // "Ends" and "Buy", a paid plan "Renews" and "Manage".
                                    subscriptionSettingsTextBottom.setText(subscriptionInfo
                                            .isTrial() ? "Ends" : "Renews");

                                    subscriptionSettingsManageButton
                                            .setText(subscriptionInfo
                                                    .isTrial() ? "Buy" : "Manage");

                                    subscriptionName.setText(subscriptionInfo.getSubscriptionName());
                                    subscriptionEndDate
                                            .setText(subscriptionInfo.getExpirationDate());

                                    // The button does not open a purchase or management flow; a
                                    // tap only shows a long toast asking the user to contact
                                    // support.
                                    subscriptionSettingsManageButton.setOnClickListener(new View
                                            .OnClickListener() {
                                        @Override
                                        public void onClick (View v) {
                                            String message = "Error: Please contact support to " +
                                                    "manage your subscription";
                                            Toast.makeText(getContext(),
                                                    message,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    });

                                    // The row is made visible only after all its fields are
                                    // filled.
                                    subscriptionDivider.setVisibility(View.VISIBLE);
                                    subscriptionSettingsContainer.setVisibility(View.VISIBLE);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call (Throwable throwable) {
                                    // Failure is handled as in getData, so a subscription error
                                    // alone also puts the whole screen into the disconnected
                                    // state.
                                    throwable.printStackTrace();
                                    final FragmentManager fm = getChildFragmentManager();
                                    fm.beginTransaction().
                                            setCustomAnimations(R.anim.support_fade_in,
                                                    R.anim.support_fade_out)
                                            .replace(R.id.settings_container,
                                                    new PPDisconnectedFragment())
                                            .commitAllowingStateLoss();
                                    disconnectedView.setVisibility(View.VISIBLE);
                                }
                            })

            );
        }
    }


    /**
     * Tries the market: URI first; if no app handles it, ActivityNotFoundException is caught and
     * the https store page for the same package opens instead, and that second start is not
     * guarded.
     */
    private void navigateToPlayStore() {
        final String appPackageName = getContext().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }


    @Override
    public void onPause() {
        // Clearing drops any in-flight invite fetch, whose callbacks would have reset the guard,
        // so the guard is reset here to keep the invite row usable after resume.
        subscriptions.clear();
        inviteDialogShowing = false;
        super.onPause();
    }










    /**
     * Account settings open the same activity as sub-settings, and a pending deep-link path is
     * forwarded the same way.
     */
    private void navigateToAccountSettings() {
        navigateToSubSettings();
    }


    private void navigateToSyncDevice() {
        // The URL from RuncoachAPI is a format string that receives the stored user's id, so a
        // user must already be saved in SharedPrefs.
        String urlSyncDevice = RuncoachAPI.getSyncDeviceUrl();
        urlSyncDevice = String.format(urlSyncDevice, SharedPrefs.getUser().userId);
        String title = getString(R.string.settings_sync_device);
        // Opening the sync page uses up any pending deep link, so a later sub-settings tap opens
        // without a path.
        _path = null;
        PPWebViewActivity.startActivity(getActivity(), urlSyncDevice, title,
                false, true);
    }

    private void navigateToSubSettings() {
        // Needs the fragment to be attached, since getActivity() supplies the context for the
        // intent.
        Intent intent = new Intent(getActivity(), SubSettingsActivity.class);
        // Forwards the deep-link path under the key held in STATE_PATH, once. It is added only
        // when one was given.
        if (_path != null)
            intent.putExtra(STATE_PATH, _path);
        // Cleared after it is forwarded, so only the first navigation after a deep link carries
        // it.
        _path = null;
        startActivity(intent);
    }
}
