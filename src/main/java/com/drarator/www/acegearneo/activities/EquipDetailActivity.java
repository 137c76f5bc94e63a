package com.drarator.www.acegearneo.activities;

import android.os.Bundle;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;

/**
 * Hosts EquipDetailFragment, which reads this activity's extras: "equipNeo" (the item), "creat"
 * (set when the item was just created) and "mClubld" (as spelled).
 */
public class EquipDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_detail);
    }
}
