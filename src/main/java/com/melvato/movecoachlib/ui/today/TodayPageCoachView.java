/*
 * Shows the coach row of the today page. It holds the coach's photo and a contact label, both
 * taken from the user stored in SharedPrefs, and a tap on the coach area opens the Intercom
 * messenger. The constructor fills the row once, and updateView repeats the same label and image
 * load to refresh it.
 */
package com.melvato.movecoachlib.ui.today;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.Coach;
import com.melvato.movecoachlib.repository.UserFullProfileRepository;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.IntercomProfile;

public class TodayPageCoachView extends LinearLayout {
    private static final String TAG = "TodayPageCoachView";

    private TextView headerIcon;
    private TextView headerTitle;
    private View headerContainer;
    private ImageView coachImage;
    private View coachContainer;
    private TextView coachTitle;
    private TextView coachSubtitle;
    /**
     * Supplies the full user profile that is handed to Intercom just before the messenger opens.
     */
    private UserFullProfileRepository userFullProfileRepository = new UserFullProfileRepository();

    public TodayPageCoachView(Context context) {
        this(context, null);
    }

    public TodayPageCoachView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TodayPageCoachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.today_coach_row_view, this);

        headerIcon = findViewById(R.id.today_coach_icon);
        headerTitle = findViewById(R.id.today_coach_header_title);
        headerContainer = findViewById(R.id.today_coach_header_container);

        coachImage = findViewById(R.id.today_coach_image);
        coachContainer = findViewById(R.id.today_coach_container);
        coachTitle = findViewById(R.id.today_coach_title);
        coachSubtitle = findViewById(R.id.today_coach_subtitle);

        FontManager.setTypeface(headerTitle, R.font.today_page_subheader);
        FontManager.setTypeface(headerIcon, FontManager.FONTAWESOME);

        FontManager.setTypeface(coachTitle, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(coachSubtitle, FontManager.OPENSANS_BOLD);

        // SharedPrefs.getUser() must return a user by the time this view is built, because its
        // coachName and coachImage are read here.
        coachSubtitle.setText("CONTACT " + SharedPrefs.getUser().coachName);
        // Skipping the memory cache sends each load to Glide's disk cache or the network, while
        // RESULT keeps the transformed image on disk for the next load.
        Glide.with(getContext()).load(SharedPrefs.getUser().coachImage).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(coachImage);

        coachContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent email = new Intent(Intent.ACTION_SENDTO);
                // The profile is pushed to Intercom before displayMessenger, so the messenger
                // opens with the current user data.
                IntercomProfile.setUserData(userFullProfileRepository.getAsObject());
                IntercomProfile.displayMessenger();
            }
        });
    }

    public void updateView(Coach coach) {
        coachSubtitle.setText("CONTACT " + SharedPrefs.getUser().coachName);
        Glide.with(getContext()).load(SharedPrefs.getUser().coachImage).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(coachImage);
    }
}
