/*
 * Message center with a ViewPager of three fragments, in order messages, chats and system notices,
 * plus two text tabs. setupTabs builds the fragments and adapter and links tab clicks to pages.
 * onCreate has to run setupTabs before binding the EventPagerIndicator, because the indicator
 * takes the viewPager that setupTabs creates. Selecting page 0 or 1 highlights the matching tab.
 */
package com.drarator.www.acegearneo.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.screens.messages.ChatListFragment;
import com.drarator.www.acegearneo.screens.messages.MessageListFragment;
import com.drarator.www.acegearneo.screens.messages.SystemNoticeFragment;
import com.drarator.www.acegearneo.views.EventPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class MessageCenter extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    /**
     * The order in which fragments are added here fixes each page's index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    private TextView tabLeft;
    private TextView tabRight;

    private void setupTabs(){
        tabLeft = (TextView) this.findViewById(R.id.tv_messages);
        tabLeft.setOnClickListener(this);
        tabRight = (TextView) this.findViewById(R.id.text_chats);
        tabRight.setOnClickListener(this);

        MessageListFragment messagesFrag = new MessageListFragment();
        ChatListFragment chatsFrag = new ChatListFragment();
        SystemNoticeFragment systemFrag = new SystemNoticeFragment();

        fragments.add(messagesFrag);
        fragments.add(chatsFrag);
        fragments.add(systemFrag);
        // The adapter receives this same list, so its page count equals the number of fragments
        // added above.
        pagerAdapter = new TabAdapter(getSupportFragmentManager(), fragments);
        viewPager = (ViewPager) this.findViewById(R.id.message_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 shows the left tab fully opaque and the right one at half alpha; page 1
                // swaps them. Any other page returns early, leaving the tab colors as they were.
                switch (i) {
                    case 0:
                        tabLeft.setTextColor(Color.parseColor("#ffffffff"));
                        tabRight.setTextColor(Color.parseColor("#80ffffff"));
                        break;
                    case 1:
                        tabLeft.setTextColor(Color.parseColor("#80ffffff"));
                        tabRight.setTextColor(Color.parseColor("#ffffffff"));
                        break;
                    default:
                        return;
                }

                tabLeft.setBackgroundColor(Color.parseColor("#ff000000"));
                tabRight.setBackgroundColor(Color.parseColor("#ff000000"));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The adapter is set after the listener is added.
        viewPager.setAdapter(pagerAdapter);
    }


    @Override
    public void onClick(View v) {
        // Only pages 0 and 1 have tabs; the system-notice page is reached by swiping.
        switch (v.getId()) {
            case R.id.tv_messages:
                viewPager.setCurrentItem(0);
                break;
            case R.id.text_chats:
                viewPager.setCurrentItem(1);
                break;
        }
    }
    EventPagerIndicator indicator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);

        // Must come before the indicator lines, which need the viewPager created here.
        setupTabs();

        indicator = (EventPagerIndicator) findViewById(R.id.indicator_messages);
        indicator.setViewPager(viewPager);
    }

    /**
     * Serves the prebuilt fragments by index instead of creating new ones.
     */
    class TabAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments = new ArrayList<>();
        public TabAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            fragments = list;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }
}
