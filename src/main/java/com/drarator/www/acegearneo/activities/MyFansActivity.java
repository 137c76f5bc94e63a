/*
 * Shows the fans screen: it inflates the layout and gives its RecyclerView a vertical
 * LinearLayoutManager with reverseLayout off. This class sets no adapter.
 */
package com.drarator.www.acegearneo.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;

/**
 * 我的粉丝
 */
public class MyFansActivity extends BaseActivity {

    RecyclerView fansList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);

        fansList = (RecyclerView) findViewById(R.id.recyclerView);
        fansList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
    }
}
