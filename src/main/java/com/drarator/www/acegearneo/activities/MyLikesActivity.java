/*
 * Shows the current user's liked items on three pager pages: posts, events and clubs. Each page is
 * built by ContentFragmentFactory from a bundle naming the content class, the method "like" and
 * the user id from ApiClient2. The tab bar labels follow the same order as the adapter's
 * positions.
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
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.screens.ContentFragmentFactory;
import com.drarator.www.acegearneo.views.TextTabBar;

public class MyLikesActivity extends BaseActivity implements View.OnClickListener, ContentFragmentFactory.ContentTabListener {
    ViewPager viewPager;
    TextTabBar tabBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_likes);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new LikesPagerAdapter(getSupportFragmentManager() ) );
        tabBar = (TextTabBar) findViewById(R.id.tv_tab_bar);
        // Labels are matched to pages by index and must stay in the order of the getItem cases.
        tabBar.setTabStrs(new String[]{"热议","活动", "俱乐部"});
        tabBar.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.generalHeaderBackunv){
            finish();
        }
    }

    class LikesPagerAdapter extends FragmentPagerAdapter {
        public LikesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        /**
         * The user id is read and turned into a string when each fragment is created. Positions
         * other than 0 to 2 would get an empty bundle, but getCount limits the pager to three.
         */
        @Override
        public Fragment getItem(int i) {
            Bundle bundle = new Bundle();
            switch (i){
                case 0:
                    bundle.putString("class", "PostNew");
                    bundle.putString("method", "like");
                    bundle.putString("userId",ApiClient2.getUserId()+"");
                    break;
                case 1:
                    bundle.putString("class", "Event");
                    bundle.putString("method", "like");
                    bundle.putString("userId",ApiClient2.getUserId()+"");
                    break;
                case 2:
                    bundle.putString("class", "Club");
                    bundle.putString("method", "like");
                    bundle.putString("userId",ApiClient2.getUserId()+"");
                    break;
            }
            return ContentFragmentFactory.newInstance(bundle);
        }
    }
}
