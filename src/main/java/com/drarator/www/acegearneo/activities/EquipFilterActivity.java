/*
 * Shows the activity_equip_filter layout and nothing more; the activity has no logic beyond
 * setting its content view.
 */
package com.drarator.www.acegearneo.activities;

import android.os.Bundle;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;

public class EquipFilterActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_equip_filter);
    }
}
