/*
 * Fills a RecyclerView with one header row holding the title, then one row per leaderboard, then
 * one row per challenge. A challenge whose id is SPECIAL, in any case, is drawn as a separator
 * carrying its name instead of a normal row. Positions map onto the two lists by offset. View
 * types are layout resource ids, so onCreateViewHolder can pick the matching holder. Tapping a
 * leaderboard or challenge row puts a fragment into the root_frame container through the supplied
 * FragmentManager, on the back stack.
 */
package com.melvato.movecoachlib.ui.createChallenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.model.ChallengeData;
import com.melvato.movecoachlib.model.PPLeaderboardData;
import com.melvato.movecoachlib.repository.userAppScreen;
import com.melvato.movecoachlib.ui.leaderboard.company.PPChallengesCompanyFragment;
import com.melvato.movecoachlib.ui.leaderboard.exec.PPChallengesExecFragment;
import com.melvato.movecoachlib.ui.leaderboard.office.PPChallengesOfficeFragment;
import com.melvato.movecoachlib.ui.leaderboard.subcomp.PPChallengesSubcompFragment;
import com.melvato.movecoachlib.ui.leaderboard.subcompany.PPChallengesSubcompanyFragment;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.Log;

import java.util.List;

public class ChallengesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ChallengesAdapter.class.getSimpleName();
    /**
     * Shown right after the header, at positions 1 to size(). Neither list may be null, since
     * getItemCount reads both sizes.
     */
    private List<PPLeaderboardData.Leaderboard> leaderboardItems;
    /**
     * Shown after the leaderboards; an entry with id SPECIAL becomes a separator row instead of a
     * normal one.
     */
    private List<ChallengeData.Challenge> challenges;
    private Context context;
    private String title;
    /**
     * Used by the row click handlers to swap the detail fragment into root_frame.
     */
    private FragmentManager fm;
    userAppScreen UserAppScreen = new userAppScreen();


    public ChallengesAdapter(String title,
                             List<PPLeaderboardData.Leaderboard> leaderboardItems,
                             List<ChallengeData.Challenge> challenges,
                             Context context,
                             FragmentManager fm) {
        this.title = title;
        this.challenges = challenges;
        this.leaderboardItems = leaderboardItems;
        this.fm = fm;
        this.context = context;
    }

    /**
     * Returns a layout id as the view type. With 2 leaderboards, position 0 is the header and 1
     * and 2 are leaderboards. Position 3 maps to challenges index 3 - 1 - 2 = 0, which is a
     * separator only if that challenge's id equals SPECIAL ignoring case. The size check runs
     * first, so the challenges list is never indexed for a leaderboard position.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return R.layout.challenges_row_header;
        } else if (position > leaderboardItems.size() &&
                challenges.get(position - 1 - leaderboardItems.size()).id.equalsIgnoreCase("SPECIAL") ){
            return R.layout.challenges_row_separator;
        } else {
            return R.layout.challenges_row;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header; for example, 2 leaderboards and 3 challenges give 6 rows.
        return 1 + leaderboardItems.size() + challenges.size();
    }

    /**
     * True only for the very last row (position 5 in the 6-row example), whose divider is then
     * hidden.
     */
    private boolean isEndOfLists(int position) {
        return position == getItemCount() -1;
    }

    /**
     * Inflates the layout named by the view type. Each of the three types from getItemViewType has
     * a branch, so vh stays null only for a type it never returns.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder vh = null;

        if (viewType == R.layout.challenges_row_header) {
            View view = inflater.inflate(R.layout.challenges_row_header, parent, false);
            vh = new ChallengesHeaderViewHolder(view);
        } else if (viewType == R.layout.challenges_row_separator) {
            View view = inflater.inflate(R.layout.challenges_row_separator, parent, false);
            vh = new ChallengesSeparatorViewHolder(view);
        }
        else if (viewType == R.layout.challenges_row) {
            View view = inflater.inflate(R.layout.challenges_row, parent, false);
            vh = new ChallengesItemViewHolder(view);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each holder type is checked separately, and a holder matches at most one branch.
        if (holder instanceof ChallengesHeaderViewHolder) {
            ((ChallengesHeaderViewHolder)holder).setData(title);
        }

        if (holder instanceof ChallengesItemViewHolder) {
            // Position 0 never reaches here because it gets a header holder, so position - 1 is at
            // least 0.
            if (position <= leaderboardItems.size()) {
                //position is the item by default but as add one for the title above
                //then 0 is the title and item 0 is at item 1
                // so subtract 1 for the leaderboard items
                ((ChallengesItemViewHolder)holder).setData(leaderboardItems.get(position - 1 ));
            } else if ( position > leaderboardItems.size()) {
                //subtract one for the title and the size of the leaderboard
                ((ChallengesItemViewHolder) holder).setData(challenges.get(position - 1 - leaderboardItems.size()));
            }
        }
        // Uses the same offset as normal challenge rows: one for the title plus the leaderboard
        // count.
        if (holder instanceof ChallengesSeparatorViewHolder) {
            ((ChallengesSeparatorViewHolder)holder).setData(challenges.get(position - 1 - leaderboardItems.size()).name);
        }

    }

    /**
     * Row used for both leaderboards and challenges. setData is overloaded per source and rebinds
     * the texts, fonts, divider, image and click target on each bind.
     */
    public class ChallengesItemViewHolder extends RecyclerView.ViewHolder {

        private TextView name, participants, participantsTitle;
        private View divider;
        private Button rightArrow;
        private ImageView image;
        private View root;

        public ChallengesItemViewHolder(View root) {
            super(root);
            this.root = root;
            name = (TextView) root.findViewById(R.id.leaderboard_name);
            participants = (TextView) root.findViewById(R.id.leaderboard_participants_value);
            image = (ImageView) root.findViewById(R.id.leaderboard_image);
            rightArrow = (Button) root.findViewById(R.id.right_arrow);
            participantsTitle = (TextView) root.findViewById(R.id.leaderboard_participants_title);
            divider = root.findViewById(R.id.horizontal_divider);
        }

        /**
         * The challenge image URL is loaded as given, with memory and disk caching both off, so it
         * is fetched again on every bind.
         */
        public void setData(final ChallengeData.Challenge challenge) {
            name.setText(challenge.name);
            // Prefixing an empty string turns the count into text, so the String overload of
            // setText is chosen rather than one that takes a resource id.
            participants.setText("" + challenge.participants);

            Glide.with(context)
                    .load(challenge.image)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(image);

            setFonts();
            // getAdapterPosition gives the row's current position, which is compared with the last
            // index to decide whether the divider shows.
            showDivider(isEndOfLists(getAdapterPosition()));

            // The listener captures this challenge and replaces any listener left on the recycled
            // view from an earlier bind.
            root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    // A new dashboard fragment is built on each tap from the challenge id;
                    // addToBackStack lets Back return to this list.
                    transaction.replace(R.id.root_frame, ChallengeDashboardFragment.newInstance(challenge.id), TAG).commit();

                }
            });
        }

        /**
         * Picks both the destination fragment and the image by leaderboard type. Remote images are
         * relative paths prefixed with the API base URL. Office rows use a bundled icon, chosen by
         * an App-level flag, instead.
         */
        public void setData(final PPLeaderboardData.Leaderboard leaderboard) {
            name.setText(leaderboard.name);
            participants.setText("" + leaderboard.participants);

            setFonts();
            showDivider(isEndOfLists(getAdapterPosition()));
                // Stays null for any type not handled below, in which case no click listener is
                // set here.
                Fragment f = null;
                Log.i(TAG, "leaderboard");
                switch (leaderboard.leaderboardType) {
                    case EXEC:
                        f = PPChallengesExecFragment.newInstance(leaderboard.id);
                        Glide.with(context)
                                .load(RuncoachAPI.getApiBaseUrl() + leaderboard.imageUrl)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(image);
                        break;
                    case OFFICE:
                        f = PPChallengesOfficeFragment.newInstance(leaderboard.id);
                        if (App.isSalesforce()) {
                            image.setImageResource(R.drawable.fa_building);
                        } else {
                            image.setImageResource(R.drawable.fa_users);
                        }
                        break;
                    case COMPANY:
                        // The company and subcompany fragments are built without the leaderboard
                        // id, unlike the other three types.
                        f = new PPChallengesCompanyFragment();
                        Glide.with(context)
                                .load(RuncoachAPI.getApiBaseUrl() + leaderboard.imageUrl)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(image);
                        break;
                    case SUBCOMPANY:
                        f = new PPChallengesSubcompanyFragment();
                        Glide.with(context)
                                .load(RuncoachAPI.getApiBaseUrl() + leaderboard.imageUrl)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(image);
                        break;
                    case SUBCOMP:
                        f = PPChallengesSubcompFragment.newInstance(leaderboard.id);
                        Glide.with(context)
                                .load(RuncoachAPI.getApiBaseUrl() + leaderboard.imageUrl)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(image);
                        break;
                }

                // The fragment is created once per bind, so repeated taps on the same bound row
                // commit that same instance.
                if (f != null) {
                    // Copied into a final local so the anonymous listener can capture it.
                    final Fragment finalF = f;
                    root.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            FragmentTransaction transaction = fm.beginTransaction();
                            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            transaction.addToBackStack(null);
                            transaction.replace(R.id.root_frame, finalF, TAG);
                            transaction.commit();
                        }
                    });
                }
        }



        /**
         * GONE rather than INVISIBLE, so the last row reserves no space for the divider.
         */
        private void showDivider(boolean isEndOfLists) {
            if (isEndOfLists) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Applied on every bind. The right arrow uses the icon font, so its text renders as a
         * glyph.
         */
        private void setFonts() {
            FontManager.setTypeface(rightArrow, FontManager.FONTAWESOME);
            FontManager.setTypeface(participantsTitle, FontManager.OPENSANS_SEMIBOLD);
            FontManager.setTypeface(name, FontManager.OPENSANS_SEMIBOLD);
            FontManager.setTypeface(participants, FontManager.OPENSANS_REGULAR);
        }

    }

    /**
     * Header row at position 0, showing the adapter's title.
     */
    public class ChallengesHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        public ChallengesHeaderViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
        }

        public void setData(String title) {
            this.title.setText(title);
            FontManager.setTypeface(this.title, FontManager.OPENSANS_SEMIBOLD);
        }
    }

    /**
     * Row for a SPECIAL challenge, showing that challenge's name as a section heading.
     */
    public class ChallengesSeparatorViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        public ChallengesSeparatorViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            // A listener that does nothing makes the separator row take taps without navigating
            // anywhere.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        public void setData(String title) {
            this.title.setText(title);
            FontManager.setTypeface(this.title, FontManager.OPENSANS_SEMIBOLD);
        }
    }
}
