/*
 * Bottom button of the company's office results list that opens the full list of offices. setData
 * sets the click listener. A tap swaps a new see-all-offices fragment, created with no arguments,
 * into R.id.root_frame.
 */
package com.melvato.movecoachlib.ui.leaderboard.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.ui.leaderboard.company.PPChallengesCompanySeeAllOfficeResultsFragment;
import com.melvato.movecoachlib.util.FontManager;

public class PPChallengesOfficeResultsSeeAllButtonViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = PPChallengesOfficeResultsSeeAllButtonViewHolder.class.getSimpleName();
    private Button button;

    public PPChallengesOfficeResultsSeeAllButtonViewHolder(final View itemView) {
        super(itemView);
        button = itemView.findViewById(R.id.see_all_button);

        FontManager.setTypeface(button, FontManager.OPENSANS_SEMIBOLD);
    }

    public void setData(Context context, final FragmentManager fm) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap commits a new transaction with an open transition and a back-stack
                // entry, so Back returns here. The fragment is tagged with this holder's TAG.
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                transaction.replace(R.id.root_frame, new PPChallengesCompanySeeAllOfficeResultsFragment(), TAG);
                transaction.commit();
            }
        });

    }
}
