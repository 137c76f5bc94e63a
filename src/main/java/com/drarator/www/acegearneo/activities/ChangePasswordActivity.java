/*
 * Changes the account password in one of two modes, chosen by whether the old-password row is
 * visible. While the row is visible, the old and new passwords go to changePassword. Once a secure
 * token is known, either from the launching intent or from FindPassWordActivity, the row is hidden
 * and the new password goes to resetPassword with that token. The submit listener in onCreate
 * checks the required fields and that both new entries match before calling submitPasswordChange.
 * A successful reply closes the screen with RESULT_OK.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.networkrefs.ApiClient;

import retrofit2.Call;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity {
    LinearLayout oldPasswordLayout;
    EditText oldPasswordInput;
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    /**
     * Set from the launching intent or from the forget-password result, and always together with
     * hiding the old-password row.
     */
    String secureToken;
    /**
     * Taken from the intent and forwarded to FindPassWordActivity.
     */
    String phone;

    /**
     * Reads the row's visibility at call time to pick reset or change. Both branches handle
     * replies the same way: a failure toast keeps the screen open, and success closes it with
     * RESULT_OK.
     */
    private void submitPasswordChange() {
        Object request;
        ApiCallback callback;
        // the old password row is hidden when a secure token is used to reset the password
        if (this.oldPasswordLayout.getVisibility() == 8) {
            // Without a token the method returns with no request and no message.
            if (this.secureToken == null || this.secureToken.equals("")) {
                return;
            }

            String newPassword = this.newPasswordInput.getText().toString();
            // Only the new password is sent here, because the token stands in for the old one.
            request = ApiClient.createService().resetPassword(this.secureToken, newPassword);
            callback = new ApiCallback<DummiStringResponse>() {
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    Toast.makeText(ChangePasswordActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }

                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                    super.onResponse(call, response);
                    if (!response.isSuccessful()) {
                        Toast.makeText(ChangePasswordActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(ChangePasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    ChangePasswordActivity.this.setResult(RESULT_OK);
                    ChangePasswordActivity.this.finish();
                }
            };
            ((Call) request).enqueue(callback);
        } else {
            String oldPassword = this.oldPasswordInput.getText().toString();
            String newPassword = this.newPasswordInput.getText().toString();
            // In this mode no token is sent, only the old and new passwords.
            request = ApiClient.createService().changePassword(oldPassword, newPassword);
            callback = new ApiCallback<DummiStringResponse>() {
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    Toast.makeText(ChangePasswordActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }

                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                    super.onResponse(call, response);
                    if (!response.isSuccessful()) {
                        Toast.makeText(ChangePasswordActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(ChangePasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    ChangePasswordActivity.this.setResult(RESULT_OK);
                    ChangePasswordActivity.this.finish();
                }
            };
            ((Call) request).enqueue(callback);
        }

    }

    /**
     * Request code 0 is the forget-password flow started in onClick. On success the screen
     * switches to reset mode using the token returned in the data extras.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0) {
            this.oldPasswordLayout.setVisibility(View.GONE);
            this.secureToken = data.getStringExtra("secureToken");
        }

    }

    /**
     * Handles the header back button and the forget-password link.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.generalHeaderBackunv:
                this.finish();
                break;
            case R.id.text_forget_pwd:
                Intent intent = new Intent();
                intent.setClass(this, FindPassWordActivity.class);
                // The goal and phone extras are read by FindPassWordActivity.
                intent.putExtra("goal", "pass");
                intent.putExtra("phone", this.phone);
                // Request code 0 must match the check in onActivityResult.
                this.startActivityForResult(intent, 0);
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_change_password);
        this.phone = this.getIntent().getStringExtra("phone");
        this.oldPasswordLayout = (LinearLayout) this.findViewById(R.id.layout_old_password);
        this.oldPasswordInput = (EditText) this.findViewById(R.id.edit_change_pwd_old);
        this.newPasswordInput = (EditText) this.findViewById(R.id.edit_new_pwd);
        this.confirmPasswordInput = (EditText) this.findViewById(R.id.edit_new_pwd_confirm);
        ((TextView) this.findViewById(R.id.text_change_pwd_submit)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Toast toast;
                String oldPassword = oldPasswordInput.getText().toString();
                String newPassword = newPasswordInput.getText().toString();
                String confirmPassword = confirmPasswordInput.getText().toString();
                // 8 is View.GONE. In reset mode the old password is not required.
                if (oldPasswordLayout.getVisibility() == 8) {
                    if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
                        toast = Toast.makeText(ChangePasswordActivity.this, "请输入新密码", Toast.LENGTH_SHORT);
                    } else if (newPassword.equals(confirmPassword)) {
                        submitPasswordChange();
                        return;
                    } else {
                        toast = Toast.makeText(ChangePasswordActivity.this, "两次密码不一致", Toast.LENGTH_SHORT);
                    }
                } else if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword)) {
                    if (newPassword.equals(confirmPassword)) {
                        submitPasswordChange();
                        return;
                    }

                    toast = Toast.makeText(ChangePasswordActivity.this, "两次密码不一致", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(ChangePasswordActivity.this, "输入框不能为空", Toast.LENGTH_SHORT);
                }

                toast.show();

            }
        });
        // A token passed by the caller skips the old-password step from the start. Setting it
        // after the listener is attached is fine, because the listener reads visibility at click
        // time.
        if (this.getIntent().hasExtra("secureToken")) {
            this.secureToken = this.getIntent().getStringExtra("secureToken");
            this.oldPasswordLayout.setVisibility(View.GONE);
        }

    }
}
