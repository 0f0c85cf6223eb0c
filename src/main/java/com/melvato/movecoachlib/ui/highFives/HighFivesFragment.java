/*
 * Shows a HighFiveData list in a vertical RecyclerView, or an empty-state view when a hi-5 list
 * (iLike == 1) has no entries. newInstance stores the data as a Parcelable argument, and
 * onCreateView reads it back and edits the entry list before handing it to
 * HighFivesRecyclerAdapter. For hi-5 lists the signed-in user's own entry is added at the top. In
 * every list, any entry for that user is set to notAllowed, so its row has no follow button.
 */
package com.melvato.movecoachlib.ui.highFives;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.HighFiveData;
import com.melvato.movecoachlib.model.PPUserFullProfile;
import com.melvato.movecoachlib.repository.UserFullProfileRepository;
import com.melvato.movecoachlib.util.FontManager;

public class HighFivesFragment extends Fragment {
    private static final String TAG = HighFivesFragment.class.getSimpleName();
    private static final String ARG_HIGH_FIVE_DATA = "HIGH_FIVE_DATA";
    private HighFiveData highFiveData;
    private HighFivesRecyclerAdapter adapter;

    private RecyclerView recyclerView;


    public static HighFivesFragment newInstance(HighFiveData highFiveData) {
        HighFivesFragment frag = new HighFivesFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_HIGH_FIVE_DATA, highFiveData);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_high_fives, container, false);
        // Read in onCreateView, so it is read again each time the view is rebuilt; the argument
        // must be present, as newInstance guarantees.
        highFiveData = getArguments().getParcelable(ARG_HIGH_FIVE_DATA);
        recyclerView = (RecyclerView)v.findViewById(R.id.high_fives_recycler_view);
        LinearLayoutManager recycledLayoutManager = new LinearLayoutManager(getContext());
        recycledLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Only hi-5 lists get the empty view; follower or following lists with no entries still
        // get an adapter over an empty list.
        boolean isEmpty = highFiveData.iLike == 1 && highFiveData.highFives.isEmpty();

        if (isEmpty) {
            View emptyView = v.findViewById(R.id.empty_view);
            emptyView.setVisibility(View.VISIBLE);
            FontManager.setTypeface(emptyView.findViewById(R.id.way_to_go_text), FontManager.OPENSANS_SEMIBOLD);
        } else {
            // Here a hi-5 list is known to be non-empty, which addCurrentUserToTopOfList relies on
            // when it reads index 0.
            if (highFiveData.iLike == 1) {//This means this is for 'Hi-5s'

                //add the current user data to the top of the list
                addCurrentUserToTopOfList(highFiveData);
            }
            // Runs for every list type, after any insertion, so ids are checked on the final list.
            setCurrentUserUnfollowable(highFiveData);
            v.findViewById(R.id.empty_view).setVisibility(View.GONE);
            // The adapter is handed the list as edited above.
            adapter = new HighFivesRecyclerAdapter(highFiveData.highFives, getContext());
            recyclerView.setLayoutManager(recycledLayoutManager);
            recyclerView.setAdapter(adapter);
        }
        return v;
    }


    /**
     * Builds the current user's entry from the cached full profile. Location is blank and follow
     * is "notAllowed", so the row has no follow button. The entry is inserted at index 0 of the
     * shared list, unless that list already starts with it.
     */
    private void addCurrentUserToTopOfList(HighFiveData highFiveData) {
        HighFiveData.HighFive local = new HighFiveData.HighFive();
        UserFullProfileRepository repo = new UserFullProfileRepository();
        PPUserFullProfile user = repo.getAsObject();
        // The skip check looks only at index 0: a first entry with the profile's id, a blank
        // location and notAllowed matches what this method inserts, so calling it again on an
        // already edited list adds no second copy.
        HighFiveData.HighFive first = highFiveData.highFives.get(0);
        if (first.athleteId.equals(user.athleteId) && "".equals(first.location)
                && "notAllowed".equals(first.follow))
            return;
        local.lastName = user.lastName;
        local.firstName = user.firstName;
        local.location = "";
        local.follow = "notAllowed";
        local.athleteId = user.athleteId;
        local.imageUrl = user.image;
        highFiveData.highFives.add(0, local);
    }

    private void setCurrentUserUnfollowable(HighFiveData highFiveData) {
        // Ids are compared ignoring case, as in the row's own-user check, and every matching entry
        // is marked, not just the first.
        for (HighFiveData.HighFive hiFive : highFiveData.highFives) {
            if (hiFive.athleteId.equalsIgnoreCase(SharedPrefs.getUser().userId))
                hiFive.follow = "notAllowed";
        }
    }


    private void moveCurrentUserToTopOfList(HighFiveData highFiveData) {
        HighFiveData.HighFive toBeRemoved = null;
        for (HighFiveData.HighFive hiFive : highFiveData.highFives) {
            if (hiFive.athleteId.equalsIgnoreCase(SharedPrefs.getUser().userId)) {
                toBeRemoved = hiFive;
                break;
            }
        }
        if (toBeRemoved != null) {
            highFiveData.highFives.remove(toBeRemoved);
            highFiveData.highFives.add(0, toBeRemoved);
        }
    }
}
