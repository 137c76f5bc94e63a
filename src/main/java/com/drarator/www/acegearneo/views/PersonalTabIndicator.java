/*
 * Stacks a row of text tabs above an EventPagerIndicator, both inflated from a layout, and keeps
 * them in step with a ViewPager. setupTabs attaches the dot indicator, adds one equal-width tab
 * per title and highlights the first in white. It then registers a listener that, on each page
 * selection, greys every tab and whitens the selected one. Only the one- and two-argument
 * constructors inflate the children that setupTabs needs.
 */
package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;

public class PersonalTabIndicator extends LinearLayout {
    LinearLayout tabContainer;
    EventPagerIndicator pagerIndicator;
    public PersonalTabIndicator(Context context) {
        this(context, null);
    }

    public PersonalTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_personal_tab_indicator,this,true);
        // The inflated layout must put the tab row first and the EventPagerIndicator second;
        // otherwise these casts throw ClassCastException.
        tabContainer = (LinearLayout)getChildAt(0);
        pagerIndicator = (EventPagerIndicator)getChildAt(1);
    }

    public PersonalTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void resetTabColors(){
        int count = tabContainer.getChildCount();
        for (int i=0;i<count;i++){
            ((TextView)tabContainer.getChildAt(i)).setTextColor(getResources().getColor(R.color.color_warm_grey));
        }
    }

    public void setupTabs(ViewPager pager, String[] titles){
        pagerIndicator.setViewPager(pager);
        // When the title count differs from pager.getAdapter().getCount(), no tabs are added, though the
        // dot indicator is already attached.
        if (titles.length!=pager.getAdapter().getCount()){
            return;
        }
        for (String title:titles){
            TextView textView = new TextView(getContext());
            textView.setTextColor(getResources().getColor(R.color.color_warm_grey));
            textView.setText(title);
            textView.setGravity(Gravity.CENTER);
            // Weight 1 on every tab splits the row evenly; for example, three titles each take a
            // third.
            LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            tabContainer.addView(textView,layoutParams);
        }
        ((TextView)tabContainer.getChildAt(0)).setTextColor(Color.WHITE);
        // The first tab was whitened before this listener exists, whatever the pager's current
        // item. Later selections reset all tabs to warm grey and whiten the tab at the selected
        // position.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                resetTabColors();
                ((TextView)tabContainer.getChildAt(position)).setTextColor(Color.WHITE);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
