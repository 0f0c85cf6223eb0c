/*
 * Lists invitees in a RecyclerView in one of two modes. With selection enabled, tapping a row
 * toggles its selected state and reports it; otherwise each row shows a remove button. An optional
 * invite row can be appended after the people. User actions go out through the Callback given to
 * the constructor, and the adapter itself never changes the list.
 */
package com.melvato.movecoachlib.ui.createChallenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.InviteList;
import com.melvato.movecoachlib.util.FontManager;

import java.util.HashSet;
import java.util.List;

public class InviteFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = InviteFriendsAdapter.class.getSimpleName();

    /**
     * Events raised by the rows; onInviteClicked comes only from the trailing invite row.
     */
    public interface Callback {
        void onInviteClicked();
        void onItemRemoved(InviteList.InviteUser invitedPerson);
        void onItemSelected(InviteList.InviteUser invitedPerson);
        void onItemDeselected(InviteList.InviteUser invitedPerson);
    }

    private List<InviteList.InviteUser> items;
    private Context context;
    /**
     * Fixed at construction; decides which of the two row behaviours setData applies.
     */
    private boolean selectionEnabled;
    private Callback callback;
    /**
     * Off by default; when set, getItemCount adds one trailing invite row.
     */
    private boolean inviteRowVisible = false;
    /**
     * Adapter positions of selected rows, used to restore the selected look when a view is
     * rebound.
     */
    private HashSet<Integer> selectedItemSet = new HashSet<>();

    public InviteFriendsAdapter(List<InviteList.InviteUser> items, Context context, Callback callback, boolean selectionEnabled) {
        this.items = items;
        this.context = context;
        this.callback = callback;
        this.selectionEnabled = selectionEnabled;
    }

    public void setInviteRowVisible(boolean b) {
        this.inviteRowVisible = b;
    }

    /**
     * Only empties the set; rows already on screen keep their look until they are rebound.
     */
    public void clearSelections() {
        selectedItemSet.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // The slot just past the last person is the invite row. With 3 people that is position 3,
        // which exists only while inviteRowVisible is true.
        if (position == items.size()) {
            return R.layout.row_email;
        }
        return R.layout.row_invite_friends;
    }

    @Override
    public int getItemCount() {
        return items.size() + ( (inviteRowVisible)?1:0 );
    }

    @Override
    public long getItemId(int position) {
        // Defers to the base class, which returns RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //fill in with layout inflater
        //create a new view
        if (viewType == R.layout.row_email) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_email, parent, false);
            return new EmailRowViewHolder(root);
        }
        //else
        View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_invite_friends, parent, false);
        return new InviteFriendRowViewHolder(root);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The invite row has no per-position data, so only person rows are bound.
        if (holder instanceof InviteFriendRowViewHolder) {
                ((InviteFriendRowViewHolder) holder).setData(items.get(position));
        }
    }


    public class EmailRowViewHolder extends RecyclerView.ViewHolder {

        private TextView title, inviteText;

        public EmailRowViewHolder(View v) {
            super(v);

            title = (TextView) v.findViewById(R.id.empty_text_title);
            inviteText = (TextView) v.findViewById(R.id.empty_text_invite);
            // Tapping the invite row forwards straight to the callback.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onInviteClicked();
                }
            });
            FontManager.setTypeface(title, FontManager.OPENSANS_REGULAR);
            FontManager.setTypeface(inviteText, FontManager.OPENSANS_SEMIBOLD);

        }
    }

    public class InviteFriendRowViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView name, location, alreadyInvitedCapsule;
        private TextView removeButton;
        private View rootView;

        public InviteFriendRowViewHolder(View root) {
            super(root);
            image = (ImageView) root.findViewById(R.id.user_image);
            name = (TextView) root.findViewById(R.id.name);
            location = (TextView) root.findViewById(R.id.location);
            alreadyInvitedCapsule = (TextView) root.findViewById(R.id.invited_capsule);
            removeButton = (TextView) root.findViewById(R.id.remove_button);
            this.rootView = root;
        }

        public void setData(final InviteList.InviteUser invitee) {
            alreadyInvitedCapsule.setVisibility( (invitee.alreadyInvited)? View.VISIBLE : View.GONE );
            if (selectionEnabled) {
                // Restores selection from the set, since a recycled view may still carry another
                // row's state.
                rootView.setSelected(selectedItemSet.contains(getAdapterPosition()));
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the state first, then reads the new value. Tapping an unselected
                        // row at position 2 selects it, adds 2 to the set and calls
                        // onItemSelected.
                        rootView.setSelected(!rootView.isSelected());
                        if (rootView.isSelected()) {
                            selectedItemSet.add(getAdapterPosition());
                            callback.onItemSelected(invitee);
                        } else {
                            selectedItemSet.remove(getAdapterPosition());
                            callback.onItemDeselected(invitee);
                        }
                    }
                });
            } else {
                // In remove mode the button reports this invitee to the callback, and the row's
                // own click listener is cleared.
                removeButton.setVisibility(View.VISIBLE);
                FontManager.setTypeface(removeButton, FontManager.OPENSANS_BOLD);
                removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onItemRemoved(invitee);
                    }
                });

                rootView.setOnClickListener(null);
            }

            // The image is fetched on each bind without memory or disk caching, and dontAnimate
            // skips the fade-in.
            Glide.with(context)
                    .load(invitee.imageUrl)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(image);


            // The full name is the first and last name joined by a space.
            name.setText(invitee.firstName + " " + invitee.lastName);
            location.setText(invitee.location);

            FontManager.setTypeface(name, FontManager.OPENSANS_BOLD);
            FontManager.setTypeface(location, FontManager.OPENSANS_REGULAR);
            FontManager.setTypeface(alreadyInvitedCapsule, FontManager.OPENSANS_SEMIBOLD);
        }
    }

}
