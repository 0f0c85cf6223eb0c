/*
 * Lists challenge participants as a leaderboard, with one header row at position 0 followed by one
 * row per participant, so data indices are positions minus one. View types are the layout resource
 * ids, which onCreateViewHolder compares directly to choose the holder. The showRanking flag,
 * fixed at construction, hides the rank column and moves the header's team label left. The header
 * holder casts the context to AppCompatActivity to read display density, so the adapter must be
 * built with such an activity.
 */
package com.melvato.movecoachlib.ui.createChallenge;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.Challenge;
import com.melvato.movecoachlib.util.FontManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class ChallengeDashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ChallengeDashboardAdapter.class.getSimpleName();
    private List<Challenge.Participant> items;
    private Context context;
    /**
     * The pattern "##.#" shows at most one fraction digit and drops a zero fraction, so 12.34
     * formats as "12.3" and 5.0 as "5".
     */
    private NumberFormat nf = new DecimalFormat("##.#");
    private boolean showRanking = true;

    public ChallengeDashboardAdapter(List<Challenge.Participant> dataList, Context context, boolean showRanking) {
        items = dataList;
        this.context = context;
        this.showRanking = showRanking;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning layout ids as view types lets them double as the resource to inflate.
        if (position == 0) {
            return R.layout.row_challenge_dashboard_header;
        }

        return R.layout.row_challenge_dashboard_item;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; an empty participant list still shows the header.
        return items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == R.layout.row_challenge_dashboard_header) {
            View view = inflater.inflate(R.layout.row_challenge_dashboard_header, parent, false);
            vh = new DashboardHeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.row_challenge_dashboard_item, parent, false);
            vh = new DashboardItemViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DashboardHeaderViewHolder) {
            DashboardHeaderViewHolder headerHolder = (DashboardHeaderViewHolder) holder;
        }

        if (holder instanceof DashboardItemViewHolder) {
            DashboardItemViewHolder itemHolder = (DashboardItemViewHolder) holder;
            // Subtract one to skip the header row.
            Challenge.Participant participant = items.get(position - 1);
            itemHolder.setData(participant);
        }
    }

    public class DashboardHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView place;
        private TextView total;
        private TextView team;

        public DashboardHeaderViewHolder(View view) {
            super(view);
            place = view.findViewById(R.id.place_label);
            total = view.findViewById(R.id.total_label);
            team = view.findViewById(R.id.team_label);

            FontManager.setTypeface(place, FontManager.OPENSANS_BOLD);
            FontManager.setTypeface(team, FontManager.OPENSANS_BOLD);
            FontManager.setTypeface(total, FontManager.OPENSANS_BOLD);

            // Density converts the dp margins below to pixels, rounded up: at density 2.0 the team
            // margin is 172 px with ranking and 24 px without.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            float dp = displaymetrics.density;

            if (showRanking) {
                place.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) team.getLayoutParams();
                params.leftMargin = (int) Math.ceil(86 * dp);
                team.setLayoutParams(params);
            } else {
                place.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) team.getLayoutParams();
                params.leftMargin = (int) Math.ceil(6 * dp * 2);
                team.setLayoutParams(params);
            }

        }
    }

    public class DashboardItemViewHolder extends RecyclerView.ViewHolder {

        private TextView ranking;
        private ImageView image;
        private TextView name;
        private TextView location;
        private TextView total;
        private View divider;
        private TextView capsule;

        public DashboardItemViewHolder(View view) {
            super(view);
            ranking = view.findViewById(R.id.ranking);
            image = view.findViewById(R.id.user_image);
            name = view.findViewById(R.id.name);
            location = view.findViewById(R.id.location);
            total = view.findViewById(R.id.total);
            divider = view.findViewById(R.id.horizontal_divider);
            capsule = view.findViewById(R.id.capsule);
        }

        public void setData(Challenge.Participant participant) {
            if (showRanking) {
                ranking.setVisibility(View.VISIBLE);
                // A position of 0 means no rank and shows a dash instead of "0.".
                if (participant.position != 0) {
                    ranking.setText(participant.position + ".");
                } else {
                    ranking.setText(" -");
                }
            } else {
                ranking.setVisibility(View.GONE);
            }

            // Memory and disk caching are both disabled, so each bind fetches the image again from
            // participant.imageUrl.
            Glide.with(context).load(participant.imageUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(image);
            name.setText(participant.name);
            location.setText(participant.office);

            // Both branches set text, size, color and typeface because holders are reused; a
            // winner's 32 sp gold trophy styling would otherwise carry over to a later row.
            // Non-winners show the formatted currentValue followed by valueLabel.
            if (participant.isWinner) {
                total.setText(context.getString(R.string.fa_trophy));
                total.setTextSize(32);
                total.setTextColor(Color.parseColor("#D4AF37"));
                FontManager.setTypeface(total, FontManager.FONTAWESOME);
            } else {
                total.setText(nf.format(participant.currentValue) + " " + participant.valueLabel);
                total.setTextSize(12);
                total.setTextColor(context.getResources().getColor(R.color.runcoach_dark_gray));
                FontManager.setTypeface(total, FontManager.OPENSANS_REGULAR);
            }

            // set invitation capsule
            if (participant.joinedMillis == 0) {
                capsule.setText("request pending");
                capsule.setVisibility(View.VISIBLE);
            } else {
                capsule.setVisibility(View.GONE);
            }

            FontManager.setTypeface(capsule, FontManager.OPENSANS_SEMIBOLD);
            FontManager.setTypeface(ranking, FontManager.OPENSANS_BOLD);
            FontManager.setTypeface(name, FontManager.OPENSANS_BOLD);
            FontManager.setTypeface(location, FontManager.OPENSANS_REGULAR);
        }
    }
}
