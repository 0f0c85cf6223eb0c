/*
 * Footer button that opens the sub-company individual results screen for one office id. The
 * constructor finds the button and sets its font. setData must be called to attach the click
 * listener, which replaces the root frame's content with a new fragment and adds that change to
 * the back stack.
 */
package com.melvato.movecoachlib.ui.leaderboard.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.ui.leaderboard.subcomp.PPChallengesSubcompSeeAllIndividualResultsFragment;
import com.melvato.movecoachlib.util.FontManager;

public class PPChallengesSubcompResultsSeeAllButtonViewHolder extends RecyclerView.ViewHolder {
    private final static String TAG = PPChallengesSubcompResultsSeeAllButtonViewHolder.class.getSimpleName();

    private Button button;

    public PPChallengesSubcompResultsSeeAllButtonViewHolder(View v) {
        super(v);

        button = (Button) v.findViewById(R.id.see_all_button);
        FontManager.setTypeface(button, FontManager.OPENSANS_SEMIBOLD);
    }

    /**
     * Each call replaces the button's previous listener, so a recycled holder opens the screen for
     * the most recent officeId only.
     */
    public void setData(Context context, final String officeId, final FragmentManager fragmentManager) {
        final FragmentManager fm = fragmentManager;

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fragment is created at tap time from officeId. addToBackStack(null) lets
                // Back bring this list back, and root_frame must exist in the layout of the
                // FragmentManager's host.
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.addToBackStack(null);
                ft.replace(R.id.root_frame, PPChallengesSubcompSeeAllIndividualResultsFragment.newInstance(officeId), TAG);
                ft.commit();
            }
        });
    }
}
