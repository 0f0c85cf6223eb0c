/*
 * Turns a LatestAchievements result into one flat, date-ordered row list and draws it in a
 * RecyclerView. createAchievementListForAdapter refills, in place, the list the adapter was built
 * with. It sorts milestone and race achievements newest first, puts a divider between each pair of
 * neighbours and adds a date heading before the first item. The fragments shown then add a header
 * row at the top and notify the adapter. getItemViewType maps each row's class to a view-type
 * code, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the row back
 * to its class and hands its fields to the holder.
 */
package com.melvato.movecoachlib.ui.latestAchievements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.Achievement;
import com.melvato.movecoachlib.model.LatestAchievements;
import com.melvato.movecoachlib.model.MilestoneAchievement;
import com.melvato.movecoachlib.model.RaceAchievement;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AchievementsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AchievementsRecyclerAdapter";
    /**
     * Row list shared by reference with the fragment that built the adapter, so when
     * createAchievementListForAdapter rewrites it, that is what the adapter shows. Achievements,
     * dividers and headers all sit in it as Achievement subclasses.
     */
    private List<Achievement> achievementItems;
    private Context context;
    private FragmentManager fragmentManager;

    /**
     * View-type codes chosen in getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder. They must stay distinct from each other and from the -1 given to rows of
     * no listed class.
     */
    private static final int MILESTONE_ACHIEVEMENT = 0;
    private static final int RACE_ACHIEVEMENT = 1;
    private static final int DATE_DIVIDER = 2;
    private static final int REGULAR_DIVIDER = 3;
    private static final int COMPANY_HEADER = 4;
    private static final int OFFICE_HEADER = 5;
    private static final int EXEC_HEADER = 6;

    public AchievementsRecyclerAdapter(List<Achievement> items, Context context, FragmentManager fragmentManager) {
        this.achievementItems = items;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {
        return achievementItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(achievementItems.get(position) instanceof MilestoneAchievement) {
            return MILESTONE_ACHIEVEMENT;
        }
        else if(achievementItems.get(position) instanceof RaceAchievement) {
            return RACE_ACHIEVEMENT;
        }
        else if(achievementItems.get(position) instanceof DateDivider) {
            return DATE_DIVIDER;
        }
        else if(achievementItems.get(position) instanceof RegularDivider) {
            return REGULAR_DIVIDER;
        }
        else if(achievementItems.get(position) instanceof CompanyHeader) {
            return COMPANY_HEADER;
        }
        else if(achievementItems.get(position) instanceof OfficeHeader) {
            return OFFICE_HEADER;
        }
        else if(achievementItems.get(position) instanceof ExecHeader) {
            return EXEC_HEADER;
        }

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Milestone and race rows inflate the same row layout and differ only in holder class. The
        // regular divider uses the light line-break layout.
        switch (viewType) {
            case MILESTONE_ACHIEVEMENT:
                View view = inflater.inflate(R.layout.latest_achievements_row, parent, false);
                viewHolder = new MilestoneAchievementViewHolder(view);
                break;
            case RACE_ACHIEVEMENT:
                view = inflater.inflate(R.layout.latest_achievements_row, parent, false);
                viewHolder = new RaceAchievementViewHolder(view);
                break;
            case DATE_DIVIDER:
                view = inflater.inflate(R.layout.latest_achievements_divider, parent, false);
                viewHolder = new DateDividerViewHolder(view);
                break;
            case REGULAR_DIVIDER:
                view = inflater.inflate(R.layout.light_line_break, parent, false);
                viewHolder = new RegularDividerViewHolder(view);
                break;
            case COMPANY_HEADER:
                view = inflater.inflate(R.layout.latest_achievements_company_header, parent, false);
                viewHolder = new CompanyHeaderViewHolder(view);
                break;
            case OFFICE_HEADER:
                view = inflater.inflate(R.layout.latest_achievements_office_header, parent, false);
                viewHolder = new OfficeHeaderViewHolder(view);
                break;
            case EXEC_HEADER:
                view = inflater.inflate(R.layout.latest_achievements_exec_header, parent, false);
                viewHolder = new ExecHeaderViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Switches on the type the holder was created with, which fits the row at this position
        // because getItemViewType decided both. REGULAR_DIVIDER has no case, so its row takes no
        // data from the item.
        switch (holder.getItemViewType()) {
            case MILESTONE_ACHIEVEMENT:
                MilestoneAchievementViewHolder viewHolder = (MilestoneAchievementViewHolder) holder;
                MilestoneAchievement achievement = (MilestoneAchievement)achievementItems.get(position);
                String fullName = achievement.firstName + " " + achievement.lastName;

                viewHolder.setData(AchievementsRecyclerAdapter.this, context, fullName,
                        achievement.achievementText, achievement.team, achievement.execName,
                        achievement.userImageUrl, achievement.milestoneImageUrl, achievement.athleteId,
                        achievement.execTeamId, achievement.officeId, achievement.highFiveData, achievement.typeId,
                        achievement.hasExecs, fragmentManager, achievement.isSubComp);
                break;
            case RACE_ACHIEVEMENT:
                RaceAchievementViewHolder raceAchievementViewHolder = (RaceAchievementViewHolder) holder;
                RaceAchievement raceAchievement = (RaceAchievement)achievementItems.get(position);
                String name = raceAchievement.firstName + " " + raceAchievement.lastName;

                raceAchievementViewHolder.setData(AchievementsRecyclerAdapter.this, context, name,
                        raceAchievement.achievementText, raceAchievement.team, raceAchievement.execName,
                        raceAchievement.userImageUrl, raceAchievement.milestoneImageUrl, raceAchievement.athleteId,
                        raceAchievement.execTeamId, raceAchievement.officeId, raceAchievement.highFiveData, raceAchievement.typeId,
                        raceAchievement.hasExecs, fragmentManager, raceAchievement.isSubComp);
                break;
            case DATE_DIVIDER:
                DateDividerViewHolder viewHolderDate = (DateDividerViewHolder) holder;
                DateDivider dateDivider = (DateDivider)achievementItems.get(position);
                viewHolderDate.setData(dateDivider.date);
                break;
            case COMPANY_HEADER:
                CompanyHeaderViewHolder viewHolderCompany = (CompanyHeaderViewHolder) holder;
                CompanyHeader companyHeader = (CompanyHeader) achievementItems.get(position);
                viewHolderCompany.setData(companyHeader.title);
                break;
            case OFFICE_HEADER:
                OfficeHeaderViewHolder viewHolderOffice = (OfficeHeaderViewHolder) holder;
                OfficeHeader officeHeader = (OfficeHeader) achievementItems.get(position);
                viewHolderOffice.setData(officeHeader.title);
                break;
            case EXEC_HEADER:
                ExecHeaderViewHolder viewHolderExec = (ExecHeaderViewHolder) holder;
                ExecHeader execHeader = (ExecHeader) achievementItems.get(position);
                viewHolderExec.setData(execHeader.title, execHeader.execImageUrl);
                break;
        }
    }

    /**
     * Redraws the row that the holder shows now. A holder that no longer shows a row redraws
     * nothing.
     */
    void notifyHolderChanged(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position);
        }
    }

    /**
     * Clears recyclerItems, refills it and returns that same list object, so a caller passing the
     * adapter's list sees the new rows but still has to call a notify method. Only milestone and
     * race achievements are taken; headers are left to the caller. Example: with A and B on one
     * day and C on an earlier day, the result is: date heading for A, A, regular divider, B, date
     * heading for C, C. An empty input gives an empty list with no heading.
     */
    public List<Achievement> createAchievementListForAdapter(LatestAchievements latestAchievements,
                                                             List<Achievement> recyclerItems) {
        recyclerItems.clear();
        recyclerItems.addAll(latestAchievements.getMilestoneAchievements());
        recyclerItems.addAll(latestAchievements.getRaceAchievements());

        // Sorts newest first: when rhs is later, the result is positive and lhs goes after rhs.
        // Only the sign is returned, because casting the long difference to int could cut it and
        // flip its sign. Equal times give 0, and Collections.sort is stable, so among ties
        // milestones stay before races.
        Collections.sort(recyclerItems, new Comparator<Achievement>() {
            public int compare(Achievement lhs, Achievement rhs) {
                long diff = rhs.getDateMillis() - lhs.getDateMillis();

                if (diff == 0) {
                    return (int) diff;
                } else {
                    return diff > 0 ? 1 : -1;
                }
            }
        });

        // Maps each item index to whether the next item falls on a different date
        Map<Integer, Boolean> dividers = new LinkedHashMap<>();
        // Compares neighbours by calendar day in the default time zone, not by exact time. The
        // last index has no follower and gets no entry, so n items give n-1 entries and so n-1
        // dividers.
        for (int i = 0; i < recyclerItems.size(); i++) {
            if (i + 1 < recyclerItems.size()) {
                DateTime d1 = new DateTime(recyclerItems.get(i).getDateMillis());
                DateTime d2 = new DateTime(recyclerItems.get(i + 1).getDateMillis());

                if (!d1.toLocalDate().equals(d2.toLocalDate())) {
                    dividers.put(i, true);
                } else {
                    dividers.put(i, false);
                }
            }
        }

        // Full month name, two-digit day and four-digit year.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("MMMM dd yyyy");
        // i counts the dividers already inserted. Each insert shifts every later achievement right
        // by one, so the follower of key k now sits at k + 1 + i. Example with keys 0 (same day)
        // and 1 (new day): a regular divider goes in at 1, then key 1's follower has moved from 2
        // to 3, so the date heading goes in at 3. This relies on the LinkedHashMap returning keys
        // in the ascending order they were put in.
        int i = 0;
        for (Map.Entry<Integer, Boolean> entry : dividers.entrySet()) {
            if (entry.getValue()) {
                // The heading shows the date of the item right after it, which is the first item
                // of the new day; its date is read before the insert pushes it one place on.
                long dateMillis = recyclerItems.get(entry.getKey() + 1 + i).getDateMillis();
                DateTime dateTime = new DateTime(dateMillis);

                recyclerItems.add(entry.getKey() + 1 + i, new DateDivider(dateTime.toString(formatter)));
            } else {
                recyclerItems.add(entry.getKey() + 1 + i, new RegularDivider());
            }

            i++;
        }

        // The first day's heading is added last, because inserting at 0 earlier would have shifted
        // every index the loop above relies on.
        if (recyclerItems.size() > 0) {
            DateTime dateTime = new DateTime(recyclerItems.get(0).getDateMillis());
            recyclerItems.add(0, new DateDivider(dateTime.toString(formatter)));
        }

        return recyclerItems;
    }
}
