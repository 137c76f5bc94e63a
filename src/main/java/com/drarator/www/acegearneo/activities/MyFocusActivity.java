/*
 * Shows the followed-users screen: it inflates the layout and gives its RecyclerView a vertical
 * LinearLayoutManager with reverseLayout off. This class sets no adapter.
 */
package com.drarator.www.acegearneo.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;

/**
 * 我的关注
 */
public class MyFocusActivity extends BaseActivity {


    RecyclerView focusList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focus);
        focusList = (RecyclerView) findViewById(R.id.recyclerView);
        focusList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
    }
}
