package com.drarator.www.acegearneo.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.fragments2.PersonalCommentsFragment;
import com.drarator.www.acegearneo.fragments2.PersonalEventsFragment;
import com.drarator.www.acegearneo.screens.ContentFragmentFactory;

/**
 * One list of the profile hub (PersonalNeoActivity) under its "title": the "params" Bundle names
 * the class (Order, Post, Equip, UserComment, ...) and the userId, as ContentFragmentFactory reads
 * them; a user's comments and orders are the pages the middle version's profile already has.
 */
public class CommonFragmentActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fragment);
        ((TextView) findViewById(R.id.textTitle)).setText(getIntent().getStringExtra("title"));
        if (savedInstanceState != null) return;
        Bundle params = getIntent().getBundleExtra("params");
        Fragment page;
        switch (params.getString("class", "")) {
            case "UserComment":
                page = PersonalCommentsFragment.newInstance(Integer.parseInt(params.getString("userId", "0")));
                break;
            case "Order":
                page = new PersonalEventsFragment();
                page.setArguments(params);      // its "state" (PAYED) keeps the orders in that state
                break;
            default:
                page = ContentFragmentFactory.newInstance(params);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, page).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageBack) finish();
    }
}
