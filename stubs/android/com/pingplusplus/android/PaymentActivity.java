// Stand-in for the Ping++ payment SDK (com.pingplusplus.android.PaymentActivity). It shows
// nothing and pays nothing: it returns RESULT_OK with pay_result "cancel", error_msg
// "user_cancelled", the extras the real SDK sends when the user leaves without paying.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "cancel");
        result.putExtra("error_msg", "user_cancelled");
        result.putExtra("extra_msg", "stand-in: no payment made");
        setResult(RESULT_OK, result);
        finish();
    }
}
