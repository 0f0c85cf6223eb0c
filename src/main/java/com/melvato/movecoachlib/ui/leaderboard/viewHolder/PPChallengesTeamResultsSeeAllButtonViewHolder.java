/*
 * Binds a row whose only control is a "see all" button for team results. Tapping it puts a new
 * PPChallengesCompanySeeAllTeamResultsFragment into root_frame and pushes the change onto the back
 * stack, so back returns to this list.
 */
package com.melvato.movecoachlib.ui.leaderboard.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.ui.leaderboard.company.PPChallengesCompanySeeAllTeamResultsFragment;
import com.melvato.movecoachlib.util.FontManager;

public class PPChallengesTeamResultsSeeAllButtonViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = PPChallengesTeamResultsSeeAllButtonViewHolder.class.getSimpleName();

    private Button button;

    public PPChallengesTeamResultsSeeAllButtonViewHolder(View itemView) {
        super(itemView);
        button = itemView.findViewById(R.id.see_all_button);
        FontManager.setTypeface(button, FontManager.OPENSANS_SEMIBOLD);
    }

    /**
     * The listener is set on every bind and uses the FragmentManager passed in. Each tap creates a
     * new fragment instance.
     */
    public void setData(Context context, FragmentManager fm) {
        button.setOnClickListener(view -> {
            FragmentTransaction trans = fm.beginTransaction();
            trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            trans.addToBackStack(null);
            trans.replace(R.id.root_frame, new PPChallengesCompanySeeAllTeamResultsFragment(), TAG);
            trans.commit();
        });
    }

}
