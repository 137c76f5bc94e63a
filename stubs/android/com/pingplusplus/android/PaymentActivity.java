// Stand-in for the Ping++ payment SDK (com.pingplusplus.android.PaymentActivity). It shows
// nothing and pays nothing: it returns RESULT_OK with pay_result "cancel", error_msg
// "user_cancelled", the extras the real SDK sends when the user leaves without paying. Only a
// test's own call (Pingpp.answerNextPaymentInTest) can make it answer otherwise, once; a "success"
// then tells the stand-in server that the charge is paid, at the charge's "webhook" address, as
// the payment service tells the app's backend.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;

public class PaymentActivity extends Activity {
    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
    static String testAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String answer = testAnswer;
        testAnswer = null;
        if ("success".equals(answer)) {
            try {
                JSONObject charge = new JSONObject(getIntent().getStringExtra(EXTRA_CHARGE));
                HttpURLConnection http = (HttpURLConnection) new URL(charge.getString("webhook")).openConnection();
                http.setRequestMethod("POST");
                java.util.Scanner body = new java.util.Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A");
                if (!body.hasNext() || !body.next().contains("\"code\":0")) answer = "fail";
                http.disconnect();
            } catch (Exception e) {
                answer = "fail";
            }
        }
        Intent result = new Intent();
        result.putExtra("pay_result", answer != null ? answer : "cancel");
        result.putExtra("error_msg", answer != null ? "" : "user_cancelled");
        result.putExtra("extra_msg", answer != null ? "stand-in: answer set by a test" : "stand-in: no payment made");
        setResult(RESULT_OK, result);
        finish();
    }
}
