/*
 * Binds a see-all button that opens the full individual results for one exec. setData must run on
 * each bind, since it attaches the click handler that captures the exec id and the fragment
 * manager used to navigate.
 */
package com.melvato.movecoachlib.ui.leaderboard.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.ui.leaderboard.exec.PPChallengesExecSeeAllIndividualResultsFragment;
import com.melvato.movecoachlib.util.FontManager;

public class PPChallengesExecIndividualResultsSeeAllButtonViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "PPChallengesExecIndividualResultsSeeAllButtonViewHolder";
    private Button button;

    public PPChallengesExecIndividualResultsSeeAllButtonViewHolder(View itemView) {
        super(itemView);
        button = itemView.findViewById(R.id.see_all_button);
        FontManager.setTypeface(button, FontManager.OPENSANS_SEMIBOLD);
    }

    public void setData(final Context context, final String execId, final FragmentManager fragmentManager) {
        // Replacing the listener on every bind keeps a recycled holder from opening the previous
        // row's exec.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment allIndividualResultsFragment = PPChallengesExecSeeAllIndividualResultsFragment.newInstance(execId);

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Adding to the back stack lets Back return to the replaced screen; replace swaps
                // whatever fragment occupies root_frame, tagged with this holder's TAG.
                transaction.addToBackStack(null);
                transaction.replace(R.id.root_frame, allIndividualResultsFragment, TAG);
                transaction.commit();
            }
        });
    }
}
