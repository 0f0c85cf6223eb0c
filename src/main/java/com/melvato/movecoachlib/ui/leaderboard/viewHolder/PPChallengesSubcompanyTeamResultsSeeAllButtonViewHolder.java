/*
 * Footer button that opens the screen shown by PPChallengesSubcompanySeeAllTeamResultsFragment.
 * The constructor finds the button and sets its font. setData attaches a click listener that swaps
 * that fragment into the root frame and adds the change to the back stack, so Back returns to this
 * list.
 */
package com.melvato.movecoachlib.ui.leaderboard.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.ui.leaderboard.subcompany.PPChallengesSubcompanySeeAllTeamResultsFragment;
import com.melvato.movecoachlib.util.FontManager;

public class PPChallengesSubcompanyTeamResultsSeeAllButtonViewHolder extends RecyclerView.ViewHolder {
    private final static String TAG = PPChallengesSubcompanyTeamResultsSeeAllButtonViewHolder.class.getSimpleName();

    private Button button;

    public PPChallengesSubcompanyTeamResultsSeeAllButtonViewHolder(View v) {
        super(v);

        button = (Button) v.findViewById(R.id.see_all_button);
        FontManager.setTypeface(button, FontManager.OPENSANS_SEMIBOLD);
    }

    /**
     * Must run after construction to make the button respond. Calling it again replaces the
     * earlier listener.
     */
    public void setData(Context context, final FragmentManager fragmentManager) {
        final FragmentManager fm = fragmentManager;

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.addToBackStack(null);
                // The fragment is created fresh, with no arguments, on every tap, and is tagged
                // with this holder's TAG.
                ft.replace(R.id.root_frame, new PPChallengesSubcompanySeeAllTeamResultsFragment(), TAG);
                ft.commit();
            }
        });
    }
}
