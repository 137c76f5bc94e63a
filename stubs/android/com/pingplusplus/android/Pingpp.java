// Stand-in for the Ping++ payment SDK (com.pingplusplus.android.Pingpp). It pays nothing: the
// charge goes to PaymentActivity, which answers at once with pay_result "cancel", as a payment the
// user closed would.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    /** Request code of the payment screen; the caller's onActivityResult gets its answer under it. */
    public static final int REQUEST_CODE_PAYMENT = 1;

    /** Opens the (stand-in) payment screen for the given charge JSON. */
    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    /**
     * Not part of the SDK, and no code of the app calls it: a test's own call, which makes the next
     * payment screen answer payResult (for example "success") instead of "cancel".
     */
    public static void answerNextPaymentInTest(String payResult) {
        PaymentActivity.testAnswer = payResult;
    }
}
