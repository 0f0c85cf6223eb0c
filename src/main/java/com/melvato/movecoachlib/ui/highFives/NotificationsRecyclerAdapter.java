/*
 * Shows a list of notifications as RecyclerView rows, each with an image, an icon, a clickable
 * linked text and a date. onBindViewHolder sends challenge notifications ("challengeCompletion",
 * "challengeEnded") to setDataForChallenge and all others to setData. When a bound row is not yet
 * viewed, it marks it read through the API. Each success restarts a five-second main-thread timer,
 * which then refetches notifications. Ids added through addIdToNewNotificationList tint matching
 * rows. Taps on challenge names go out through the Callback supplied by the host.
 */
package com.melvato.movecoachlib.ui.highFives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.model.Notification;
import com.melvato.movecoachlib.repository.FetchNotifications;
import com.melvato.movecoachlib.ui.profile.PPOtherUsersProfileActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.CustomTypefaceSpan;
import com.melvato.movecoachlib.util.FontManager;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Response;

import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

public class NotificationsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor's list, which is stored by reference, not copied; getItemCount
     * and onBindViewHolder read it directly.
     */
    private List<Notification> items = Collections.emptyList();
    private Context context;
    private Callback callback;

    private static final String TAG = NotificationsRecyclerAdapter.class.getSimpleName();
    /**
     * Ids whose rows get the unread background; duplicates are allowed and nothing here removes an
     * id.
     */
    private ArrayList<Integer> newNotificationIds = new ArrayList<>();

    /**
     * Bound to the main looper, so syncRunnable runs on the UI thread; startSync also uses it to
     * cancel a pending run.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private FetchNotifications fetchNotifications = new FetchNotifications();
    private RuncoachApiV2 runcoachApiV2;

    public NotificationsRecyclerAdapter(List<Notification> items, Context context, Callback callback) {
        this.items = items;
        this.context = context;
        this.callback = callback;
        // One API instance per adapter, reused for every mark-as-read request.
        this.runcoachApiV2 = RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class);
    }

    /**
     * The adapter is not notified here, so rows already on screen keep their background until they
     * are bound again.
     */
    public void addIdToNewNotificationList(Integer id) {
        newNotificationIds.add(id);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notification, parent, false);
        return new NotificationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder itemHolder = (NotificationViewHolder) holder;
        Notification notification = items.get(position);

        // Only the last row hides its divider; with 5 items, position 4 gives false and positions
        // 0 to 3 give true.
        boolean showDivider = (position == getItemCount() - 1) ? false : true;
        // The type is matched ignoring case and must not be null.
        if (notification.type.equalsIgnoreCase("challengeCompletion") || notification.type.equalsIgnoreCase("challengeEnded")) {
            itemHolder.setDataForChallenge(context, notification, showDivider, callback);
        } else {
            itemHolder.setData(context, notification, showDivider);
        }

        // The local viewed flag is not changed here, so it stays false until the items are
        // replaced.
        if (!notification.viewed) {
            runcoachApiV2.setNotificationAsRead(notification.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Response<JsonObject>>() {
                        @Override
                        public void call(Response<JsonObject> jsonObjectResponse) {
                            startSync();
                        }
                    }, new Action1<Throwable>() {
                        // Failures are dropped, so a failed request never schedules a sync.
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    /**
     * Debounces the refetch: each call cancels the pending run and restarts the delay. Successes
     * at 0 s, 2 s and 3 s give one fetch at about 8 s.
     */
    private void startSync() {
        handler.removeCallbacks(syncRunnable);
        handler.postDelayed(syncRunnable, 5000L);
    }

    private Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            // The emitted result is ignored through Actions.empty; only errors are handled, by
            // printing the stack trace.
            fetchNotifications.execute("0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Actions.empty(), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable t) {
                            if (t != null) {
                                t.printStackTrace();
                            }
                        }
                    });
        }
    };

    /**
     * Linear scan comparing boxed values with equals, so cost grows with the number of ids added.
     */
    private boolean notificationIsNew(Integer id) {
        for (Integer workingId : newNotificationIds) {
            if (workingId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private ImageView icon;
        private ImageView roundedCornerOverlay;
        private TextView description;
        private TextView date;
        private View horizontalDivider;
        private RelativeLayout rootView;

        public NotificationViewHolder(View v) {
            super(v);
            // The inflated row root must be a RelativeLayout or this cast throws.
            rootView = (RelativeLayout) v;
            image = (ImageView) v.findViewById(R.id.notification_image);
            roundedCornerOverlay = (ImageView) v.findViewById(R.id.rounded_corner_overlay);
            description = (TextView) v.findViewById(R.id.notification_text);
            date = (TextView) v.findViewById(R.id.date);
            horizontalDivider = v.findViewById(R.id.horizontal_divider);
            icon = (ImageView) v.findViewById(R.id.notification_icon);

            // Fonts are set once per holder, not on every bind.
            FontManager.setTypeface(date, FontManager.OPENSANS_REGULAR);
            FontManager.setTypeface(description, FontManager.OPENSANS_REGULAR);
        }

        public void setData(final Context context, final Notification notification, boolean showDivider) {
            // The id must parse as an int or this throws NumberFormatException. Both branches set
            // a color because a recycled holder keeps the previous row's background.
            if (notificationIsNew(Integer.parseInt(notification.id))) {
                rootView.setBackgroundColor(context.getResources().getColor(R.color.notification_unread));
            } else {
                rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            // imageUrl is a path joined to the API base URL, unlike the challenge rows, which load
            // it as given.
            Glide.with(context)
                    .load(RuncoachAPI.getApiBaseUrl() + notification.imageUrl)
                    .into(image);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // highFiveData must not be null. With one or more hi-5s this opens the hi-5
                    // list; otherwise it opens the sender's profile, except for milestones, which
                    // do nothing.
                    if (notification.highFiveData.count > 0) {
                        HighFivesActivity.startActivity(context, notification.highFiveData, "Hi-5s");
                    } else if (!notification.type.equalsIgnoreCase("milestone")) {
                        PPOtherUsersProfileActivity.startActivity(context, notification.senderId);
                    }
                }
            });

            // Exact-case match sets the icon for four types. Any other type keeps the icon from
            // the holder's last binding. Overlay visibility is then settled by the
            // case-insensitive block below.
            switch (notification.type) {
                case "followApproved":
                    roundedCornerOverlay.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.notification_follow);
                    break;
                case "milestoneHi5":
                    roundedCornerOverlay.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.notification_hi5);
                    break;
                case "hi5":
                    roundedCornerOverlay.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.notification_hi5);
                    break;
                case "milestone":
                    roundedCornerOverlay.setVisibility(View.GONE);
                    icon.setImageResource(R.drawable.notification_milestone);
                    break;
            }

            if (notification.type.equalsIgnoreCase("milestone")) {
                roundedCornerOverlay.setVisibility(View.GONE);
                icon.setImageResource(R.drawable.notification_milestone);
            } else {
                roundedCornerOverlay.setVisibility(View.VISIBLE);
            }

            String title;
            // Count 3 gives "Title and 2 others", count 2 gives "Title and 1 other", and counts of
            // 0 or 1 keep the plain title.
            if (notification.highFiveData.count > 1) {
                title = notification.title + " and " +
                        (notification.highFiveData.count - 1) + " other" +
                        (notification.highFiveData.count > 2 ? "s" : "");
            } else {
                title = notification.title;
            }
            final String titleText = title;

            SpannableStringBuilder spannableStringBuilder = getSpannedText(context, notification, titleText);
            description.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            description.setMovementMethod(LinkMovementMethod.getInstance());
            // Once laid out, truncate the text to two lines with an ellipsis
            description.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so this runs once per bind and the setText below does not
                    // queue it again.
                    description.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (description.getLineCount() > 2) {
                        // getLineEnd(1) is the offset just past the second line. The last three
                        // characters of that line and everything after are cut, then "..." is
                        // appended. If line two ends at 80, the kept 77 characters plus "..." give
                        // 80.
                        int lineEndIndex = description.getLayout().getLineEnd(1);

                        // Rebuilt from scratch so the cut applies to a fresh builder with the same
                        // spans as the displayed text.
                        SpannableStringBuilder spannedString = getSpannedText(context, notification, titleText);
                        spannedString.delete(lineEndIndex - 3, spannedString.length()).append("...");

                        description.setText(spannedString, TextView.BufferType.SPANNABLE);
                        description.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            });

            // messageDate is a string of epoch seconds, scaled to milliseconds. It is shown in the
            // default time zone as full month name, two-digit day and year.
            DateTimeFormatter dtf = DateTimeFormat.forPattern("MMMM dd, yyyy");
            DateTime date = new DateTime(Long.valueOf(notification.messageDate) * 1000L);
            this.date.setText(date.toString(dtf));

            // Set in both branches because recycled holders keep the last visibility.
            if (showDivider) {
                horizontalDivider.setVisibility(View.VISIBLE);
            } else {
                horizontalDivider.setVisibility(View.GONE);
            }
        }

        /**
         * Styles the whole title as semibold, link-colored and clickable, then joins it to the
         * message. A null, empty or single-space title yields the message alone, with no link.
         */
        private SpannableStringBuilder getSpannedText(final Context context, final Notification notification, String titleText) {
            SpannableStringBuilder builder = new SpannableStringBuilder(titleText);
            builder.setSpan(new CustomTypefaceSpan("", FontManager.getTypeface(FontManager.OPENSANS_SEMIBOLD)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.linkable_text)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Unlike the image click, this has no milestone check; with no hi-5s it always
                    // opens the sender's profile.
                    if (notification.highFiveData.count > 0) {
                        HighFivesActivity.startActivity(context, notification.highFiveData, "Hi-5s");
                    } else {
                        PPOtherUsersProfileActivity.startActivity(context, notification.senderId);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the link color but drops the default underline.
                    ds.setUnderlineText(false);
                }
            }, 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableStringBuilder spannableStringBuilder;
            if (notification.title == null || notification.title.isEmpty() || notification.title.equalsIgnoreCase(" ")) {
                spannableStringBuilder = new SpannableStringBuilder(notification.message);
            } else {
                // TextUtils.concat keeps the builder's spans, so only the title part is styled and
                // clickable.
                spannableStringBuilder = new SpannableStringBuilder(TextUtils.concat(builder, " ", notification.message));
            }
            return spannableStringBuilder;
        }

        /**
         * Challenge rows use the callback instead of opening screens directly.
         */
        public void setDataForChallenge(final Context context, final Notification notification, boolean showDivider, final Callback callback) {
            if (notificationIsNew(Integer.parseInt(notification.id))) {
                rootView.setBackgroundColor(context.getResources().getColor(R.color.notification_unread));
            } else {
                rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            // The URL is used as given, and both disk and memory caches are skipped, so the image
            // is fetched on every bind.
            Glide.with(context)
                    .load(notification.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(image);

            // Clears a listener left by setData when this holder is recycled from a standard row.
            image.setOnClickListener(null);

            icon.setImageResource(R.drawable.fa_flag_checkered);
            roundedCornerOverlay.setVisibility(View.GONE);

            String titleText = notification.title;
            String messageText = notification.message;

            SpannableStringBuilder challengeNameBuilder = new SpannableStringBuilder(titleText);
            challengeNameBuilder.setSpan(new CustomTypefaceSpan("", FontManager.getTypeface(FontManager.OPENSANS_SEMIBOLD)), 0, challengeNameBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            challengeNameBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.linkable_text)), 0, challengeNameBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            challengeNameBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The host gets the record id and whether the challenge has ended.
                    callback.onChallengeClicked(notification.recordId, notification.type.equalsIgnoreCase("challengeEnded"));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, 0, challengeNameBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            Spanned htmlFormattedString;
            // Ended challenges put the name first; completions put the message first. The cast
            // holds because concat returns a Spanned when any part, here the name, is Spanned.
            if (notification.type.equalsIgnoreCase("challengeEnded")) {
                htmlFormattedString = (Spanned) TextUtils.concat(challengeNameBuilder, " ", messageText);
            } else {
                htmlFormattedString = (Spanned) TextUtils.concat(messageText, " ", challengeNameBuilder);
            }

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(htmlFormattedString);
            description.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            description.setMovementMethod(LinkMovementMethod.getInstance());


            DateTimeFormatter dtf = DateTimeFormat.forPattern("MMMM dd, yyyy");
            DateTime date = new DateTime(Long.valueOf(notification.messageDate) * 1000L);
            this.date.setText(date.toString(dtf));

            if (showDivider) {
                horizontalDivider.setVisibility(View.VISIBLE);
            } else {
                horizontalDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implemented by the host to open a challenge when its name is tapped in a challenge row.
     */
    public interface Callback {
        void onChallengeClicked(String recordId, boolean challengeEnded);
    }
}
