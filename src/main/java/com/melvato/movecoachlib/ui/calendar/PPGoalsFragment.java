/*
 * Fetches the user's race list from the server on each resume and shows one of three child screens
 * in the R.id.container slot: loading, disconnected, or the goals screen. A successful response is
 * turned into a string and handed through fragment arguments to the nested PPGoalsUIFragment. That
 * fragment parses the string back and builds three sections: the current goal from the first
 * "goalRace" entry, then upcoming and past races, each drawn as a GoalItemView row. The
 * subscriptions container ties the request to the resume/pause cycle, and pausing drops any
 * pending result. The edit and add actions open web pages in PPWebViewActivity, built from URL
 * templates, the signed-in user's id and a race or goal id.
 */
package com.melvato.movecoachlib.ui.calendar;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.PPBaseFragment;
import com.melvato.movecoachlib.ui.PPDisconnectedFragment;
import com.melvato.movecoachlib.ui.PPLoadingFragment;
import com.melvato.movecoachlib.ui.PPWebViewActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.Log;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PPGoalsFragment extends PPBaseFragment {

    private static String TAG = PPGoalsFragment.class.getSimpleName();
    /**
     * Holds the in-flight race-list request. clear() in onPause unsubscribes it but, unlike
     * unsubscribe(), keeps the composite usable for the request added on the next resume.
     */
    private CompositeSubscription subscriptions;

    /**
     * The composite is created once per fragment instance and reused across every pause and
     * resume.
     */
    public PPGoalsFragment() {
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pplayout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume sends a fresh request, so coming back from a web page opened by this screen
        // reloads the list.
        doGetGoals();
    }

    @Override
    public void onPause() {
        // Clearing happens before super.onPause, so a response that arrives later never reaches
        // the callbacks below.
        subscriptions.clear();
        super.onPause();
    }

    private void doGetGoals() {
        // Without a signed-in user no request is sent and the container keeps whatever child it
        // last held.
        if (SharedPrefs.getUser() == null) return;

        // The loading screen goes in first and is later replaced by the result screen.
        // commitAllowingStateLoss lets the transaction run even after instance state has been
        // saved.
        getChildFragmentManager().beginTransaction().replace(R.id.container, new PPLoadingFragment()).commitAllowingStateLoss();

        // A new API proxy is made from the shared Retrofit instance on each call. Network work
        // runs on the io scheduler and results come back on the main thread, where fragment
        // transactions have to run.
        RuncoachApiV2 runcoachApi = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class);
        subscriptions.add(runcoachApi.getRaceList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Response<JsonObject>>() {
            @Override
            public void call(Response<JsonObject> response) {
                // Non-successful HTTP responses land on the disconnected screen.
                if (PPGoalsFragment.this.isPaused()) {
                    // A result delivered while the fragment is paused is ignored, leaving the
                    // loading screen in place until the next resume reloads.
                    return;
                }
                if (!response.isSuccessful()) {
                    getChildFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.support_fade_in, R.anim.support_fade_out)
                            .replace(R.id.container, new PPDisconnectedFragment())
                            .commitAllowingStateLoss();
                    return;
                }

                // The Gson body is passed on as a string because fragment arguments carry the JSON
                // as text. The UI fragment reparses it with org.json.
                JsonObject object = response.body();
                SafeJsonObject json = new SafeJsonObject(object);
                // A "status" of "success" shows the goals screen. Any other status is sorted by
                // its numeric "code" below.
                String status = json.getString("status");
                if (status.equals("success")) {
                    getChildFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.support_fade_in, R.anim.support_fade_out)
                            .replace(R.id.container, PPGoalsUIFragment.newInstance(object.toString(), null))
                            .commitAllowingStateLoss();
                } else {
                    int code = json.getInt("code");
                    // A token error logs the user out instead of showing an error screen. Every
                    // other code shows the disconnected screen, the same as a failed HTTP
                    // response.
                    if (code == RuncoachAPI.API_CODE_TOKEN_ERROR) {
                        Log.e(TAG, "Expired or invalid token");
                        App.logout(getActivity());
                    } else {
                        getChildFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.support_fade_in, R.anim.support_fade_out)
                                .replace(R.id.container, new PPDisconnectedFragment())
                                .commitAllowingStateLoss();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any error signalled by the request observable, such as a network failure, shows
                // the disconnected screen.
                getChildFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.support_fade_in, R.anim.support_fade_out)
                        .replace(R.id.container, new PPDisconnectedFragment())
                        .commitAllowingStateLoss();
            }
        }));
    }

    /**
     * One race row, inflated into this LinearLayout and filled from a race JSON object. optString
     * turns any missing field into an empty string, so absent fields hide parts of the row instead
     * of throwing.
     */
    public static class GoalItemView extends LinearLayout {

        public GoalItemView(final Context context, JSONObject obj) {
            // The two-argument form builds an upcoming-race row, so no medal is shown.
            this(context, obj, false);
        }

        public GoalItemView(final Context context, JSONObject obj, final boolean past) {
            super(context);
            View v = View.inflate(context, R.layout.fragment_ppgoal_item, this);
            View wrapper = v.findViewById(R.id.goal_item_wrapper);
            TextView nameText = v.findViewById(R.id.goal_item_name);
            TextView detailsText = v.findViewById(R.id.goal_item_details);
            TextView statsText = v.findViewById(R.id.goal_item_stats);
            ImageView medalIcon = v.findViewById(R.id.goal_item_medal);

            FontManager.setTypeface(nameText, FontManager.OPENSANS_BOLD);
            FontManager.setTypeface(detailsText, FontManager.OPENSANS_SEMIBOLD);
            FontManager.setTypeface(statsText, FontManager.OPENSANS_SEMIBOLD);

            nameText.setText(obj.optString("name"));

            String distance = obj.optString("distance");
            String date = obj.optString("dateFormatted");
            // Distance and formatted date are merged into one line through the goal_details format
            // string.
            detailsText.setText(context.getString(R.string.goal_details, distance, date));

            String goalTime = obj.optString("timeFormatted");
            String pace = obj.optString("pace");
            String vo2 = obj.optString("vo2");

            // The stats line joins only the fields that are present. Time and pace are each
            // followed by four spaces. For example, with time and pace present and vo2 absent, the
            // line is the goal_time text, four spaces, the goal_pace text, four spaces. If all
            // three are absent the line is hidden.
            String details = "";
            if (goalTime.length() > 0) {
                details = context.getString(R.string.goal_time, goalTime) + "    ";
            }
            if (pace.length() > 0) {
                details += context.getString(R.string.goal_pace, pace) + "    ";
            }
            if (vo2.length() > 0) {
                details += context.getString(R.string.goal_vv02, vo2);
            }
            if (details.length() > 0) {
                statsText.setText(details);
            } else {
                statsText.setVisibility(View.GONE);
            }

            // Only past races show a medal, and upcoming rows hide the icon. A past race without a
            // medalUrl keeps the icon visible as the layout defines it.
            if (past) {
                String medalUrl = obj.optString("medalUrl");
                Log.i(TAG, medalUrl);
                if (medalUrl.length() > 0) {
                    // Relative medal paths are resolved against the API base URL
                    if (!medalUrl.startsWith("http:") && !medalUrl.startsWith("https:")) {
                        // The path is appended directly to the base URL with no separator added,
                        // so any slash between them has to come from one of the two.
                        medalUrl = RuncoachAPI.getApiBaseUrl() + medalUrl;
                    }
                    Log.i(TAG, medalUrl);
                    // Memory and disk caches are both turned off, so the medal is downloaded each
                    // time a row is built. The placeholder shows until the image loads.
                    Glide.with(this.getContext())
                         .load(medalUrl)
                         .placeholder(R.drawable.medal_placeholder_circle)
                         .skipMemoryCache(true)
                         .diskCacheStrategy(DiskCacheStrategy.NONE)
                         .into(medalIcon);
                }
            } else {
                medalIcon.setVisibility(View.GONE);
            }

            // The race id is captured when the row is built, but the user is read from SharedPrefs
            // at click time.
            final String goalID = obj.optString("id");
            wrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit-race template takes the user id first and the race id second.
                    String webUrl = String.format(RuncoachAPI.getEditRaceUrl(), SharedPrefs.getUser().userId, goalID);
                    String title = context.getString(R.string.edit_race);
                    PPWebViewActivity.startActivity(context, webUrl, title, true, false);
                }
            });
        }
    }

    /**
     * Builds the goals screen from the JSON string that newInstance puts in its arguments. The
     * screen is rebuilt from those arguments each time the view is created.
     */
    public static class PPGoalsUIFragment extends PPBaseFragment {

        private static final String ARG_JSON = "ARG_JSON";
        private static final String ARG_PATH = "ARG_PATH";
        private static final String TAG = PPGoalsUIFragment.class.getSimpleName();

        /**
         * The JSON string and the path are stored under separate argument keys. The caller in this
         * file passes null for path.
         */
        public static PPGoalsUIFragment newInstance(String json, String path) {
            PPGoalsUIFragment fragment = new PPGoalsUIFragment();
            Bundle args = new Bundle();
            args.putString(ARG_JSON, json);
            args.putString(ARG_PATH, path);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_ppgoals, container, false);

            View currentGoalWrapper = v.findViewById(R.id.current_goal_wrapper);
            View currentGoalLabel = v.findViewById(R.id.current_goal_label);
            TextView currentGoalName = v.findViewById(R.id.current_goal_name);
            TextView currentGoalDetails = v.findViewById(R.id.current_goal_details);
            View editDetailsLabel = v.findViewById(R.id.edit_details_label);
            Button setGoalButton = v.findViewById(R.id.set_goal_button);

            View currentGoalStatsWrapper =  v.findViewById(R.id.current_goal_stats_wrapper);
            View goalCountdownLabel =  v.findViewById(R.id.goal_countdown_label);
            TextView goalCountdown =  v.findViewById(R.id.goal_countdown);
            TextView goalCountdownDays =  v.findViewById(R.id.goal_countdown_days);
            TextView goalTargetText =  v.findViewById(R.id.goal_target_text);
            TextView goalTargetIcon =  v.findViewById(R.id.goal_target_icon);

            View upcomingGoalsWrapper =  v.findViewById(R.id.upcoming_goals_wrapper);
            View upcomingGoalsLabel =  v.findViewById(R.id.upcoming_goals_label);
            ViewGroup upcomingGoalsContainer =  v.findViewById(R.id.upcoming_goals_container);
            Button addRaceButton =  v.findViewById(R.id.add_race_button);

            View pastGoalsLabel =  v.findViewById(R.id.past_goals_label);
            View pastGoalsWrapper =  v.findViewById(R.id.past_goals_wrapper);
            ViewGroup pastGoalsContainer =  v.findViewById(R.id.past_goals_container);

            FontManager.setTypeface(currentGoalLabel, FontManager.OPENSANS_BOLD);
            FontManager.setTypeface(currentGoalName, FontManager.OPENSANS_BOLD);
            FontManager.setTypeface(currentGoalDetails, FontManager.OPENSANS_SEMIBOLD);
            FontManager.setTypeface(editDetailsLabel, FontManager.FONTAWESOME);
            FontManager.setTypeface(setGoalButton, FontManager.OPENSANS_BOLD);

            FontManager.setTypeface(goalCountdownLabel, FontManager.OPENSANS_BOLD);
            FontManager.setTypeface(goalCountdown, FontManager.OPENSANS_BOLD);
            FontManager.setTypeface(goalCountdownDays, FontManager.OPENSANS_SEMIBOLD);
            FontManager.setTypeface(goalTargetText, FontManager.OPENSANS_BOLD);
            FontManager.setTypeface(goalTargetIcon, FontManager.FONTAWESOME);

            FontManager.setTypeface(upcomingGoalsLabel, FontManager.OPENSANS_BOLD);
            FontManager.setTypeface(addRaceButton, FontManager.OPENSANS_BOLD);

            FontManager.setTypeface(pastGoalsLabel, FontManager.OPENSANS_BOLD);

            // A string that fails to parse leaves obj null. All three sections are then skipped
            // and only the add-race button is wired.
            String json = getArguments().getString(ARG_JSON);
            JSONObject obj = null;
            try {
                obj = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (obj != null) {
                JSONArray goalRaceArray = obj.optJSONArray("goalRace");
                // Only the first goalRace entry is shown. When entries exist, the set-goal button
                // is hidden. When there are none, the current-goal and stats sections are hidden
                // and the set-goal button opens the add-goal page instead.
                if (goalRaceArray != null && goalRaceArray.length() > 0) {
                    final JSONObject curGoal = goalRaceArray.optJSONObject(0);
                    // If the first entry is not a JSON object, the current-goal views stay as
                    // inflated and the set-goal button gets no listener.
                    if (curGoal != null) {
                        setGoalButton.setVisibility(View.GONE);

                        currentGoalName.setText(curGoal.optString("name"));
                        currentGoalDetails.setText(curGoal.optString("dateFormatted"));
                        goalCountdown.setText(curGoal.optString("countDown"));
                        goalTargetText.setText(curGoal.optString("targetText"));

                        editDetailsLabel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The goal id is read when the label is clicked, from the curGoal
                                // object captured by this listener.
                                navigateToEditGoalWebView(curGoal.optString("id"));
                            }
                        });

                        // targetState is expected in a form Color.parseColor accepts, such as
                        // "#RRGGBB". A value it rejects throws, and the catch leaves the icon in
                        // its layout color.
                        String targetIconColor = curGoal.optString("targetState");
                        if (targetIconColor != null) {
                            try {
                                goalTargetIcon.setTextColor(Color.parseColor(targetIconColor));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    currentGoalWrapper.setVisibility(View.GONE);
                    currentGoalStatsWrapper.setVisibility(View.GONE);
                    setGoalButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String webUrl = String.format(RuncoachAPI.getAddGoalUrl(), SharedPrefs.getUser().userId);
                            String title = getString(R.string.set_goal_button);
                            PPWebViewActivity.startActivity(getActivity(), webUrl, title, true, false);
                        }
                    });
                }

                // Upcoming races are appended in array order. Entries that are not JSON objects
                // are skipped, and these rows are built without medals.
                JSONArray upcomingGoalsArray = obj.optJSONArray("futureRace");
                if (upcomingGoalsArray != null && upcomingGoalsArray.length() > 0) {
                    for (int i = 0; i < upcomingGoalsArray.length(); i++) {
                        JSONObject item = upcomingGoalsArray.optJSONObject(i);
                        if (item != null) {
                            upcomingGoalsContainer.addView(new GoalItemView(this.getContext(), item));
                        }
                    }
                }

                // Past races are appended in array order, with medals enabled.
                JSONArray pastGoalsArray = obj.optJSONArray("pastRace");
                if (pastGoalsArray != null && pastGoalsArray.length() > 0) {
                    for (int i = 0; i < pastGoalsArray.length(); i++) {
                        JSONObject item = pastGoalsArray.optJSONObject(i);
                        if (item != null) {
                            pastGoalsContainer.addView(new GoalItemView(this.getContext(), item, true));
                        }
                    }
                }
            }

            // The add-race button is wired whether or not the JSON parsed, so it works even when
            // every section is empty.
            addRaceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String webUrl = String.format(RuncoachAPI.getAddRaceUrl(), SharedPrefs.getUser().userId);
                    String title = getString(R.string.add_race);
                    PPWebViewActivity.startActivity(getContext(), webUrl, title, true, false);
                }
            });

            return v;
        }

        private void navigateToEditGoalWebView(String id) {
            // The edit-goal template takes the user id first and the goal id second. The user is
            // read at click time.
            String webUrl = String.format(RuncoachAPI.getEditGoalUrl(), SharedPrefs.getUser().userId, id);
            String title = getString(R.string.edit_goal);
            PPWebViewActivity.startActivity(getActivity(), webUrl, title, true, false);
        }
    }
}
