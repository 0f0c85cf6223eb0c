/*
 * Shows a list of requests as rows; each row is either a follow request or a challenge invite,
 * picked by the request's type string, with an image, styled text, a date and accept/decline
 * controls. onBindViewHolder picks one of the holder's two bind methods, and each bind sets every
 * shared view again, because recycled rows move between the two kinds. Button taps start a
 * repository call. On success the call changes the Request's requestState, runs the adapter's
 * shared FetchRequests and asks the adapter to rebind the row, so the row shows the accepted or
 * declined label. Taps on a challenge title go out through Callback.
 */
package com.melvato.movecoachlib.ui.highFives;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.model.Request;
import com.melvato.movecoachlib.repository.AcceptChallengeInvite;
import com.melvato.movecoachlib.repository.AcceptFollowRequestAndResyncFollowers;
import com.melvato.movecoachlib.repository.DeclineChallengeInvite;
import com.melvato.movecoachlib.repository.FetchRequests;
import com.melvato.movecoachlib.repository.IgnoreFollowRequestAndResyncFollowers;
import com.melvato.movecoachlib.ui.profile.PPOtherUsersProfileActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.CustomTypefaceSpan;
import com.melvato.movecoachlib.util.FontManager;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RequestsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "RequestsRecyclerAdapter";

    /**
     * Replaced by the constructor, which stores the caller's list reference as is, so the caller's
     * later edits show up only after a notify call.
     */
    private List<Request> items = Collections.emptyList();

    /**
     * One instance for the whole adapter; the holders reach it through the adapter argument and
     * run it after each successful accept or decline.
     */
    private FetchRequests fetchRequests = new FetchRequests();
    private Context context;
    private Callback callback;

    /**
     * Gets the recordId of a challenge invite whose title was tapped; the adapter passes it on and
     * does nothing else with it.
     */
    public interface Callback {

        void onChallengeClicked(String challengeId);
    }

    /**
     * items must not be null, since getItemCount calls size() on it directly.
     */
    public RequestsRecyclerAdapter(List<Request> items, Context context, Callback callback) {
        this.items = items;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
        // applies the row's layout params.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_request, parent, false);
        RequestViewHolder viewHolder = new RequestViewHolder(rowView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {

        // The cast holds because onCreateViewHolder only ever creates RequestViewHolder; there is
        // a single view type.
        RequestViewHolder holder = (RequestViewHolder) rawHolder;

        final Request item = items.get(position);
        // The type is matched case-insensitively, so "FollowRequest" also matches; a null type
        // throws here.
        if (item.type.equalsIgnoreCase("followRequest")) {
            // Every row except the last gets a divider; with 3 items, positions 0 and 1 show it
            // and position 2 hides it.
            boolean needToDrawDivider = (position == items.size() - 1) ? false : true;
            holder.setDataForFriendRequest(context, this, item, needToDrawDivider);
        }
        else if (item.type.equalsIgnoreCase("challengeInvite")) {
            boolean needToDrawDivider = (position == items.size() - 1) ? false : true;
            holder.setDataForChallengeInvite(context, this, item, needToDrawDivider, callback);
        }
    }

    /**
     * Looks up all row views once in the constructor; both bind methods then change the same
     * views, so each sets every field it depends on.
     */
    public static class RequestViewHolder extends RecyclerView.ViewHolder {

        private ImageView image; // user profile image
        private ImageView roundedCornerOverlay;
        private TextView description;
        private TextView date;
        private View horizontalDivider;
        private TextView acceptedText;
        private TextView ignoredText;
        private Button acceptButton;
        private Button ignoreButton;
        private ImageView icon;

        public RequestViewHolder(View rowView) {
            super(rowView);

            image = (ImageView) rowView.findViewById(R.id.notification_image);
            roundedCornerOverlay = (ImageView) rowView.findViewById(R.id.user_image_mask);
            description = (TextView) rowView.findViewById(R.id.request_text);
            date = (TextView) rowView.findViewById(R.id.date);
            horizontalDivider = (View) rowView.findViewById(R.id.horizontal_divider);
            acceptedText = (TextView) rowView.findViewById(R.id.request_accepted_text);
            ignoredText = (TextView) rowView.findViewById(R.id.request_ignored_text);
            acceptButton = (Button) rowView.findViewById(R.id.accept_button);
            ignoreButton = (Button) rowView.findViewById(R.id.ignore_button);
            icon = (ImageView) rowView.findViewById(R.id.notification_icon);

            // fonts
            FontManager.setTypeface(date, FontManager.OPENSANS_REGULAR);
            // Fonts are set once per holder here; the spans built at bind time only add styling on
            // top.
            FontManager.setTypeface(description, FontManager.OPENSANS_REGULAR);
            FontManager.setTypeface(acceptedText, FontManager.OPENSANS_BOLD);
            FontManager.setTypeface(ignoredText, FontManager.OPENSANS_BOLD);
        }

        /**
         * Binds a follow request: the sender's photo and the bolded title both open the sender's
         * profile, and the buttons accept or ignore the follow.
         */
        public void setDataForFriendRequest(final Context context, final RequestsRecyclerAdapter adapter, final Request request, boolean needToDrawDivider) {

            icon.setImageResource(R.drawable.notification_hi5);
            // Shown here because a challenge-invite bind makes this overlay invisible on a
            // recycled holder.
            roundedCornerOverlay.setVisibility(View.VISIBLE);

            // user image
            Glide.with(context)
                    .load(RuncoachAPI.getApiBaseUrl() + request.imageUrl)
                    .into(image);
            // Must be set on every bind, because the challenge-invite bind clears this listener.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PPOtherUsersProfileActivity.startActivity(context, request.senderId);
                }
            });

            // text description
            // bolded, clickable portion
            SpannableStringBuilder boldedPortion = new SpannableStringBuilder(request.title);
            // The empty family name is passed with the font object, which supplies the typeface.
            Typeface font = FontManager.getTypeface(FontManager.OPENSANS_SEMIBOLD);
            CustomTypefaceSpan semiBoldedSpan = new CustomTypefaceSpan("", font);
            // Both spans cover the whole title, from 0 to title.length().
            boldedPortion.setSpan(semiBoldedSpan, 0, boldedPortion.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            boldedPortion.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.linkable_text)), 0, boldedPortion.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // TextUtils.concat returns a Spanned result when any piece is Spanned, and
            // boldedPortion always is, so this cast holds; the text reads "title message" with the
            // title's spans kept.
            Spanned unstyledPortion = (Spanned) android.text.TextUtils.concat(boldedPortion, " ", request.message);
            SpannableStringBuilder messageSpannable = new SpannableStringBuilder(unstyledPortion);
            // make clickable
            ClickableSpan clickImage = new ClickableSpan() {

                // Tapping the title opens the same profile as tapping the photo.
                public void onClick(View widget) {
                    PPOtherUsersProfileActivity.startActivity(context, request.senderId);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Drops the default link underline, so the title shows only as semi-bold
                    // link-coloured text.
                    ds.setUnderlineText(false);
                }
            };
            // Covers only the title; with title "Sam" and message "wants to follow you",
            // characters 0 to 3 are clickable and the space and message are not.
            messageSpannable.setSpan(clickImage, 0, request.title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            description.setText(messageSpannable, TextView.BufferType.SPANNABLE);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            description.setMovementMethod(LinkMovementMethod.getInstance());

            // the message date
            date.setText(request.messageDate);

            // Set both ways because a recycled holder may carry the previous row's divider state.
            if (needToDrawDivider) {
                horizontalDivider.setVisibility(View.VISIBLE);
            }
            else {
                horizontalDivider.setVisibility(View.GONE);
            }

            // other fields and event handling
            final int position = getAdapterPosition();
            // Reset on every bind because a recycled holder may still show "Accepting..." or
            // "Declining..." from an earlier row.
            acceptButton.setText("Accept");
            ignoreButton.setText("Decline");
            // Request.PENDING shows live buttons, ACCEPTED and IGNORED show a status label, and
            // any other value shows neither.
            switch (request.requestState) {
                case Request.PENDING: {
                    acceptButton.setVisibility(View.VISIBLE);
                    ignoreButton.setVisibility(View.VISIBLE);
                    ignoreButton.setEnabled(true);
                    acceptButton.setEnabled(true);
                    acceptedText.setVisibility(View.GONE);
                    ignoredText.setVisibility(View.GONE);

                    // handle event
                    acceptButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both buttons are disabled before the call so a second tap cannot
                            // start another request; onFail turns them back on.
                            acceptButton.setEnabled(false);
                            acceptButton.setText("Accepting...");
                            ignoreButton.setEnabled(false);

                            new AcceptFollowRequestAndResyncFollowers().execute(context, request.senderId, new AcceptFollowRequestAndResyncFollowers.Callback() {
                                @Override
                                public void onSuccess() {
                                    // The model changes first, so the rebind caused by
                                    // notifyItemChanged takes the ACCEPTED branch, hides the
                                    // buttons and shows acceptedText.
                                    request.requestState = Request.ACCEPTED;
                                    adapter.fetchRequests.execute();
                                    adapter.notifyItemChanged(position);
                                }

                                @Override
                                public void onFail() {
                                    // Restores the pending look, so the user can try again.
                                    acceptButton.setEnabled(true);
                                    ignoreButton.setEnabled(true);
                                    acceptButton.setText("Accept");
                                }
                            });
                        }
                    });
                    ignoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same pattern as accept: block both buttons, show progress text, then
                            // undo on failure or rebind on success.
                            ignoreButton.setEnabled(false);
                            ignoreButton.setText("Declining...");
                            acceptButton.setEnabled(false);

                            new IgnoreFollowRequestAndResyncFollowers().execute(context, request.senderId, new IgnoreFollowRequestAndResyncFollowers.Callback() {
                                @Override
                                public void onSuccess() {
                                    // A declined follow request is stored as IGNORED, which the
                                    // rebind shows as ignoredText.
                                    request.requestState = Request.IGNORED;
                                    adapter.fetchRequests.execute();
                                    adapter.notifyItemChanged(position);
                                }

                                @Override
                                public void onFail() {
                                    ignoreButton.setEnabled(true);
                                    ignoreButton.setText("Decline");
                                    acceptButton.setEnabled(true);
                                }
                            });
                        }
                    });
                    break;
                }
                // Listeners are cleared so the hidden buttons of a recycled holder keep no handler
                // tied to an earlier request.
                case Request.ACCEPTED: {
                    acceptButton.setVisibility(View.GONE);
                    ignoreButton.setVisibility(View.GONE);
                    acceptedText.setVisibility(View.VISIBLE);
                    ignoredText.setVisibility(View.GONE);
                    acceptButton.setOnClickListener(null);
                    ignoreButton.setOnClickListener(null);
                    break;
                }
                case Request.IGNORED: {
                    acceptButton.setVisibility(View.GONE);
                    ignoreButton.setVisibility(View.GONE);
                    acceptedText.setVisibility(View.GONE);
                    ignoredText.setVisibility(View.VISIBLE);
                    acceptButton.setOnClickListener(null);
                    ignoreButton.setOnClickListener(null);
                    break;
                }
                // For an unknown state the row shows only its image, text and date, with no
                // controls or status label.
                default: {
                    acceptButton.setVisibility(View.GONE);
                    ignoreButton.setVisibility(View.GONE);
                    acceptedText.setVisibility(View.GONE);
                    ignoredText.setVisibility(View.GONE);
                    acceptButton.setOnClickListener(null);
                    ignoreButton.setOnClickListener(null);
                    break;
                }
            }
        }

        /**
         * Binds a challenge invite. Tapping the challenge title passes request.recordId to the
         * callback, and the image's click handler is cleared here.
         */
        public void setDataForChallengeInvite(final Context context, final RequestsRecyclerAdapter adapter, final Request request, boolean needToDrawDivider, final Callback callback) {

            // INVISIBLE instead of GONE keeps the overlay's space in the layout while the
            // challenge image is shown without it.
            roundedCornerOverlay.setVisibility(View.INVISIBLE);

            // Unlike a follow request, the image URL below is loaded as given, with no API base
            // URL in front, and both Glide caches are skipped.
            icon.setImageResource(R.drawable.fa_flag_checkered);

            // challenge image
            Glide.with(context)
                    .load(request.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true) // ensures new image always downloaded
                    .into(image);
            // Clears the profile-opening listener a friend-request bind may have left on this
            // recycled image.
            image.setOnClickListener(null);

            // text description
            // bolded, clickable portion
            SpannableStringBuilder boldedPortion = new SpannableStringBuilder(request.title);
            Typeface font = FontManager.getTypeface(FontManager.OPENSANS_SEMIBOLD);
            CustomTypefaceSpan semiBoldedSpan = new CustomTypefaceSpan("", font);
            boldedPortion.setSpan(semiBoldedSpan, 0, boldedPortion.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Same semi-bold and link colour styling as a follow-request title, over the full
            // title length.
            boldedPortion.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.linkable_text)), 0, boldedPortion.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // make clickable
            ClickableSpan clickChallengeTitle = new ClickableSpan() {

                public void onClick(View widget) {
                    callback.onChallengeClicked(request.recordId);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            // The clickable span is set on the title before the concat, so it moves with the
            // title; with a message of 18 characters, the title starts at index 19, after the
            // space.
            boldedPortion.setSpan(clickChallengeTitle, 0, boldedPortion.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The order is the reverse of a follow request: the message comes first and the
            // clickable title comes last.
            Spanned unstyledPortion = (Spanned) android.text.TextUtils.concat(request.message, " ", boldedPortion);
            SpannableStringBuilder messageSpannable = new SpannableStringBuilder(unstyledPortion);
            description.setText(messageSpannable, TextView.BufferType.SPANNABLE);
            description.setMovementMethod(LinkMovementMethod.getInstance());

            // the message date
            date.setText(request.messageDate);

            if (needToDrawDivider) {
                horizontalDivider.setVisibility(View.VISIBLE);
            }
            else {
                horizontalDivider.setVisibility(View.GONE);
            }

            // other fields and event handling
            final int position = getAdapterPosition();
            // Button texts are reset for the same recycling reason as in the follow-request bind.
            acceptButton.setText("Accept");
            ignoreButton.setText("Decline");
            switch (request.requestState) {
                case Request.PENDING: {
                    acceptButton.setVisibility(View.VISIBLE);
                    ignoreButton.setVisibility(View.VISIBLE);
                    ignoreButton.setEnabled(true);
                    acceptButton.setEnabled(true);
                    acceptedText.setVisibility(View.GONE);
                    ignoredText.setVisibility(View.GONE);

                    // handle event
                    acceptButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            acceptButton.setEnabled(false);
                            acceptButton.setText("Accepting...");
                            ignoreButton.setEnabled(false);

                            // execute returns an Rx stream of Boolean; the work runs on the io
                            // scheduler and results arrive on the main thread because the handlers
                            // change views.
                            new AcceptChallengeInvite().execute(request.recordId)
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean accepted) {
                                            // Only true counts as success; false and an error
                                            // (below) both restore the pending buttons.
                                            if (accepted) {
                                                request.requestState = Request.ACCEPTED;
                                                adapter.fetchRequests.execute();
                                                adapter.notifyItemChanged(position);
                                            }
                                            else {
                                                acceptButton.setEnabled(true);
                                                ignoreButton.setEnabled(true);
                                                acceptButton.setText("Accept");
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        // A thrown error is handled like a false result, with no
                                        // message shown to the user.
                                        @Override
                                        public void call(Throwable throwable) {
                                            acceptButton.setEnabled(true);
                                            ignoreButton.setEnabled(true);
                                            acceptButton.setText("Accept");
                                        }
                                    });
                        }
                    });
                    ignoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ignoreButton.setEnabled(false);
                            ignoreButton.setText("Declining...");
                            acceptButton.setEnabled(false);

                            // Declining runs the same stream pattern as accepting, on the same
                            // schedulers.
                            new DeclineChallengeInvite().execute(request.recordId)
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean declined) {
                                            if (declined) {
                                                // A declined invite uses IGNORED, so it shows the
                                                // same status label as an ignored follow request.
                                                request.requestState = Request.IGNORED;
                                                adapter.fetchRequests.execute();
                                                adapter.notifyItemChanged(position);
                                            }
                                            else {
                                                // A false result re-enables both buttons and
                                                // restores the "Decline" text.
                                                ignoreButton.setEnabled(true);
                                                ignoreButton.setText("Decline");
                                                acceptButton.setEnabled(true);
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // An error restores the buttons the same way as a
                                            // false result.
                                            ignoreButton.setEnabled(true);
                                            ignoreButton.setText("Decline");
                                            acceptButton.setEnabled(true);
                                        }
                                    });
                        }
                    });
                    break;
                }
                // The status branches match the follow-request bind, so both kinds of row show the
                // same labels for the same state.
                case Request.ACCEPTED: {
                    acceptButton.setVisibility(View.GONE);
                    ignoreButton.setVisibility(View.GONE);
                    acceptedText.setVisibility(View.VISIBLE);
                    ignoredText.setVisibility(View.GONE);
                    acceptButton.setOnClickListener(null);
                    ignoreButton.setOnClickListener(null);
                    break;
                }
                case Request.IGNORED: {
                    acceptButton.setVisibility(View.GONE);
                    ignoreButton.setVisibility(View.GONE);
                    acceptedText.setVisibility(View.GONE);
                    ignoredText.setVisibility(View.VISIBLE);
                    acceptButton.setOnClickListener(null);
                    ignoreButton.setOnClickListener(null);
                    break;
                }
                // Any unrecognised state hides both buttons and both labels and clears their
                // listeners.
                default: {
                    acceptButton.setVisibility(View.GONE);
                    ignoreButton.setVisibility(View.GONE);
                    acceptedText.setVisibility(View.GONE);
                    ignoredText.setVisibility(View.GONE);
                    acceptButton.setOnClickListener(null);
                    ignoreButton.setOnClickListener(null);
                    break;
                }
            }
        }
    }
}
