/*
 * Bottom button of an office's individual results list that opens the full list for one office.
 * setData installs the click listener. A tap replaces the content of R.id.root_frame with a
 * see-all fragment built for officeId.
 */
package com.melvato.movecoachlib.ui.leaderboard.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.ui.leaderboard.office.PPChallengesOfficeSeeAllIndividualResultsFragment;
import com.melvato.movecoachlib.util.FontManager;

public class PPChallengesOfficeIndividualResultsSeeAllButtonViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = PPChallengesOfficeIndividualResultsSeeAllButtonViewHolder.class.getSimpleName();
    private Button button;

    public PPChallengesOfficeIndividualResultsSeeAllButtonViewHolder(final View itemView) {
        super(itemView);
        button = itemView.findViewById(R.id.see_all_button);

        FontManager.setTypeface(button, FontManager.OPENSANS_SEMIBOLD);
    }

    public void setData(Context context, final String officeId, final FragmentManager fm) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The transaction uses the open transition and is added to the back stack, so Back
                // returns to the list. The new fragment is tagged with this holder's TAG.
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                transaction.replace(R.id.root_frame, PPChallengesOfficeSeeAllIndividualResultsFragment.newInstance(officeId), TAG);
                transaction.commit();
            }
        });

    }
}
