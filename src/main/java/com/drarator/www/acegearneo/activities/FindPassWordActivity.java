/*
 * Checks a verification code for the phone number passed in the intent and returns a secure token
 * to the caller. Tapping the outer area of the code input asks the server to send a code to that
 * phone. The submit button sends the phone and the typed code through checkPhoneVerified. On
 * success the token from the response body goes back as the "secureToken" extra with RESULT_OK and
 * the screen closes; a failure or empty body shows a toast and leaves the screen open.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.views.CodeInputEdittext;

import retrofit2.Call;
import retrofit2.Response;

public class FindPassWordActivity extends BaseActivity {

    TextView phoneText;
    CodeInputEdittext codeInput;

    /**
     * Null when the intent has no "phone" extra; the send-code listener checks for null and empty
     * before calling the server.
     */
    String phone;

    private void submitCode() {
        // Sends the input's current text with no local check, so an empty code still goes to the
        // server.
        ApiClient.createService().checkPhoneVerified(phone, codeInput.getText().toString())
                .enqueue(new ApiCallback<DummiStringResponse>() {
                    @Override
                    public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        Toast.makeText(BaseApp.getContext(),"验证码错误",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                        super.onResponse(call, response);
                        // A non-successful status or a missing body gets the same wrong-code toast
                        // as a network failure.
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(BaseApp.getContext(),"验证码错误",Toast.LENGTH_LONG).show();
                            return;
                        }
                        timber.log.Timber.d("%s ::code","success");
                        String code = response.body().getSecureToken();

                        Intent intent = new Intent();
                        intent.putExtra("secureToken", code);
                        // The caller reads the token in onActivityResult; leaving by the back
                        // button finishes with no result set, so the caller gets RESULT_CANCELED.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    public void onClick(View v) {
        // Any id other than submit and back is ignored.
        switch (v.getId()) {
            case R.id.find_password_submit:
                submitCode();
                break;
            case R.id.find_password_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        phoneText = findViewById(R.id.find_password_phone);
        codeInput = findViewById(R.id.find_password_code_input);
        // The listener is attached before phone is read at the end of onCreate, but it reads the
        // field only when clicked, after onCreate has finished.
        codeInput.setOuterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phone != null && !phone.equals("")) {
                    ApiClient.createService().verifyPhone(phone).enqueue(new ApiCallback<DummiStringResponse>() {
                        @Override
                        public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                            super.onFailure(call, t);
                            timber.log.Timber.d("%s ::fail", t.toString());
                            Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                            super.onResponse(call, response);
                            if (!response.isSuccessful() || response.body() == null) {
                                Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            timber.log.Timber.d("%s ::success", response.body().getSend());
                            Toast.makeText(getApplicationContext(), "发送成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "无法获得手机号", Toast.LENGTH_SHORT).show();
                }
            }
        });
        phone = getIntent().getStringExtra("phone");
        // With no extra, string concatenation prints "null" after the label.
        phoneText.setText("当前绑定手机号：" + phone);

    }
}
