// Stand-in for the bottom bar library (not served), with the members the app calls: a bar of one
// tab per item of a menu (icon and title), added at the bottom of the activity's layout; a tap
// selects a tab, or reselects the one shown. c(), a() and b() are the library's look options,
// which the stand-in has no use for.
package com.roughike.bottombar;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomBar {
    private static final String SELECTED = "bottomBarSelected";
    private final Activity activity;
    private final FrameLayout bar;
    private final LinearLayout tabs;
    private OnMenuTabClickListener listener;
    private int selected;
    private int activeColor = 0xffffffff;

    private BottomBar(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        bar = new FrameLayout(activity);
        tabs = new LinearLayout(activity);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        bar.addView(tabs);
        selected = savedInstanceState == null ? 0 : savedInstanceState.getInt(SELECTED);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).addView(bar);
    }

    public static BottomBar attach(Activity activity, Bundle savedInstanceState) {
        return new BottomBar(activity, savedInstanceState);
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void setActiveTabColor(int color) {
        activeColor = color;
    }

    /** The bar takes the colour of the tab shown. */
    public void mapColorForTab(int tab, int color) {
        if (tab == selected) bar.setBackgroundColor(color);
    }

    public void setItems(int menuRes) {
        Menu menu = new PopupMenu(activity, bar).getMenu();
        activity.getMenuInflater().inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            final int index = i;
            FrameLayout tab = new FrameLayout(activity);
            ImageView icon = new ImageView(activity);
            icon.setImageDrawable(item.getIcon());
            tab.addView(icon);
            TextView title = new TextView(activity);
            title.setText(item.getTitle());
            title.setTextColor(activeColor);
            title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            tab.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) return;
                    if (index == selected) {
                        listener.onMenuTabReSelected(item.getItemId());
                    } else {
                        selected = index;
                        listener.onMenuTabSelected(item.getItemId());
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnMenuTabClickListener(OnMenuTabClickListener listener) {
        this.listener = listener;
    }

    /** The bar's view: a FrameLayout whose first child holds the tabs. */
    public View getBar() {
        return bar;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(SELECTED, selected);
    }
}
