/*
 * Feeds the four home tabs to a ViewPager. getItem creates the fragment for a position, passing
 * three of them their own index through newInstance, and getPageTitle reads the title id from
 * TITLES. getCount is the length of TITLES, so the array and the switch must agree.
 */
package com.drarator.www.acegearneo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.fragments.MainFirstTabFragment;
import com.drarator.www.acegearneo.fragments.MainFourthTabFragment;
import com.drarator.www.acegearneo.fragments.MainSecondTabFragment;
import com.drarator.www.acegearneo.fragments.MainThirdTabFragment;

/**
 * The four pages of the oldest home (acitivities/MainActivity): the daily articles, the topics, the
 * club directory and "me", in that order.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * The order must match the cases in getItem, and the length sets the page count.
     */
    static final int[] TITLES = {R.string.bottom_bar_daily, R.string.bottom_bar_topics, R.string.bottom_bar_clubs, R.string.bottom_bar_me};

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // The argument is the tab's own position (0, 1 and 3 below); the third tab is
                // built without one.
                return MainFirstTabFragment.newInstance(0);
            case 1:
                return MainSecondTabFragment.newInstance(1);
            case 2:
                return new MainThirdTabFragment();
            // Every position from 3 up gets the fourth tab.
            default:
                return MainFourthTabFragment.newInstance(3);
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return BaseApp.getContext().getString(TITLES[position]);
    }
}
