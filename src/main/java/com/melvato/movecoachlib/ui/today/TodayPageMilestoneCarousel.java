/*
 * Shows the milestones section of the today page as a swipeable carousel, with one page per
 * milestone and a dot indicator. setupView, which both constructors run, inflates the layout,
 * caches the views, sets fonts and makes the header open the full milestones screen. updateView
 * builds a fresh MilestonePagerAdapter around the given TodayPageData. That adapter creates a
 * TodayPageMilestoneView for each page when the ViewPager asks for it and removes it when the
 * pager discards it.
 */
package com.melvato.movecoachlib.ui.today;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.TodayPageData;
import com.melvato.movecoachlib.ui.PPSeeAllMilestonesActivity;
import com.melvato.movecoachlib.util.FontManager;
import com.viewpagerindicator.CirclePageIndicator;

public class TodayPageMilestoneCarousel extends LinearLayout {
    private static final String TAG = "TodayPageMilestoneCarousel";

    private ViewPager viewPager;
    private CirclePageIndicator circlePageIndicator;
    private TextView headerIcon;
    private TextView headerTitle;
    private TextView headerCaret;
    private View headerContainer;
    private static final int LAYOUT = R.layout.today_milestone_carousel;

    public TodayPageMilestoneCarousel(Context context) {
        super(context);
        setupView();
    }

    public TodayPageMilestoneCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        inflate(getContext(), LAYOUT, this);
        headerIcon = findViewById(R.id.today_milestone_icon);
        headerTitle = findViewById(R.id.today_milestone_header_title);
        headerCaret = findViewById(R.id.today_milestone_caret);
        headerContainer = findViewById(R.id.today_milestone_header_container);

        FontManager.setTypeface(headerTitle, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(headerIcon, FontManager.FONTAWESOME);
        FontManager.setTypeface(headerCaret, FontManager.FONTAWESOME);

        headerContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PPSeeAllMilestonesActivity.startActivity(getContext(), null);
            }
        });

        viewPager = findViewById(R.id.milestone_viewpager);
        circlePageIndicator = findViewById(R.id.milestone_cpi);
    }

    /**
     * data.milestoneDataList must be non-null. Every call sets a new adapter, so the pager
     * rebuilds its pages from the new data instead of keeping the old ones.
     */
    public void updateView(final TodayPageData data) {
        MilestonePagerAdapter adapter = new MilestonePagerAdapter(getContext(), data);
        viewPager.setAdapter(adapter);

        // Example: a list of 3 shows the indicator with three dots, while a list of 1 or an empty
        // list hides it. setViewPager is called only when the indicator is shown.
        if(data.milestoneDataList.length > 1) {
            circlePageIndicator.setVisibility(VISIBLE);
            circlePageIndicator.setViewPager(viewPager);
        } else {
            circlePageIndicator.setVisibility(GONE);
        }
    }

    /**
     * PagerAdapter creates the views for the TodayPage milestone carousel.  The size of the carousel is based
     * on the number of milestone data objects in the TodayPageData object.
     */
    public class MilestonePagerAdapter extends PagerAdapter {
        private Context context;
        private TodayPageData todayPageData;
        /**
         * The page count is fixed from the array length when the adapter is built, and a later
         * change in that length is seen only once updateView makes a new adapter.
         */
        private int numberOfItems = 0;

        public MilestonePagerAdapter(Context context, TodayPageData todayPageData) {
            this.context = context;
            this.numberOfItems = todayPageData.milestoneDataList.length;
            this.todayPageData = todayPageData;
        }

        @Override
        public TodayPageMilestoneView instantiateItem(ViewGroup container, int position) {
            TodayPageMilestoneView view = new TodayPageMilestoneView(context);
            view.updateView(todayPageData.milestoneDataList[position]);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            // With an empty milestone list this is 0, and the pager shows no pages.
            return numberOfItems;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
