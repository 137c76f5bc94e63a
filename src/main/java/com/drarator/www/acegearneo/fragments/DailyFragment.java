/*
 * Hosts a single-page ViewPager whose page is the daily fragment from the daily package, created
 * through the child fragment manager, and makes the hamburger button toggle the drawer through the
 * host activity.
 */
package com.drarator.www.acegearneo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseFragment;

public class DailyFragment extends BaseFragment implements View.OnClickListener {
    ViewPager pager;
    FragmentManager fragmentManager;

    /**
     * The host activity must implement BaseFragment.Callback, otherwise the cast throws
     * ClassCastException.
     */
    private void openDrawer() {
        ((BaseFragment.Callback) getActivity()).toggleDrawer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hamburgerButton:
                openDrawer();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_agdaily, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = (ViewPager) view.findViewById(R.id.viewPager);
        fragmentManager = getChildFragmentManager();
        // The child fragment manager makes the daily page belong to this fragment rather than to
        // the activity.
        pager.setAdapter(new DailyPagerAdapter(fragmentManager));
        view.findViewById(R.id.hamburgerButton).setOnClickListener(this);
    }

    class DailyPagerAdapter extends FragmentPagerAdapter {
        public DailyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment daily = null;
            switch (position){
                case 0:
                    daily = new com.drarator.www.acegearneo.daily.DailyFragment();
                    break;
                default:
                    daily = new com.drarator.www.acegearneo.daily.DailyFragment();
                    break;
            }
            return daily;
        }
    }
}
