/*
 * Runs a leaderboard screen in a RecyclerView from one flat list of row objects. The class of each
 * row picks a numeric view type. That type picks a layout and a holder class, and binding casts
 * the row back and hands its fields, plus the shared context and fragment manager, to that holder.
 * The adapter also keeps pairs of distance-based and points-based result lists, filled through
 * setters. When a section toggles points, reorderData finds the run of rows for that section, swap
 * refills it from the matching list and puts back the line breaks between rows, and the changed
 * range is notified. Header holders read showPoints and the points flags when they are created, so
 * those must be set before rows are added.
 */
package com.melvato.movecoachlib.ui.leaderboard;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.ChallengesCompanyHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.ChallengesExecHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.ChallengesOfficeHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.ChallengesSubcompHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.ChallengesSubcompanyHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.ExecIndividualResultsHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.ExecIndividualResultsSeeAllButton;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.IndividualResultsItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.IndividualResultsSeeAllHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.LightLineBreak;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.MilestonesHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.MilestonesItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OfficeIndividualResultsHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OfficeIndividualResultsSeeAllButton;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OfficeOrTeamResultsItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OfficeOrTeamSeeAllResultsHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OfficeResultsHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OfficeResultsSeeAllButton;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OverallStatsHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.OverallStatsItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.SubcompResultsSeeAllButton;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.SubcompanyOfficeResultsSeeAllButton;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.SubcompanyResultsSeeAllButton;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.SubcompanyTeamResultsSeeAllButton;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.SubcompanyTopMoverItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.TeamResultsHeader;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.TeamResultsSeeAllButton;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.TopMoverItem;
import com.melvato.movecoachlib.ui.leaderboard.uiModels.TopMoversHeader;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesExecIndividualResultsHeaderViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesExecIndividualResultsSeeAllButtonViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesIndividualResultsItemViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesLightLineBreakViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesMainHeaderCompanyViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesMainHeaderExecViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesMainHeaderOfficeViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesMainHeaderSubcompViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesMainHeaderSubcompanyViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesMilestonesHeaderViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesMilestonesItemViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesOfficeIndividualResultsHeaderViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesOfficeIndividualResultsSeeAllButtonViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesOfficeResultsHeaderViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesOfficeResultsSeeAllButtonViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesOverallStatsHeaderViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesOverallStatsItemViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesResultsItemViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesSeeAllIndividualResultsHeaderViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesSeeAllResultsHeaderViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesSubcompResultsSeeAllButtonViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesSubcompanyOfficeResultsSeeAllButtonViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesSubcompanyResultsSeeAllButtonViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesSubcompanyTeamResultsSeeAllButtonViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesSubcompanyTopMoverItemViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesTeamResultsHeaderViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesTeamResultsSeeAllButtonViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesTopMoverItemViewHolder;
import com.melvato.movecoachlib.ui.leaderboard.viewHolder.PPChallengesTopMoversHeaderViewHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ChallengesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Log tag for the info logs written during binding and sorting.
     */
    private static final String TAG = "ChallengesRecyclerAdapter";
    /**
     * View-type ids. getItemViewType returns them, and both onCreateViewHolder and
     * onBindViewHolder switch on them. RecyclerView pools holders by view type, so each id must be
     * distinct or one kind of holder could be reused for another kind of row.
     */
    private final int COMPANY_HEADER = 1;
    private final int OVERALL_STATS_HEADER = 2;
    private final int OVERALL_STATS_ITEM = 3;
    private final int MILESTONES_HEADER = 4;
    private final int MILESTONES_ITEM = 5;
    private final int TOP_MOVERS_HEADER = 6;
    private final int TOP_MOVERS_ITEM = 7;
    private final int LIGHT_LINE_BREAK = 8;
    private final int OFFICE_RESULTS_HEADER = 9;
    private final int OFFICE_OR_TEAM_RESULTS_ITEM = 10;
    private final int OFFICE_HEADER = 11;
    private final int OFFICE_INDIVIDUAL_RESULTS_HEADER = 12;
    private final int INDIVIDUAL_RESULTS_ITEM = 13;
    private final int EXEC_HEADER = 14;
    private final int SEE_ALL_RESULTS_HEADER = 15;
    private final int TEAM_RESULTS_HEADER = 16;
    private final int INDIVIDUAL_RESULTS_SEE_ALL_HEADER = 17;
    private final int EXEC_INDIVIDUAL_RESULTS_HEADER = 18;
    private final int OFFICE_RESULTS_SEE_ALL_BUTTON = 19;
    private final int TEAM_RESULTS_SEE_ALL_BUTTON = 20;
    private final int EXEC_INDIVIDUAL_RESULTS_SEE_ALL_BUTTON = 21;
    private final int OFFICE_INDIVIDUAL_RESULTS_SEE_ALL_BUTTON = 22;
    private final int SUB_COMPANY_SEE_ALL_BUTTON = 23;
    private final int SUB_COMP_SEE_ALL_BUTTON = 24;
    private final int SUBCOMPANY_HEADER = 25;
    private final int SUBCOMPANY_TEAM_RESULTS_SEE_ALL_BUTTON = 26;
    private final int SUBCOMPANY_OFFICE_RESULTS_SEE_ALL_BUTTON = 27;
    private final int SUBCOMP_RESULTS_SEE_ALL_BUTTON = 28;
    private final int SUBCOMP_HEADER = 29;
    private final int SUBCOMPANY_TOP_MOVERS_ITEM = 30;

    /**
     * Rows shown on screen, one object per row, where the object's class decides its view type.
     * After construction this is the caller's own list object, so the caller's later edits are
     * exactly what getItemCount, getItemViewType and binding read.
     */
    private List<Object> items = Collections.emptyList();

    /**
     * Rows based on distance for each section; swap places these when points are off, and sort
     * reorders them in place.
     */
    private List<OfficeOrTeamResultsItem> teamResults = Collections.emptyList();
    private List<OfficeOrTeamResultsItem> officeResults = Collections.emptyList();
    private List<IndividualResultsItem> individualResults = Collections.emptyList();
    private List<TopMoverItem> topMovers = Collections.emptyList();
    private List<SubcompanyTopMoverItem> subcompanyTopMovers = Collections.emptyList();

    /**
     * Points-based counterparts of the lists above. swap indexes these at every step, whichever
     * list it places, so each must be at least as long as the section it fills.
     */
    private List<OfficeOrTeamResultsItem> teamResultsPoints = Collections.emptyList();
    private List<OfficeOrTeamResultsItem> officeResultsPoints = Collections.emptyList();
    private List<IndividualResultsItem> individualResultsPoints = Collections.emptyList();
    private List<TopMoverItem> topMoversPoints = Collections.emptyList();
    private List<SubcompanyTopMoverItem> subcompanyTopMoversPoints = Collections.emptyList();

    /**
     * These two flags choose which metric the sort comparators use, and both are passed to the
     * office/team result rows and their headers on every bind. When both are true, no comparator
     * branch applies.
     */
    private boolean normalized = false;
    private boolean normalizedMilesActive = false;
    /**
     * Read only in onCreateViewHolder. A header holder gets the value current at the moment it was
     * created; swap and sort take their own showPoints argument instead of reading this field.
     */
    private boolean showPoints = false;
    /**
     * Points flags for each section, set by the toggle methods. Each header holder receives its
     * flag at creation; only the office results and team results headers are given it again on
     * bind. These fields are public, so a caller can also set them before any rows exist.
     */
    public boolean teamResultsPointsEnabled = false;
    public boolean officeResultsPointsEnabled = false;
    public boolean individualResultsPointsEnabled = false;
    public boolean topMoversPointsEnabled = false;
    /**
     * Passed on bind to the main headers, top-mover rows, result rows and see-all buttons.
     */
    private FragmentManager fm;
    /**
     * Context handed to holders. Layout inflation uses the parent view group's context instead of
     * this one.
     */
    private Context context;

    /**
     * Chooses which pair of display and points lists swap or sort works on. toggleTopMovers
     * chooses between the two top-mover kinds.
     */
    public enum sortTypes {
        TEAM,
        OFFICE,
        INDIVIDUAL_RESULTS,
        TOP_MOVERS,
        SUBCOMPANY_TOP_MOVERS
    }

    /**
     * Neither list nor fragment manager is copied. fm is handed to holders on bind for the rows
     * that take it. The list is emptied: rows left from an earlier view would get their header
     * holders built before the next load sets showPoints, and headers keep those flags.
     */
    public ChallengesRecyclerAdapter(List<Object> items, Context context, FragmentManager fm) {
        // Clears the caller's list in place. The caller must add rows afterwards and notify the
        // adapter so that RecyclerView sees them.
        items.clear();
        this.items = items;
        this.context = context;
        this.fm = fm;
    }

    /**
     * Read at bind time and inside the sort comparators, so a new value only shows after rows are
     * bound again.
     */
    public void setNormalized(boolean normalized) {
        this.normalized = normalized;
    }

    public void setNormalizedMilesActive(boolean normalizedActive) {
        this.normalizedMilesActive = normalizedActive;
    }

    /**
     * Only holders created after this call see the new value; headers that already exist keep the
     * old one.
     */
    public void setShowPoints(boolean showPoints) {
        this.showPoints = showPoints;
    }

    /**
     * The list is stored by reference. swap and sort change its entries' usePoints and ranking
     * fields, and sort reorders the list itself, so the caller's list sees those changes too.
     */
    public void setTeamResults(List<OfficeOrTeamResultsItem> list) {
        this.teamResults = list;
    }

    public void setOfficeResults(List<OfficeOrTeamResultsItem> list) {
        this.officeResults = list;
    }

    public void setIndividualResults(List<IndividualResultsItem> list) {
        this.individualResults = list;
    }

    public void setTopMovers(List<TopMoverItem> list) {
        this.topMovers = list;
    }

    /**
     * A non-empty list here makes toggleTopMovers work on subcompany top movers instead of the
     * plain top movers list.
     */
    public void setSubcompanyTopMovers(List<SubcompanyTopMoverItem> list) {
        this.subcompanyTopMovers = list;
    }

    /**
     * The list is stored by reference. swap sets usePoints to true on every entry it walks over,
     * even when it places the distance list at that row.
     */
    public void setTeamPointsResults(List<OfficeOrTeamResultsItem> list) {
        this.teamResultsPoints = list;
    }

    public void setOfficePointsResults(List<OfficeOrTeamResultsItem> list) {
        this.officeResultsPoints = list;
    }

    public void setIndividualResultsPoints(List<IndividualResultsItem> list) {
        this.individualResultsPoints = list;
    }

    public void setTopMoversPoints(List<TopMoverItem> list) {
        this.topMoversPoints = list;
    }

    public void setSubcompanyTopMoversPoints(List<SubcompanyTopMoverItem> list) {
        this.subcompanyTopMoversPoints = list;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared row list, so it changes as soon as swap removes
        // or adds line breaks.
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The first instanceof match wins. The order of the chain only matters if one model class
        // extends another listed class, in which case that class must be checked first or the row
        // gets the parent's type.
        if (this.items.get(position) instanceof ChallengesCompanyHeader) {
            return COMPANY_HEADER;
        } else if (this.items.get(position) instanceof ChallengesSubcompanyHeader) {
            return SUBCOMPANY_HEADER;
        } else if (this.items.get(position) instanceof ChallengesSubcompHeader) {
            return SUBCOMP_HEADER;
        } else if (this.items.get(position) instanceof OverallStatsHeader) {
            return OVERALL_STATS_HEADER;
        } else if (this.items.get(position) instanceof OverallStatsItem) {
            return OVERALL_STATS_ITEM;
        } else if (this.items.get(position) instanceof MilestonesHeader) {
            return MILESTONES_HEADER;
        } else if (this.items.get(position) instanceof MilestonesItem) {
            return MILESTONES_ITEM;
        } else if (this.items.get(position) instanceof TopMoversHeader) {
            return TOP_MOVERS_HEADER;
        } else if (this.items.get(position) instanceof TopMoverItem) {
            return TOP_MOVERS_ITEM;
        } else if (this.items.get(position) instanceof SubcompanyTopMoverItem) {
            return SUBCOMPANY_TOP_MOVERS_ITEM;
        } else if (this.items.get(position) instanceof LightLineBreak) {
            return LIGHT_LINE_BREAK;
        } else if (this.items.get(position) instanceof OfficeResultsHeader) {
            return OFFICE_RESULTS_HEADER;
        } else if (this.items.get(position) instanceof TeamResultsHeader) {
            return TEAM_RESULTS_HEADER;
        } else if (this.items.get(position) instanceof OfficeOrTeamResultsItem) {
            return OFFICE_OR_TEAM_RESULTS_ITEM;
        } else if (this.items.get(position) instanceof ChallengesOfficeHeader) {
            return OFFICE_HEADER;
        } else if (this.items.get(position) instanceof OfficeIndividualResultsHeader) {
            return OFFICE_INDIVIDUAL_RESULTS_HEADER;
        } else if (this.items.get(position) instanceof IndividualResultsItem) {
            return INDIVIDUAL_RESULTS_ITEM;
        } else if (this.items.get(position) instanceof ChallengesExecHeader) {
            return EXEC_HEADER;
        } else if (this.items.get(position) instanceof OfficeOrTeamSeeAllResultsHeader) {
            return SEE_ALL_RESULTS_HEADER;
        } else if (this.items.get(position) instanceof IndividualResultsSeeAllHeader) {
            return INDIVIDUAL_RESULTS_SEE_ALL_HEADER;
        } else if (this.items.get(position) instanceof ExecIndividualResultsHeader) {
            return EXEC_INDIVIDUAL_RESULTS_HEADER;
        } else if (this.items.get(position) instanceof OfficeResultsSeeAllButton) {
            return OFFICE_RESULTS_SEE_ALL_BUTTON;
        } else if (this.items.get(position) instanceof SubcompanyOfficeResultsSeeAllButton) {
            return SUBCOMPANY_OFFICE_RESULTS_SEE_ALL_BUTTON;
        } else if (this.items.get(position) instanceof TeamResultsSeeAllButton) {
            return TEAM_RESULTS_SEE_ALL_BUTTON;
        } else if (this.items.get(position) instanceof SubcompanyTeamResultsSeeAllButton) {
            return SUBCOMPANY_TEAM_RESULTS_SEE_ALL_BUTTON;
        } else if (this.items.get(position) instanceof SubcompanyResultsSeeAllButton) {
            return SUB_COMPANY_SEE_ALL_BUTTON;
        } else if (this.items.get(position) instanceof ExecIndividualResultsSeeAllButton) {
            return EXEC_INDIVIDUAL_RESULTS_SEE_ALL_BUTTON;
        } else if (this.items.get(position) instanceof OfficeIndividualResultsSeeAllButton) {
            return OFFICE_INDIVIDUAL_RESULTS_SEE_ALL_BUTTON;
        } else if (this.items.get(position) instanceof SubcompResultsSeeAllButton) {
            return SUBCOMP_RESULTS_SEE_ALL_BUTTON;
        } else {
            // Any row class not listed above throws here. reorderData calls this for every row it
            // scans, so an unknown object inside or right after a section also stops a toggle with
            // this exception.
            throw new IllegalArgumentException("Challenges Recycler Adapter must contain objects specified in spec");
        }
    }

    /**
     * This method creates different RecyclerView.ViewHolder objects based on the item view type.
     *
     * @param viewGroup ViewGroup container for the item
     * @param viewType type of view to be inflated
     * @return viewHolder to be inflated
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Inflating with attachToRoot false is needed because RecyclerView attaches each row view
        // itself; attaching it here would add the view to its parent twice.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // Several types share one layout and differ only in the holder class. Company and
        // subcompany headers both use the main header layout, subcomp and exec headers share the
        // exec layout, and every see-all button uses the same button layout.
        switch (viewType) {
            case COMPANY_HEADER:
                View companyHeader = inflater.inflate(R.layout.challenges_row_main_header, viewGroup, false);
                viewHolder = new PPChallengesMainHeaderCompanyViewHolder(companyHeader);
                break;
            case SUBCOMPANY_HEADER:
                View subcompanyHeader = inflater.inflate(R.layout.challenges_row_main_header, viewGroup, false);
                viewHolder = new PPChallengesMainHeaderSubcompanyViewHolder(subcompanyHeader);
                break;
            case SUBCOMP_HEADER:
                View subcompHeader = inflater.inflate(R.layout.challenges_row_main_header_exec, viewGroup, false);
                viewHolder = new PPChallengesMainHeaderSubcompViewHolder(subcompHeader);
                break;
            case OVERALL_STATS_HEADER:
                View statsHeader = inflater.inflate(R.layout.challenges_row_overall_stats_header, viewGroup, false);
                viewHolder = new PPChallengesOverallStatsHeaderViewHolder(statsHeader);
                break;
            case OVERALL_STATS_ITEM:
                View statsItem = inflater.inflate(R.layout.challenges_row_stat, viewGroup, false);
                viewHolder = new PPChallengesOverallStatsItemViewHolder(statsItem);
                break;
            case MILESTONES_HEADER:
                View milestonesHeader = inflater.inflate(R.layout.challenges_row_milestones_header, viewGroup, false);
                viewHolder = new PPChallengesMilestonesHeaderViewHolder(milestonesHeader);
                break;
            case MILESTONES_ITEM:
                View milestonesItem = inflater.inflate(R.layout.challenges_row_milestone, viewGroup, false);
                viewHolder = new PPChallengesMilestonesItemViewHolder(milestonesItem);
                break;
            case TOP_MOVERS_HEADER:
                View topMoversHeader = inflater.inflate(R.layout.challenges_row_top_movers_header, viewGroup, false);
                // Header holders for sortable sections receive the context, this adapter and two
                // flags: their section's points flag and showPoints. Only these header holders are
                // given the adapter itself.
                viewHolder = new PPChallengesTopMoversHeaderViewHolder(topMoversHeader, this.context, this, this.topMoversPointsEnabled, this.showPoints);
                break;
            case TOP_MOVERS_ITEM:
                View topMoverItem = inflater.inflate(R.layout.challenges_row_top_mover, viewGroup, false);
                viewHolder = new PPChallengesTopMoverItemViewHolder(topMoverItem);
                break;
            case SUBCOMPANY_TOP_MOVERS_ITEM:
                View subcompanyTopMoverItem = inflater.inflate(R.layout.challenges_row_top_mover, viewGroup, false);
                // Subcompany top movers reuse the plain top-mover layout and differ only in the
                // holder class.
                viewHolder = new PPChallengesSubcompanyTopMoverItemViewHolder(subcompanyTopMoverItem);
                break;
            case LIGHT_LINE_BREAK:
                View lineBreak = inflater.inflate(R.layout.light_line_break, viewGroup, false);
                viewHolder = new PPChallengesLightLineBreakViewHolder(lineBreak);
                break;
            case OFFICE_RESULTS_HEADER:
                View officeResultsHeader = inflater.inflate(R.layout.challenges_row_office_or_team_results_header, viewGroup, false);
                // The office and team results headers share one layout but get different points
                // flags: the office flag here, the team flag below.
                viewHolder = new PPChallengesOfficeResultsHeaderViewHolder(officeResultsHeader, this.context, this, this.officeResultsPointsEnabled, this.showPoints);
                break;
            case OFFICE_OR_TEAM_RESULTS_ITEM:
                View officeResult = inflater.inflate(R.layout.challenges_row_office_or_team_results, viewGroup, false);
                viewHolder = new PPChallengesResultsItemViewHolder(officeResult);
                break;
            case OFFICE_HEADER:
                View officeHeader = inflater.inflate(R.layout.challenges_row_main_header_office, viewGroup, false);
                viewHolder = new PPChallengesMainHeaderOfficeViewHolder(officeHeader);
                break;
            case OFFICE_INDIVIDUAL_RESULTS_HEADER:
                View officeIndividualHeader = inflater.inflate(R.layout.challenges_row_individual_results_header, viewGroup, false);
                // Both individual-results headers and the see-all individual header are created
                // with the individual points flag.
                viewHolder = new PPChallengesOfficeIndividualResultsHeaderViewHolder(officeIndividualHeader, this.context, this, this.individualResultsPointsEnabled, this.showPoints);
                break;
            case INDIVIDUAL_RESULTS_ITEM:
                View individualResult = inflater.inflate(R.layout.challenges_row_individual_results, viewGroup, false);
                viewHolder = new PPChallengesIndividualResultsItemViewHolder(individualResult);
                break;
            case EXEC_HEADER:
                View execHeader = inflater.inflate(R.layout.challenges_row_main_header_exec, viewGroup, false);
                viewHolder = new PPChallengesMainHeaderExecViewHolder(execHeader);
                break;
            case SEE_ALL_RESULTS_HEADER:
                View seeAllResultsHeader = inflater.inflate(R.layout.challenges_row_office_or_team_see_all_results_header, viewGroup, false);
                // The see-all results header for offices or teams is created with the team points
                // flag, not the office one.
                viewHolder = new PPChallengesSeeAllResultsHeaderViewHolder(seeAllResultsHeader, this.context, this, this.teamResultsPointsEnabled, this.showPoints);
                break;
            case TEAM_RESULTS_HEADER:
                View teamResultsHeader = inflater.inflate(R.layout.challenges_row_office_or_team_results_header, viewGroup, false);
                viewHolder = new PPChallengesTeamResultsHeaderViewHolder(teamResultsHeader, this.context, this, this.teamResultsPointsEnabled, this.showPoints);
                break;
            case INDIVIDUAL_RESULTS_SEE_ALL_HEADER:
                View seeAllIndividualResultsHeader = inflater.inflate(R.layout.challenges_row_individual_results_see_all_header, viewGroup, false);
                // The see-all individual header gets its flags only at creation; its bind passes
                // just the title.
                viewHolder = new PPChallengesSeeAllIndividualResultsHeaderViewHolder(seeAllIndividualResultsHeader, this.context, this, this.individualResultsPointsEnabled, this.showPoints);
                break;
            case EXEC_INDIVIDUAL_RESULTS_HEADER:
                View execIndividualHeader = inflater.inflate(R.layout.challenges_row_individual_results_header, viewGroup, false);
                viewHolder = new PPChallengesExecIndividualResultsHeaderViewHolder(execIndividualHeader, this.context, this, this.individualResultsPointsEnabled, this.showPoints);
                break;
            case OFFICE_RESULTS_SEE_ALL_BUTTON:
                View officeSeeAllButton = inflater.inflate(R.layout.challenges_row_see_all_button, viewGroup, false);
                viewHolder = new PPChallengesOfficeResultsSeeAllButtonViewHolder(officeSeeAllButton);
                break;
            case SUBCOMPANY_OFFICE_RESULTS_SEE_ALL_BUTTON:
                View subcompanyOfficeSeeAllButton = inflater.inflate(R.layout.challenges_row_see_all_button, viewGroup, false);
                viewHolder = new PPChallengesSubcompanyOfficeResultsSeeAllButtonViewHolder(subcompanyOfficeSeeAllButton);
                break;
            case TEAM_RESULTS_SEE_ALL_BUTTON:
                View teamSeeAllButton = inflater.inflate(R.layout.challenges_row_see_all_button, viewGroup, false);
                viewHolder = new PPChallengesTeamResultsSeeAllButtonViewHolder(teamSeeAllButton);
                break;
            case SUBCOMPANY_TEAM_RESULTS_SEE_ALL_BUTTON:
                View subcompanyTeamSeeAllButton = inflater.inflate(R.layout.challenges_row_see_all_button, viewGroup, false);
                viewHolder = new PPChallengesSubcompanyTeamResultsSeeAllButtonViewHolder(subcompanyTeamSeeAllButton);
                break;
            case SUB_COMPANY_SEE_ALL_BUTTON:
                View subcompanySeeAllButton = inflater.inflate(R.layout.challenges_row_see_all_button, viewGroup, false);
                viewHolder = new PPChallengesSubcompanyResultsSeeAllButtonViewHolder(subcompanySeeAllButton);
                break;
            case SUB_COMP_SEE_ALL_BUTTON:
                View subcompSeeAllButton = inflater.inflate(R.layout.challenges_row_see_all_button, viewGroup, false);
                // Both subcomp see-all view types build the same holder class over the same
                // layout.
                viewHolder = new PPChallengesSubcompResultsSeeAllButtonViewHolder(subcompSeeAllButton);
                break;
            case SUBCOMP_RESULTS_SEE_ALL_BUTTON:
                View subcompResultsSeeAllButton = inflater.inflate(R.layout.challenges_row_see_all_button, viewGroup, false);
                viewHolder = new PPChallengesSubcompResultsSeeAllButtonViewHolder(subcompResultsSeeAllButton);
                break;
            case EXEC_INDIVIDUAL_RESULTS_SEE_ALL_BUTTON:
                View execSeeAllButton = inflater.inflate(R.layout.challenges_row_see_all_button, viewGroup, false);
                viewHolder = new PPChallengesExecIndividualResultsSeeAllButtonViewHolder(execSeeAllButton);
                break;
            case OFFICE_INDIVIDUAL_RESULTS_SEE_ALL_BUTTON:
                View officeSeeAllIndividualButton = inflater.inflate(R.layout.challenges_row_see_all_button, viewGroup, false);
                viewHolder = new PPChallengesOfficeIndividualResultsSeeAllButtonViewHolder(officeSeeAllIndividualButton);
                break;
        }

        return viewHolder;
    }

    /**
     * This method binds the item data to the RecyclerView.ViewHolder based on the item view type.
     *
     * @param viewHolder ViewHolder object wrapper
     * @param position item position in view
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder's view type was fixed when it was created from getItemViewType, so each case
        // can cast both the holder and the row at position. This holds as long as the row class at
        // that position has not changed since; a mismatch throws ClassCastException.
        switch (viewHolder.getItemViewType()) {
            case COMPANY_HEADER:
                PPChallengesMainHeaderCompanyViewHolder companyHeader = (PPChallengesMainHeaderCompanyViewHolder) viewHolder;
                ChallengesCompanyHeader companyData = (ChallengesCompanyHeader) this.items.get(position);

                // Main headers get the fragment manager together with the thermometer and progress
                // values from the row. The office, exec and subcomp variants add the image URL and
                // id of their unit.
                companyHeader.setData(this.context, companyData.showThermometer, companyData.title, companyData.challengeDistance, companyData.challengeDistanceAchieved, companyData.percentComplete, this.fm);
                break;
            case SUBCOMPANY_HEADER:
                PPChallengesMainHeaderSubcompanyViewHolder subcompanyHeader = (PPChallengesMainHeaderSubcompanyViewHolder) viewHolder;
                ChallengesSubcompanyHeader subcompanyData = (ChallengesSubcompanyHeader) this.items.get(position);

                subcompanyHeader.setData(this.context, subcompanyData.showThermometer, subcompanyData.title, subcompanyData.challengeDistance, subcompanyData.challengeDistanceAchieved, subcompanyData.percentComplete, this.fm);
                break;
            case SUBCOMP_HEADER:
                PPChallengesMainHeaderSubcompViewHolder subcompHeader = (PPChallengesMainHeaderSubcompViewHolder) viewHolder;
                ChallengesSubcompHeader subcompData = (ChallengesSubcompHeader) this.items.get(position);

                subcompHeader.setData(this.context, subcompData.showThermometer, subcompData.title, subcompData.challengeDistance, subcompData.challengeDistanceAchieved, subcompData.percentComplete, this.fm, subcompData.officeId, subcompData.officeImageUrl);
                break;
            // The overall stats, milestones and top movers headers take nothing from their row on
            // bind. The top movers header got its context, adapter and flags when it was created.
            case OVERALL_STATS_HEADER:
                break;
            case OVERALL_STATS_ITEM:
                PPChallengesOverallStatsItemViewHolder overallStatsItem = (PPChallengesOverallStatsItemViewHolder) viewHolder;
                OverallStatsItem overallStatsData = (OverallStatsItem) this.items.get(position);

                overallStatsItem.setData(overallStatsData.icon, overallStatsData.value, overallStatsData.title);
                break;
            case MILESTONES_HEADER:
                break;
            case MILESTONES_ITEM:
                PPChallengesMilestonesItemViewHolder milestone = (PPChallengesMilestonesItemViewHolder) viewHolder;
                MilestonesItem milestoneData = (MilestonesItem) this.items.get(position);

                // The milestone row is the only item row that is given the adapter itself, next to
                // its user, team, image and milestone data.
                milestone.setData(this,
                    this.context,
                    milestoneData.userName,
                    milestoneData.date,
                    milestoneData.teamName,
                    milestoneData.userImageUrl,
                    milestoneData.milestoneImageUrl,
                    milestoneData.athleteId,
                    milestoneData.execTeamId,
                    milestoneData.officeId,
                    milestoneData.highFiveData,
                    milestoneData.milestoneId
                );
                break;
            case TOP_MOVERS_HEADER:
                break;
            case TOP_MOVERS_ITEM:
                PPChallengesTopMoverItemViewHolder topMover = (PPChallengesTopMoverItemViewHolder) viewHolder;
                TopMoverItem topMoverData = (TopMoverItem) this.items.get(position);

                // usePoints comes from the row object, where swap or sort set it, not from the
                // adapter's topMoversPointsEnabled flag.
                topMover.setData(this.context, topMoverData.userName, topMoverData.distance, topMoverData.teamName, topMoverData.userImageUrl, topMoverData.athleteId, topMoverData.execTeamId, topMoverData.officeId, topMoverData.points, topMoverData.usePoints, this.fm);
                break;
            case SUBCOMPANY_TOP_MOVERS_ITEM:
                PPChallengesSubcompanyTopMoverItemViewHolder subcompanyTopMover = (PPChallengesSubcompanyTopMoverItemViewHolder) viewHolder;
                SubcompanyTopMoverItem subcompanyTopMoverData = (SubcompanyTopMoverItem) this.items.get(position);

                subcompanyTopMover.setData(this.context, subcompanyTopMoverData.userName, subcompanyTopMoverData.distance, subcompanyTopMoverData.teamName, subcompanyTopMoverData.userImageUrl, subcompanyTopMoverData.athleteId, subcompanyTopMoverData.execTeamId, subcompanyTopMoverData.officeId, subcompanyTopMoverData.points, subcompanyTopMoverData.usePoints, this.fm);
                break;
            case OFFICE_RESULTS_HEADER:
                PPChallengesOfficeResultsHeaderViewHolder officeResultsHeader = (PPChallengesOfficeResultsHeaderViewHolder) viewHolder;
                OfficeResultsHeader officeResultsHeaderData = (OfficeResultsHeader) this.items.get(position);

                // The office points flag is passed on each bind, so a rebound office header shows
                // the latest toggleOfficeResults value.
                officeResultsHeader.setData(this.normalized, officeResultsHeaderData.title, this.officeResultsPointsEnabled, this.normalizedMilesActive);
                break;
            case OFFICE_OR_TEAM_RESULTS_ITEM:
                // Logs once for every office or team result row bound, at info level.
                Log.i(TAG, "Office Team Item");
                PPChallengesResultsItemViewHolder officeOrTeamResultsItem = (PPChallengesResultsItemViewHolder) viewHolder;
                OfficeOrTeamResultsItem officeOrTeamResultsData = (OfficeOrTeamResultsItem) this.items.get(position);

                // Each row gets all of its distance, normalized and points values, plus the
                // adapter-wide normalization flags and its own usePoints. The holder therefore has
                // what it needs for any combination of the flags.
                officeOrTeamResultsItem.setData(
                    this.context,
                    this.normalized,
                    this.normalizedMilesActive,
                    officeOrTeamResultsData.totalUsers,
                    officeOrTeamResultsData.distPerTotal,
                    officeOrTeamResultsData.activeUsers,
                    officeOrTeamResultsData.totalMiles,
                    officeOrTeamResultsData.distPerActive,
                    officeOrTeamResultsData.ranking,
                    officeOrTeamResultsData.imageUrl,
                    officeOrTeamResultsData.name,
                    officeOrTeamResultsData.distance,
                    officeOrTeamResultsData.activeTotal,
                    officeOrTeamResultsData.avgDistance,
                    officeOrTeamResultsData.officeId,
                    officeOrTeamResultsData.execId,
                    officeOrTeamResultsData.points,
                    officeOrTeamResultsData.normalizedPoints,
                    officeOrTeamResultsData.usePoints,
                    officeOrTeamResultsData.normalizedPointsActive,
                    this.fm,
                    officeOrTeamResultsData.subcompId
                );
                break;
            case OFFICE_HEADER:
                PPChallengesMainHeaderOfficeViewHolder officeHeader = (PPChallengesMainHeaderOfficeViewHolder) viewHolder;
                ChallengesOfficeHeader officeData = (ChallengesOfficeHeader) this.items.get(position);

                officeHeader.setData(this.context, officeData.showThermometer, officeData.title, officeData.challengeDistance, officeData.challengeDistanceAchieved, officeData.percentComplete, officeData.officeImageUrl, officeData.officeId, this.fm);
                break;
            case OFFICE_INDIVIDUAL_RESULTS_HEADER:
                PPChallengesOfficeIndividualResultsHeaderViewHolder officeIndividualHeader = (PPChallengesOfficeIndividualResultsHeaderViewHolder) viewHolder;
                OfficeIndividualResultsHeader officeIndividualData = (OfficeIndividualResultsHeader) this.items.get(position);

                // The individual-results headers get only a title and an id on bind. Their points
                // flag arrived at creation.
                officeIndividualHeader.setData(officeIndividualData.title, officeIndividualData.officeId);
                break;
            case INDIVIDUAL_RESULTS_ITEM:
                PPChallengesIndividualResultsItemViewHolder individualResultsItem = (PPChallengesIndividualResultsItemViewHolder) viewHolder;
                IndividualResultsItem individualResultsData = (IndividualResultsItem) this.items.get(position);

                individualResultsItem.setData(
                    this.context,
                    individualResultsData.ranking,
                    individualResultsData.imageUrl,
                    individualResultsData.name,
                    individualResultsData.goal,
                    individualResultsData.athleteType,
                    individualResultsData.totalDistance,
                    individualResultsData.athleteId,
                    individualResultsData.points,
                    individualResultsData.usePoints
                );
                break;
            case EXEC_HEADER:
                PPChallengesMainHeaderExecViewHolder execHeader = (PPChallengesMainHeaderExecViewHolder) viewHolder;
                ChallengesExecHeader execData = (ChallengesExecHeader) this.items.get(position);

                execHeader.setData(this.context, execData.showThermometer, execData.title, execData.challengeDistance, execData.challengeDistanceAchieved, execData.percentComplete, execData.execImageUrl, execData.execId, this.fm);
                break;
            case SEE_ALL_RESULTS_HEADER:
                PPChallengesSeeAllResultsHeaderViewHolder seeAllResultsHeader = (PPChallengesSeeAllResultsHeaderViewHolder) viewHolder;
                OfficeOrTeamSeeAllResultsHeader seeAllResultsHeaderData = (OfficeOrTeamSeeAllResultsHeader) this.items.get(position);

                // The see-all results header gets the normalization flags again on each bind, but
                // no points flag.
                seeAllResultsHeader.setData(this.normalized, this.normalizedMilesActive, seeAllResultsHeaderData.title);
                break;
            case TEAM_RESULTS_HEADER:
                PPChallengesTeamResultsHeaderViewHolder teamResultsHeader = (PPChallengesTeamResultsHeaderViewHolder) viewHolder;
                TeamResultsHeader teamResultsHeaderData = (TeamResultsHeader) this.items.get(position);

                // The team header gets the team points flag again on each bind, as the office
                // header does with its flag.
                teamResultsHeader.setData(this.normalized, this.normalizedMilesActive, teamResultsHeaderData.title, this.teamResultsPointsEnabled);
                break;
            case INDIVIDUAL_RESULTS_SEE_ALL_HEADER:
                PPChallengesSeeAllIndividualResultsHeaderViewHolder seeAllIndividualResultsHeader = (PPChallengesSeeAllIndividualResultsHeaderViewHolder) viewHolder;
                IndividualResultsSeeAllHeader seeAllIndividualResultsHeaderData = (IndividualResultsSeeAllHeader) this.items.get(position);

                seeAllIndividualResultsHeader.setData(seeAllIndividualResultsHeaderData.title);
                break;
            case EXEC_INDIVIDUAL_RESULTS_HEADER:
                PPChallengesExecIndividualResultsHeaderViewHolder execIndividualHeader = (PPChallengesExecIndividualResultsHeaderViewHolder) viewHolder;
                ExecIndividualResultsHeader execIndividualData = (ExecIndividualResultsHeader) this.items.get(position);

                execIndividualHeader.setData(execIndividualData.title, execIndividualData.execId);
                break;
            case OFFICE_RESULTS_SEE_ALL_BUTTON:
                PPChallengesOfficeResultsSeeAllButtonViewHolder officeSeeAllButton = (PPChallengesOfficeResultsSeeAllButtonViewHolder) viewHolder;
                OfficeResultsSeeAllButton officeResultsSeeAllButton = (OfficeResultsSeeAllButton) this.items.get(position);

                // This holder gets only the context and fm. Fetching and casting the row still
                // checks that the row at position has the expected class.
                officeSeeAllButton.setData(this.context, this.fm);
                break;
            case SUBCOMPANY_OFFICE_RESULTS_SEE_ALL_BUTTON:
                Log.i(TAG, "Office Results");
                PPChallengesSubcompanyOfficeResultsSeeAllButtonViewHolder subcompOfficeSeeAllButton = (PPChallengesSubcompanyOfficeResultsSeeAllButtonViewHolder) viewHolder;
                SubcompanyOfficeResultsSeeAllButton subcompanyOfficeResultsSeeAllButton = (SubcompanyOfficeResultsSeeAllButton) this.items.get(position);

                subcompOfficeSeeAllButton.setData(this.context, this.fm);
                break;
            case TEAM_RESULTS_SEE_ALL_BUTTON:
                PPChallengesTeamResultsSeeAllButtonViewHolder teamSeeAllButton = (PPChallengesTeamResultsSeeAllButtonViewHolder) viewHolder;
                TeamResultsSeeAllButton teamResultsSeeAllButton = (TeamResultsSeeAllButton) this.items.get(position);

                teamSeeAllButton.setData(this.context, this.fm);
                break;
            case SUBCOMPANY_TEAM_RESULTS_SEE_ALL_BUTTON:
                Log.i(TAG, "Team Results");
                PPChallengesSubcompanyTeamResultsSeeAllButtonViewHolder subcompTeamSeeAllButton = (PPChallengesSubcompanyTeamResultsSeeAllButtonViewHolder) viewHolder;
                SubcompanyTeamResultsSeeAllButton subcompTeamResultsSeeAllButton = (SubcompanyTeamResultsSeeAllButton) this.items.get(position);

                subcompTeamSeeAllButton.setData(this.context, this.fm);
                break;
            case SUB_COMPANY_SEE_ALL_BUTTON:
                PPChallengesSubcompanyResultsSeeAllButtonViewHolder subcompanySeeAllButton = (PPChallengesSubcompanyResultsSeeAllButtonViewHolder) viewHolder;

                subcompanySeeAllButton.setData(this.context, this.fm);
                break;
            case SUBCOMP_RESULTS_SEE_ALL_BUTTON:
                PPChallengesSubcompResultsSeeAllButtonViewHolder subcompSeeAllButton = (PPChallengesSubcompResultsSeeAllButtonViewHolder) viewHolder;
                SubcompResultsSeeAllButton subcompResultsSeeAllButton = (SubcompResultsSeeAllButton) this.items.get(position);

                // The subcomp, exec-individual and office-individual see-all buttons also get an
                // id from their row. The other see-all buttons get only the context and fm.
                subcompSeeAllButton.setData(this.context, subcompResultsSeeAllButton.officeId, this.fm);
                break;
            case EXEC_INDIVIDUAL_RESULTS_SEE_ALL_BUTTON:
                PPChallengesExecIndividualResultsSeeAllButtonViewHolder execSeeAllButton = (PPChallengesExecIndividualResultsSeeAllButtonViewHolder) viewHolder;
                ExecIndividualResultsSeeAllButton execIndividualResultsSeeAllButton = (ExecIndividualResultsSeeAllButton) this.items.get(position);

                execSeeAllButton.setData(this.context, execIndividualResultsSeeAllButton.execId, this.fm);
                break;
            case OFFICE_INDIVIDUAL_RESULTS_SEE_ALL_BUTTON:
                PPChallengesOfficeIndividualResultsSeeAllButtonViewHolder officeIndividualSeeAllButton = (PPChallengesOfficeIndividualResultsSeeAllButtonViewHolder) viewHolder;
                OfficeIndividualResultsSeeAllButton officeIndividualResultsSeeAllButton = (OfficeIndividualResultsSeeAllButton) this.items.get(position);

                officeIndividualSeeAllButton.setData(this.context, officeIndividualResultsSeeAllButton.officeId, this.fm);
                break;
        }
    }

    /**
     * This is a helper method for swapping out object data
     *
     * @param start the start position of the items to swap
     * @param end the end pos
     * @param showPoints is selected show points
     * @param type what type of swap to do
     */
    private void swap(int start, int end, boolean showPoints, sortTypes type) {
        // Number of line-break rows removed from the range. It is used to pull end back to the
        // last data row.
        int rangeAddedValues = 0;
        // Index into the replacement list, starting at 0, so the section's first row always gets
        // the list's first entry.
        int k = 0;
        // subList(start, end) leaves out index end, so the row at end is never checked for being a
        // break. Removing through the sublist iterator shrinks the backing list at once.
        for (Iterator<Object> iterator = this.items.subList(start, end).iterator(); iterator.hasNext(); ) {
            Object o = iterator.next();

            if (o instanceof LightLineBreak) {
                iterator.remove();
                rangeAddedValues++;
            }
        }

        // Worked example with rows 5..9 = A, break, B, break, C and end = 9. The sublist 5..8
        // loses two breaks, leaving A, B, C at 5..7, and end becomes 9 − 2 = 7.
        end-= rangeAddedValues;

        // Every case writes end − start + 1 rows, from list index 0 upward, over the rows that are
        // now free of breaks.
        switch (type) {
            case TEAM:
                for (int i = start; i <= end; i++) {
                    // The replacement list must hold at least end − start + 1 entries, or get(k)
                    // throws IndexOutOfBoundsException. An empty default list throws at the first
                    // row.
                    this.items.set(i, (showPoints) ? this.teamResultsPoints.get(k) : this.teamResults.get(k));
                    // Marks only the entry of the points list, whichever list was placed at this
                    // row. The points list is therefore read even when showPoints is false, and
                    // must be just as long.
                    this.teamResultsPoints.get(k).usePoints = true;
                    k++;
                }
                break;
            case OFFICE:
                for (int i = start; i <= end; i++) {
                    this.items.set(i, (showPoints) ? this.officeResultsPoints.get(k) : this.officeResults.get(k));
                    this.officeResultsPoints.get(k).usePoints = true;
                    k++;
                }
                break;
            case TOP_MOVERS:
                for (int i = start; i <= end; i++) {
                    this.items.set(i, (showPoints) ? this.topMoversPoints.get(k) : this.topMovers.get(k));
                    this.topMoversPoints.get(k).usePoints = true;
                    k++;
                }
                break;
            case INDIVIDUAL_RESULTS:
                for (int i = start; i <= end; i++) {
                    this.items.set(i, (showPoints) ? this.individualResultsPoints.get(k) : this.individualResults.get(k));
                    this.individualResultsPoints.get(k).usePoints = true;
                    k++;
                }
                break;
            // Same as the cases above, over the subcompany top-mover lists.
            case SUBCOMPANY_TOP_MOVERS:
                for (int i = start; i <= end; i++) {
                    this.items.set(i, (showPoints) ? this.subcompanyTopMoversPoints.get(k) : this.subcompanyTopMovers.get(k));
                    this.subcompanyTopMoversPoints.get(k).usePoints = true;
                    k++;
                }
            break;
        }

        // Puts the breaks back after each row from start to end − 1, so the last row gets none.
        // listIterator.add inserts after the element just returned and the cursor moves past it.
        // In the example, A, B, C at 5..7 become A, break, B, break, C at 5..9 again.
        ListIterator<Object> sortedIterator = this.items.subList(start, end).listIterator();
        while (sortedIterator.hasNext()) {
            sortedIterator.next();
            sortedIterator.add(new LightLineBreak());
        }
    }

    /**
     * This is a helper method for sorting object data
     *
     * @param start the start position of the items to sort
     * @param end the end pos
     * @param showPoints is selected show points
     * @param type what type of sort to do
     */
    private void sort(int start, int end, boolean showPoints, sortTypes type) {
        // The break removal and the end adjustment work exactly as in swap. The difference is that
        // the rows come from the display list after sorting it, instead of being chosen from the
        // display or points list.
        int rangeAddedValues = 0;
        int k = 0;
        for (Iterator<Object> iterator = this.items.subList(start, end).iterator(); iterator.hasNext(); ) {
            Object o = iterator.next();

            if (o instanceof LightLineBreak) {
                iterator.remove();
                rangeAddedValues++;
            }
        }

        end-= rangeAddedValues;

        // Logs the adjusted range and the points choice before sorting.
        Log.i(TAG, "sorting from " + start + " to " + end);
        Log.i(TAG, "sorting usePoints: " + showPoints);
        switch (type) {
            case TEAM:
                // Sorts the team display list itself, largest value first. The metric follows
                // showPoints and the two normalization flags, which are read from the fields each
                // time a pair is compared.
                Collections.sort(this.teamResults, new Comparator<OfficeOrTeamResultsItem>() {
                    @Override
                    public int compare(OfficeOrTeamResultsItem item1, OfficeOrTeamResultsItem item2) {
                        double diff = 0;

                        if (showPoints) {
                            // Points use raw, normalized or normalized-active points. Distance
                            // uses total miles, distance per active user, or distance per total
                            // user. With both flags true, no branch applies and diff stays 0.
                            if (!normalized && !normalizedMilesActive) {
                                diff = item1.points - item2.points;
                            } else if (normalized && !normalizedMilesActive) {
                                diff = item1.normalizedPoints - item2.normalizedPoints;
                            } else if (!normalized && normalizedMilesActive) {
                               diff = item1.normalizedPointsActive - item2.normalizedPointsActive;
                            }
                        } else {
                            if (!normalized && !normalizedMilesActive) {
                                diff = item1.totalMiles - item2.totalMiles;
                            } else if (!normalized && normalizedMilesActive) {
                                diff = item1.distPerActive - item2.distPerActive;
                            } else if (normalized && !normalizedMilesActive) {
                                diff = item1.distPerTotal - item2.distPerTotal;
                            }
                        }

                        // A positive diff returns −1, so larger values come first: points 30
                        // against 10 give diff 20 and place 30 ahead. Equal values return 0.
                        // Collections.sort is stable, so ties, including every pair when no branch
                        // set diff, keep their earlier order.
                        return diff == 0 ? 0 : (diff > 0 ? -1 : 1);
                    }
                });

                // Rankings are rewritten from the new order as strings: the first entry gets "1.",
                // the second "2.". usePoints on every entry is set to the requested mode.
                for (int i = 0; i < this.teamResults.size(); i++) {
                    OfficeOrTeamResultsItem result = this.teamResults.get(i);
                    result.ranking = (i + 1) + ".";
                    this.teamResults.get(i).usePoints = showPoints;
                }

                // Copies the first end − start + 1 sorted entries into the section rows, so the
                // section shows the top of the list. The list must be at least that long.
                for (int i = start; i <= end; i++) {
                    this.items.set(i, this.teamResults.get(k));
                    k++;
                }
                break;
            case OFFICE:
                // Same comparator and ranking as the team case, applied to the office display
                // list.
                Collections.sort(this.officeResults, new Comparator<OfficeOrTeamResultsItem>() {
                    @Override
                    public int compare(OfficeOrTeamResultsItem item1, OfficeOrTeamResultsItem item2) {
                        double diff = 0;

                        if (showPoints) {
                            if (!normalized && !normalizedMilesActive) {
                                diff = item1.points - item2.points;
                            } else if (normalized && !normalizedMilesActive) {
                                diff = item1.normalizedPoints - item2.normalizedPoints;
                            } else if (!normalized && normalizedMilesActive) {
                                diff = item1.normalizedPointsActive - item2.normalizedPointsActive;
                            }
                        } else {
                            if (!normalized && !normalizedMilesActive) {
                                diff = item1.totalMiles - item2.totalMiles;
                            } else if (!normalized && normalizedMilesActive) {
                                diff = item1.distPerActive - item2.distPerActive;
                            } else if (normalized && !normalizedMilesActive) {
                                diff = item1.distPerTotal - item2.distPerTotal;
                            }
                        }

                        return diff == 0 ? 0 : (diff > 0 ? -1 : 1);
                    }
                });

                for (int i = 0; i < this.officeResults.size(); i++) {
                    OfficeOrTeamResultsItem result = this.officeResults.get(i);
                    result.ranking = (i + 1) + ".";
                    this.officeResults.get(i).usePoints = showPoints;
                }

                for (int i = start; i <= end; i++) {
                    this.items.set(i, this.officeResults.get(k));
                    k++;
                }
                break;
            case TOP_MOVERS:
                // Top movers sort by points or by distance alone, with no normalization, also
                // largest value first.
                Collections.sort(this.topMovers, new Comparator<TopMoverItem>() {
                    @Override
                    public int compare(TopMoverItem item1, TopMoverItem item2) {
                        double diff = showPoints ? item1.points - item2.points : item1.distance - item2.distance;
                        return diff == 0 ? 0 : (diff > 0 ? -1 : 1);
                    }
                });

                // Top movers only get usePoints; their ranking field is not touched here.
                for (int i = 0; i < this.topMovers.size(); i++) {
                    this.topMovers.get(i).usePoints = showPoints;
                }

                for (int i = start; i <= end; i++) {
                    this.items.set(i, this.topMovers.get(k));
                    k++;
                }
                break;
            case INDIVIDUAL_RESULTS:
                // Individual results sort by points or by total distance, largest value first, and
                // are then renumbered from "1.".
                Collections.sort(this.individualResults, new Comparator<IndividualResultsItem>() {
                    @Override
                    public int compare(IndividualResultsItem item1, IndividualResultsItem item2) {
                        double diff = showPoints ? item1.points - item2.points : item1.totalDistance - item2.totalDistance;
                        return diff == 0 ? 0 : (diff > 0 ? -1 : 1);
                    }
                });

                for (int i = 0; i < this.individualResults.size(); i++) {
                    IndividualResultsItem result = this.individualResults.get(i);
                    result.ranking = (i + 1) + ".";
                    this.individualResults.get(i).usePoints = showPoints;
                }

                for (int i = start; i <= end; i++) {
                    this.items.set(i, this.individualResults.get(k));
                    k++;
                }
                break;
            case SUBCOMPANY_TOP_MOVERS:
                // Same as top movers, over the subcompany list; no ranking is assigned.
                Collections.sort(this.subcompanyTopMovers, new Comparator<SubcompanyTopMoverItem>() {
                    @Override
                    public int compare(SubcompanyTopMoverItem item1, SubcompanyTopMoverItem item2) {
                        double diff = showPoints ? item1.points - item2.points : item1.distance - item2.distance;
                        return diff == 0 ? 0 : (diff > 0 ? -1 : 1);
                    }
                });

                for (int i = 0; i < this.subcompanyTopMovers.size(); i++) {
                    this.subcompanyTopMovers.get(i).usePoints = showPoints;
                }

                for (int i = start; i <= end; i++) {
                    this.items.set(i, this.subcompanyTopMovers.get(k));
                    k++;
                }
            break;
        }

        // Puts the breaks back between the rows as swap does, leaving none after the last row.
        ListIterator<Object> sortedIterator = this.items.subList(start, end).listIterator();
        while (sortedIterator.hasNext()) {
            sortedIterator.next();
            sortedIterator.add(new LightLineBreak());
        }
    }

    /**
     * Call this method to cause data change.
     *
     * @param usePoints using points or not
     * @param position current position
     */
    public void toggleTeamResults(boolean usePoints, int position) {
        // The flag is stored before the rows are reordered. The office and team headers read their
        // flags again on bind, but the range notified starts at position, so whether a header is
        // rebound depends on which position is passed.
        this.teamResultsPointsEnabled = usePoints;
        reorderData(position, usePoints, sortTypes.TEAM);
    }
    public void toggleOfficeResults(boolean usePoints, int position) {
        this.officeResultsPointsEnabled = usePoints;
        reorderData(position, usePoints, sortTypes.OFFICE);
    }
    public void toggleTopMovers(boolean usePoints, int position) {
        this.topMoversPointsEnabled = usePoints;
        // The subcompany top movers are used whenever that list has any entries; otherwise the
        // plain top movers list is used.
        reorderData(position, usePoints, (this.subcompanyTopMovers.size() > 0) ? sortTypes.SUBCOMPANY_TOP_MOVERS : sortTypes.TOP_MOVERS);
    }
    public void toggleIndividualResults(boolean usePoints, int position) {
        this.individualResultsPointsEnabled = usePoints;
        reorderData(position, usePoints, sortTypes.INDIVIDUAL_RESULTS);
    }

    /**
     * Helper method to find the start and end index of the data for each section.
     *
     * @param position current position
     * @param usePoints using points or not
     * @param type sort category type
     */
    private void reorderData(int position, boolean usePoints, sortTypes type) {
        // The scan starts at the row after position. It absorbs rows of the same view type as
        // position and any line breaks, stopping at the first row of another type.
        int k = position + 1;
        // The default end equals position, a range of one row. Example: swap(p, p) removes
        // nothing, fills row p from list index 0, adds no break, and one row is notified.
        int rangeEnd = position;
        // Set whenever the scan absorbs any row, whether that row is a break or a data row.
        boolean lightLineBreakFound = false;

        // Example: rows 5..10 = item, break, item, break, item, header. k walks 6, 7, 8, 9 and
        // stops at 10, so rangeEnd = 9. If position is itself a header followed by item rows, the
        // scan stops at once and rangeEnd stays at position.
        while (k < this.items.size()) {
            if (getItemViewType(k) == getItemViewType(position)
            || getItemViewType(k) == LIGHT_LINE_BREAK) {
                k++;
                lightLineBreakFound = true;
            } else {
                rangeEnd = k - 1;
                break;
            }
        }

        // The scan reached the end of the list without meeting another type, so the range runs to
        // the last row. If nothing was absorbed, position was the last row and the range stays one
        // row long.
        if (rangeEnd == position && lightLineBreakFound) {
            rangeEnd = this.items.size() - 1;
        }

        // This rewrites the range from the stored lists in their current order; it does not sort
        // them.
        swap(position, rangeEnd, usePoints, type);
        // The count covers position through rangeEnd. It matches the rows again because swap puts
        // back as many breaks as it removed when items and breaks alternate: five rows in the
        // example, with five rows after.
        notifyItemRangeChanged(position, rangeEnd - position + 1);
    }
}
