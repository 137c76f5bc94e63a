/*
 * Drives the first half of password recovery: sending a verification code to a phone number,
 * checking the typed code, and passing the returned secure token to ChangePasswordActivity.
 * Tapping the code field's outer control stores the trimmed phone and asks the server to send a
 * code. The confirm view then reuses that stored phone with the typed code in checkCode. A
 * successful check starts the password-change screen for a result, and when that screen reports
 * RESULT_OK this one passes RESULT_OK back and closes.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.views.CodeInputEdittext;

import retrofit2.Call;
import retrofit2.Response;

public class LoginForgetPassActivity extends BaseActivity {
    EditText phoneInput;
    CodeInputEdittext codeInput;
    /**
     * Set only when the send-code control is tapped, so confirming before sending fails the
     * empty-phone check. Editing the phone field afterwards does not change the number used by
     * checkCode.
     */
    String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_forget_pass);
        phoneInput = findViewById(R.id.act_forget_pwd_phone);
        codeInput = findViewById(R.id.act_forget_pwd_code);
        codeInput.setOuterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = phoneInput.getText().toString().trim();
                // Input made only of spaces trims to empty and is rejected before any request is
                // sent.
                if (phone == null || phone.equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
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
                            // An HTTP error status or an empty body is reported with the same
                            // toast as a network failure.
                            if (!response.isSuccessful() || response.body() == null) {
                                Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            timber.log.Timber.d("%s ::success", response.body().getSend());
                            Toast.makeText(getApplicationContext(), "发送成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Dispatches by view id. The header back view closes the screen, and the confirm view
     * validates the stored phone and typed code before checking them with the server.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.generalHeaderBackunv:
                finish();
                break;
            case R.id.act_login_confirm:
                // The code is read from the field at this moment, while the phone is the value
                // captured when the code was sent.
                if (phone.equals("") || codeInput.getText().length() <= 0) {
                    Toast.makeText(getApplicationContext(), "信息不全", Toast.LENGTH_SHORT).show();
                } else {
                    checkCode();
                }
                break;
        }
    }

    /**
     * Sends the stored phone and typed code to the server. A transport failure and a non-success
     * or empty response both show the same wrong-code toast.
     */
    private void checkCode() {
        ApiClient.createService().checkPhoneVerified(phone, codeInput.getText().toString()).enqueue(new ApiCallback<DummiStringResponse>() {
            @Override
            public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                super.onFailure(call, t);
                Toast.makeText(BaseApp.getContext(), "验证码错误", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                super.onResponse(call, response);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(BaseApp.getContext(), "验证码错误", Toast.LENGTH_LONG).show();
                    return;
                }
                timber.log.Timber.d("%s ::code", "success");
                // The token from a successful check is forwarded under the "secureToken" extra for
                // the password-change screen.
                String token = response.body().getSecureToken();
                Intent intent = new Intent(LoginForgetPassActivity.this, ChangePasswordActivity.class);
                intent.putExtra("secureToken", token);
                // Request code 0 is never compared in onActivityResult; only the result code
                // decides what happens.
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the password screen, leaves this
        // screen open so that the code can be sent or checked again.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
