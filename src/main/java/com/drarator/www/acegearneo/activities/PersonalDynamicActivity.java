/*
 * Lists what a user has liked, across two swipeable tabs: liked posts and a club calendar, each
 * built in "like" mode for the user id from the intent. onClick handles only the back button.
 */
package com.drarator.www.acegearneo.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.club.fragments.ClubCalendarFragment;
import com.drarator.www.acegearneo.fragments2.UserPostsFragment;
import com.drarator.www.acegearneo.views.PersonalTabIndicator;

public class PersonalDynamicActivity extends BaseActivity implements View.OnClickListener {
    ViewPager viewPager;
    PersonalTabIndicator tabIndicator;
    int userId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                break;
        }
    }

    /**
     * There are two pages. Page 0 holds the liked posts and page 1 the club calendar in like mode;
     * the default branch builds the same as page 0.
     */
    class DynamicPagerAdapter extends FragmentPagerAdapter {
        public DynamicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // userId is read from the field each time a page is built, not when the
                    // adapter is made.
                    fragment = UserPostsFragment.newInstance("like", userId);
                    break;
                case 1:
                    fragment = ClubCalendarFragment.newInstance("like", userId);
                    break;

                default:
                    fragment = UserPostsFragment.newInstance("like", userId);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_dynamic);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new DynamicPagerAdapter(getSupportFragmentManager()));
        // The titles are given in page order, so they match adapter positions 0 and 1.
        tabIndicator = (PersonalTabIndicator) findViewById(R.id.indicator);
        tabIndicator.setupTabs(viewPager, new String[] {"动态", "活动"});
        // A missing extra leaves userId at 0.
        userId = getIntent().getIntExtra("userId", 0);
    }
}
