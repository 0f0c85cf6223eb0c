/*
 * Settings screen with rows for account settings, schedule and history, audio feedback and profile
 * privacy. On every resume, getData shows a loading child fragment, zips the user-profile request
 * with the coach request, then either fades the settings view in with the server's privacy value
 * or swaps in a disconnected fragment. The audio switch reads and writes SharedPrefs only. The
 * privacy switch changes the stored user at once, posts the new value, and restores the old value
 * on failure. One CompositeSubscription holds every request and is cleared in onPause, so
 * callbacks stop once the fragment pauses. An optional path argument opens one web page as soon as
 * the view is built.
 */
package com.melvato.movecoachlib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.melvato.movecoachlib.model.Coach;
import com.melvato.movecoachlib.model.UserProfile;
import com.melvato.movecoachlib.repository.coach.CoachRepository;
import com.melvato.movecoachlib.ui.PPBaseFragment;
import com.melvato.movecoachlib.ui.PPDisconnectedFragment;
import com.melvato.movecoachlib.ui.PPLoadingFragment;
import com.melvato.movecoachlib.ui.PPWebViewActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Settings view.
 */
public class SubSettingsFragment extends PPBaseFragment {

    private static final String TAG = SubSettingsFragment.class.getSimpleName();
    private static final String ARG_PATH = "ARG_PATH";

    private TextView mProfilePrivacyLabel;
    private SwitchCompat mProfilePrivacySwitch;
    private View mSettingsView;
    private View disconnectedView;

    /**
     * getCoach is only zipped with the profile request in getData. Its coach is not kept, but an
     * error from it still fails the whole load.
     */
    private CoachRepository coachRepository = new CoachRepository();
    /**
     * Holds the load and every privacy update. clear() in onPause unsubscribes them and leaves the
     * composite usable for the next onResume.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();


    /**
     * onCreateView reads the path once and then removes it from the arguments.
     */
    public static SubSettingsFragment newInstance(String path) {
        SubSettingsFragment fragment = new SubSettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ppsubsettings, container, false);

        // Hidden by getData and faded back in only after a successful load.
        mSettingsView = view.findViewById(R.id.settings);

        View accountSettingsView = view.findViewById(R.id.account_settings);
        View accountSettingsLabel = view.findViewById(R.id.account_settings_text);
        View accountSettingsIcon = view.findViewById(R.id.account_settings_arrow);


        View scheduleHistoryView = view.findViewById(R.id.schedule_history);
        View scheduleHistoryLabel = view.findViewById(R.id.schedule_history_text);
        View scheduleHistoryIcon = view.findViewById(R.id.schedule_history_arrow);

        View audioFeedbackLabel = view.findViewById(R.id.audio_feedback_text);
        final TextView audioFeedbackStatus = (TextView) view.findViewById(R.id.audio_feedback_label);
        SwitchCompat audioFeedbackIcon = (SwitchCompat) view.findViewById(R.id.audio_feedback_switch);

        View profilePrivacyLabel = view.findViewById(R.id.profile_privacy_text);
        mProfilePrivacyLabel = (TextView) view.findViewById(R.id.profile_privacy_label);
        mProfilePrivacySwitch = (SwitchCompat) view.findViewById(R.id.profile_privacy_switch);

        FontManager.setTypeface(accountSettingsLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(scheduleHistoryLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(audioFeedbackLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(profilePrivacyLabel, FontManager.OPENSANS_SEMIBOLD);

        FontManager.setTypeface(accountSettingsIcon, FontManager.FONTAWESOME);
        FontManager.setTypeface(scheduleHistoryIcon, FontManager.FONTAWESOME);

        accountSettingsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToAccountSettings();
            }
        });

        scheduleHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToScheduleAndHistory();
            }
        });

        // The initial state is set before the listener is attached, so this setChecked does not
        // write the preference back.
        audioFeedbackIcon.setChecked(SharedPrefs.enableAudio());
        audioFeedbackStatus.setText(
                SharedPrefs.enableAudio() ?
                        R.string.settings_enabled :
                        R.string.settings_disabled
        );

        audioFeedbackIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                audioFeedbackStatus.setText(
                        isChecked ?
                                R.string.settings_enabled :
                                R.string.settings_disabled
                );

                // Saved on every toggle; nothing is sent to the server.
                SharedPrefs.enableAudio(isChecked);
            }
        });

        mProfilePrivacySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mProfilePrivacyLabel.setText(
                        isChecked ?
                                R.string.settings_private :
                                R.string.settings_public
                );
                UserProfile user = SharedPrefs.getUser();
                // Kept so restorePrivacy can put the old value back if the update fails.
                final String previousShowProfile = user.showProfile;
                // The server receives the literal "Private" or "Public", and the stored user keeps
                // it.
                user.showProfile = isChecked ? "Private" : "Public";
                SharedPrefs.setUser(user);

                RuncoachApiV2 apiV2 = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class);
                // On an unsuccessful response or an error the stored value is restored and the data
                // reloaded. Adding the request to subscriptions lets onPause cancel it.
                subscriptions.add(apiV2.setUserProfile(user.showProfile)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Response<JsonObject>>() {
                            @Override
                            public void call(final Response<JsonObject> response) {
                                if (!response.isSuccessful()) {
                                    // isSuccessful is true only for HTTP 200–299, so any 4xx or
                                    // 5xx status takes this path.
                                    restorePrivacy(previousShowProfile);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                restorePrivacy(previousShowProfile);
                            }
                        }));
            }
        });

        // The path is removed after it is read. When the view is recreated, onCreateView runs
        // again and would otherwise reopen the same page.
        String path = getArguments().getString(ARG_PATH);
        getArguments().remove(ARG_PATH);

        if (path != null) {
            // Matched case-insensitively against string resources; an unknown path opens nothing.
            // In this class, the sync-device page is reached only through this path, since no row
            // opens it.
            if (path.equalsIgnoreCase(getString(R.string.path_account_settings))) {
                navigateToAccountSettings();
            } else if (path.equalsIgnoreCase(getString(R.string.path_sync_service))) {
                navigateToSyncDevice();
            } else if (path.equalsIgnoreCase(getString(R.string.path_schedule_history))) {
                navigateToScheduleAndHistory();
            }
        }

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a web page reloads the profile and resets the
        // privacy switch.
        getData();
    }

    private void getData() {

        // The settings stay hidden behind a loading fragment until one of the subscribe callbacks
        // runs. commitAllowingStateLoss keeps the commit from throwing if state has already been
        // saved.
        mSettingsView.setVisibility(View.GONE);
        getChildFragmentManager().beginTransaction()
                 .replace(R.id.settings_container, new PPLoadingFragment())
                 .commitAllowingStateLoss();

        // zip emits once both sources have emitted. Only the profile request has its schedulers
        // set here; the coach observable runs wherever coachRepository places it.
        Observable<CombinedSettingsPageData> observable = Observable.zip(
                RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class)
                        .getUserProfile()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                coachRepository.getCoach(),
                new Func2<Response<JsonObject>, Coach, CombinedSettingsPageData>() {
                    @Override
                    public CombinedSettingsPageData call(final Response<JsonObject> response, final Coach coach) {
                        CombinedSettingsPageData combinedSettingsPageData = new CombinedSettingsPageData();

                        UserProfile user;

                        // The body must carry status "success" and a "response" object. Otherwise
                        // the combiner throws, and RxJava routes the exception to the error
                        // callback, which shows the disconnected fragment. For example, a body
                        // with status "fail" ends there.
                        if (response.isSuccessful()) {
                            JsonObject jsonRoot = response.body();
                            SafeJsonObject jsonWrapper = new SafeJsonObject(jsonRoot);
                            String status = jsonWrapper.getString("status");
                            SafeJsonObject jsonFeedback = jsonWrapper.getSafeJsonObject("response");

                            if (status.equals("success") && jsonFeedback != null) {
                                // SafeJsonObject is used only for the checks. UserProfile is built
                                // from the raw "response" object and the last stored token.
                                JsonObject jsonFeedbackUnprotected = SafeJsonObject.getJsonObject(jsonRoot, "response");
                                user = new UserProfile(SharedPrefs.getLastUserToken(), jsonFeedbackUnprotected);
                                // The server's user replaces the stored one, including any privacy
                                // value the switch listener wrote earlier.
                                SharedPrefs.setUser(user);
                            } else {
                                throw new RuntimeException("Unsuccessful response for /movecoachapi/v3/user/profile/");
                            }
                        } else {
                            throw new RuntimeException("Unsuccessful response for movecoachapi/v3/user/profile/");
                        }

                        combinedSettingsPageData.userProfile = user;
                        return combinedSettingsPageData;
                    }
                }
        );


        subscriptions.add(observable
                .subscribe(
                        new Action1<CombinedSettingsPageData>() {
                            @Override
                            public void call(final CombinedSettingsPageData data) {

                                UserProfile user = data.userProfile;

                                // The privacy listener is already attached. When the loaded value
                                // differs from the switch, this call runs that listener, which
                                // stores the value and posts it to the server again.
                                mProfilePrivacySwitch.setChecked(user.isPrivateProfile());
                                mProfilePrivacyLabel.setText(
                                        user.isPrivateProfile() ?
                                                R.string.settings_private :
                                                R.string.settings_public
                                );

                                // loading_icon is searched across the whole fragment view. If it
                                // is not found, there is no crossfade and mSettingsView stays
                                // GONE.
                                View loadingSpinner = getView().findViewById(R.id.loading_icon);
                                if (loadingSpinner != null) {
                                    App.crossfadeViews(mSettingsView, loadingSpinner);
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                throwable.printStackTrace();
                                // The disconnected fragment fades in and replaces the loading
                                // fragment in the same container.
                                getChildFragmentManager().beginTransaction()
                                         .setCustomAnimations(R.anim.support_fade_in, R.anim.support_fade_out)
                                         .replace(R.id.settings_container, new PPDisconnectedFragment())
                                         .commitAllowingStateLoss();
                                if (disconnectedView != null) {
                                    disconnectedView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                ));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribes a pending load and any privacy updates; the next onResume starts a fresh
        // load.
        subscriptions.clear();
    }

    /**
     * Only the stored value is rolled back. getData then fetches the server's value and sets the
     * switch from it.
     */
    private void restorePrivacy(String previousShowProfile) {
        UserProfile stored = SharedPrefs.getUser();
        stored.showProfile = previousShowProfile;
        SharedPrefs.setUser(stored);
        getData();
    }

    private void navigateToScheduleAndHistory() {

        String userId = SharedPrefs.getUser().userId;

        // The user id fills the format specifier in the URL template.
        String url = String.format(
                RuncoachAPI.getScheduleHistoryUrl(),
                userId
        );

        String title = getString(R.string.settings_schedule_history);
        PPWebViewActivity.startActivity(getActivity(), url, title, true, false);
    }

    private void navigateToAccountSettings() {

        String userId = SharedPrefs.getUser().userId;

        String url = String.format(
                RuncoachAPI.getAccountSettingsUrl(),
                userId
        );

        String title = getString(R.string.settings_account_settings);
        PPWebViewActivity.startActivity(getActivity(), url, title, true, false);
    }

    private void navigateToSyncDevice() {

        String userId = SharedPrefs.getUser().userId;

        String url = String.format(
                RuncoachAPI.getSyncDeviceUrl(),
                userId
        );

        String title = getString(R.string.settings_sync_device);
        // The last two flags are false, true here, while the account and schedule pages pass true,
        // false.
        PPWebViewActivity.startActivity(getActivity(), url, title, false, true);
    }

    /**
     * Data composed from all API calls as this view is created.
     */
    private static class CombinedSettingsPageData {
        public UserProfile userProfile;
    }

}
