package com.drarator.www.acegearneo.activities;

import android.os.Bundle;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;

/**
 * Hosts the add-equipment steps (my list, type, brand, series or a custom form) in a navigation
 * host. The "clubld" extra (as spelled) names the club the items may be added to; 0 or none means
 * no club.
 */
public class EquipAddActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_add);
    }
}
