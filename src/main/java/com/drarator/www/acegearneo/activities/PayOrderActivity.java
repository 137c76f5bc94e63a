/*
 * Shows the payment-choice screen; onCreate only inflates activity_pay_order, with no listeners or
 * data loading here.
 */
package com.drarator.www.acegearneo.activities;

import android.os.Bundle;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;

/***
 * 选择支付
 */
public class PayOrderActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
    }
}
