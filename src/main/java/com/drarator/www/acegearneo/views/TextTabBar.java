/*
 * Builds one equal-width TextView per title and keeps their colours in step with a ViewPager. A
 * tap on a tab sets the pager's page, and each page change recolours the tabs through select.
 * setTabStrs and setViewPager work in either order, since each ends by selecting the pager's
 * current page.
 */
package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;

/**
 * A row of text tabs for a ViewPager: a tap on a tab shows its page, and the tab of the page
 * shown is in the accent colour.
 */
public class TextTabBar extends LinearLayout {
    private ViewPager pager;

    public TextTabBar(Context context) {
        super(context);
    }

    public TextTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabStrs(String[] tabs) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        // tabs must not be null; each call replaces all earlier tabs.
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabs[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            // A final copy, so each click listener keeps its own index.
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pager != null) {
                        pager.setCurrentItem(page);
                    }
                }
            });
            // Width 0 with weight 1 shares the bar evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(pager == null ? 0 : pager.getCurrentItem());
    }

    /**
     * Each call adds another page listener to the pager it is given.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    /**
     * A position outside the tab range leaves every tab grey.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(
                    i == position ? R.color.colorAccent : R.color.color_warm_grey));
        }
    }
}
