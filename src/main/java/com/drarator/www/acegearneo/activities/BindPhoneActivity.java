/*
 * Binds a phone number to the account in two server steps: the SMS code is checked first, and the
 * secure token that check returns authorises the bind. Tapping the code input's outer click target
 * asks the server to send a code to the entered number. The submit button validates both fields
 * and calls verifyCode. When verifyCode gets a reply body it calls submitBind, and only submitBind
 * closes the screen with a result.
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
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.util.InputChecker;
import com.drarator.www.acegearneo.views.CodeInputEdittext;

import retrofit2.Call;
import retrofit2.Response;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The number used for sending the code, for checking it and for the bind itself.
     */
    EditText phoneInput;
    CodeInputEdittext codeInput;

    /**
     * The secure token from verifyCode authorises the bind. Once the bind call answers with a body,
     * the result is always RESULT_OK. If the reply carries a secure token, that token and the user id are
     * returned as extras. Otherwise only a toast and a bare OK result are given, so callers must
     * handle both forms.
     */
    private void submitBind(String secureToken) {
        ApiClient.createService().bindPhone(secureToken, phoneInput.getText().toString()).enqueue(new ApiCallback<DummiStringResponse>() {
            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                super.onResponse(call, response);
                // A null body, which Retrofit gives for error statuses, returns silently: no toast
                // appears and the screen stays open.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getSecureToken() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("userId", response.body().getUserId());
                    intent.putExtra("secureToken", response.body().getSecureToken());
                    setResult(RESULT_OK, intent);
                } else {
                    Toast.makeText(BaseApp.getContext(), "绑定成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                }

                finish();
            }
        });
    }

    /**
     * Only emptiness is tested, so whitespace passes. The phone is checked before the code, so at
     * most one toast appears.
     */
    private boolean validateForm() {
        if (phoneInput.getText().length() == 0) {
            Toast.makeText(BaseApp.getContext(), "请填写手机号", Toast.LENGTH_SHORT).show();
            return false;
        } else if (codeInput.getText().length() == 0) {
            Toast.makeText(BaseApp.getContext(), "请填写验证码", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends the phone and the typed code. A network failure and a reply without a body both show
     * the same wrong-code toast and stop there.
     */
    private void verifyCode() {
        ApiClient.createService().checkPhoneVerified(phoneInput.getText().toString(), codeInput.getText().toString()).enqueue(new ApiCallback<DummiStringResponse>() {
            public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                super.onFailure(call, t);
                Toast.makeText(BaseApp.getContext(), "验证码错误", Toast.LENGTH_LONG).show();
            }

            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    Toast.makeText(BaseApp.getContext(), "验证码错误", Toast.LENGTH_LONG).show();
                    return;
                }
                timber.log.Timber.d("%s ::code", "success");
                // The token from this reply is handed to submitBind, which authorises the bind
                // with it.
                submitBind(response.body().getSecureToken());
            }
        });
    }

    /**
     * Back closes without a result. Submit runs validateForm and then the verify-then-bind chain.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.generalHeaderBackunv:
                this.finish();
                break;
            case R.id.text_bind_phone_submit:
                if (this.validateForm()) {
                    this.verifyCode();
                }
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bind_phone);
        this.phoneInput = (EditText) this.findViewById(R.id.edit_phone_bind);
        this.codeInput = (CodeInputEdittext) this.findViewById(R.id.edit_code_bind);
        EditText firstExtraInput = (EditText) this.findViewById(R.id.edit_phone_aux);
        EditText secondExtraInput = (EditText) this.findViewById(R.id.edit_phone_extra);
        // This listener on the code input requests a new SMS code for the typed phone number.
        this.codeInput.setOuterClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A blank number is rejected locally before any request is made.
                if (!InputChecker.isBlank(phoneInput.getText())) {
                    ApiClient.createService().verifyPhone(phoneInput.getText().toString()).enqueue(new ApiCallback<DummiStringResponse>() {
                        public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                            super.onFailure(call, t);
                            timber.log.Timber.d("%s ::fail", t.toString());
                            Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
                        }

                        public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                            super.onResponse(call, response);
                            // A reply without a body counts as a failed send.
                            if (response.body() == null) {
                                Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            timber.log.Timber.d("%s ::success", response.body().getSend());
                            Toast.makeText(getApplicationContext(), "发送成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "请填写手机号", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
