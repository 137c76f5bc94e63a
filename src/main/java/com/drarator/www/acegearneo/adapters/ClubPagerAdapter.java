/*
 * Supplies the three club tabs to a ViewPager. getItem builds a new fragment for a position, and
 * getPageTitle reads the tab title from TITLES through the application context. The page count
 * comes from TITLES, so the titles and the pages must stay in step.
 */
package com.drarator.www.acegearneo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.fragments.ClubFirstTabFragment;
import com.drarator.www.acegearneo.fragments.ClubSecondTabFragment;
import com.drarator.www.acegearneo.fragments.ClubThirdTabFragment;

/**
 * The three pages of the oldest version's club page (acitivities/ClubDetailActivity): its articles,
 * its products and its members, in that order.
 */
public class ClubPagerAdapter extends FragmentPagerAdapter {
    /**
     * The order of these ids must match the cases in getItem, and the array's length is the page
     * count.
     */
    static final int[] TITLES = {R.string.g1_club_articles, R.string.g1_club_products, R.string.g1_club_members};

    public ClubPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ClubFirstTabFragment();
            case 1:
                return new ClubSecondTabFragment();
            // Any position from 2 up gets the members page; with a count of three the pager only
            // asks for 0 to 2.
            default:
                return new ClubThirdTabFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is resolved on each call through the application context, so the adapter needs
        // no activity reference.
        return BaseApp.getContext().getString(TITLES[position]);
    }
}
