package com.melvato.movecoachlib.ui.workoutSummary;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.melvato.movecoachlib.R;

/**
 * The photo page of the workout summary. An empty photo shows the default picture. When the photo
 * may be changed, tapping it opens the same picker as the summary's photo button.
 */
public class WorkoutSummaryPictureFragment extends Fragment {

    private static final String ARG_PHOTO = "ARG_PHOTO";
    private static final String ARG_CAN_CHANGE_PHOTO = "ARG_CAN_CHANGE_PHOTO";

    private ImageView photoView;

    public static WorkoutSummaryPictureFragment newInstance(Uri photo, boolean canChangePhoto) {
        WorkoutSummaryPictureFragment fragment = new WorkoutSummaryPictureFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PHOTO, photo);
        args.putBoolean(ARG_CAN_CHANGE_PHOTO, canChangePhoto);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workout_summary_picture, container, false);
        photoView = view.findViewById(R.id.workout_image);
        if (getArguments().getBoolean(ARG_CAN_CHANGE_PHOTO)) {
            photoView.setOnClickListener(v -> getActivity().findViewById(R.id.photo_button).performClick());
        }
        setPhoto(getArguments().getParcelable(ARG_PHOTO));
        return view;
    }

    /**
     * The photo is also kept in the arguments, so a recreated page shows the latest one.
     */
    public void setPhoto(Uri photo) {
        getArguments().putParcelable(ARG_PHOTO, photo);
        if (photoView == null) {
            return;
        }
        if (photo == null || TextUtils.isEmpty(photo.toString())) {
            // Drops any load still in flight, so it cannot replace the default picture.
            Glide.clear(photoView);
            photoView.setImageResource(R.drawable.workout_summary_photo);
        } else {
            Glide.with(this).load(photo).into(photoView);
        }
    }

    public void setDefaultPhoto() {
        setPhoto(Uri.EMPTY);
    }
}
