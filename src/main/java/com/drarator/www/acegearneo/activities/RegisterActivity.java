/*
 * Registers a new account by phone number in three network steps: sending a verification code,
 * checking it, and submitting the registration. Tapping the code field asks the server to send a
 * code to the entered phone. The next button runs validateInput, then checkVerificationCode, whose
 * secure token is passed to submitRegistration. On success, registerHandler finishes with
 * RESULT_OK if the screen was started with the reLogin extra set; otherwise it opens
 * RecommendClubActivity and, once that returns, MainActivity. A failure at any step shows a toast
 * and leaves the form as it is.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.drarator.www.acegearneo.MainActivity;
import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.User;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.util.InputChecker;
import com.drarator.www.acegearneo.views.CodeInputEdittext;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    EditText nicknameEdit;
    EditText phoneEdit;
    CodeInputEdittext codeEdit;
    EditText passEdit;
    EditText passConfirmEdit;
    /**
     * Shared request wrapper filled by submitRegistration. Its result reaches registerHandler.
     */
    DataWrapper request = new DataWrapper();
    /**
     * Read from the reLogin extra in onCreate, false when the extra is absent. It decides where
     * registerHandler goes after a successful registration.
     */
    boolean finishOnSuccess;

    Handler registerHandler = new MessageHandler(this) {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onOtherMessage(Message msg) {

        }

        // A status message is treated as a failed registration, and the form stays open for
        // another try.
        @Override
        public void onStatusMessage(Message msg) {
            super.onStatusMessage(msg);
            Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onDataMessage(Message msg) {
            // The returned data is not read here; arriving at this handler is what counts as
            // success.
            super.onDataMessage(msg);

            if(finishOnSuccess) {
                setResult(RESULT_OK);
                finish();
            }else {
                openRecommendClub();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        finishOnSuccess = getIntent().getBooleanExtra("reLogin", false);
        bindViews();
    }

    /**
     * Request code 10 is what onActivityResult matches to open MainActivity next.
     */
    private void openRecommendClub() {
        Intent intent = new Intent(this, RecommendClubActivity.class);
        startActivityForResult(intent, 10);
    }

    /**
     * Only called with the token from a successful code check. The token is sent as securetoken
     * alongside the phone, password and nickname from the form, and avatar is sent empty.
     */
    private void submitRegistration(String token) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phoneEdit.getText().toString());
        params.put("password", passEdit.getText().toString());
        params.put("nickname", nicknameEdit.getText().toString());
        params.put("securetoken", token);
        params.put("avatar", "");
        params.put("method", "registerViaPhone");
        // Asks for the response parsed as User, although registerHandler does not read its
        // contents.
        request.setClazz(User.class);

        request.setParams(params);
        RequestManager.getInstance().createRequest(request).dispatch(registerHandler).execute();
    }

    private void bindViews() {
        nicknameEdit = (EditText) findViewById(R.id.editNickname);
        phoneEdit = (EditText) findViewById(R.id.editPhoneoremail);
        codeEdit = (CodeInputEdittext) findViewById(R.id.editCode);
        passEdit = (EditText) findViewById(R.id.editPass);
        passConfirmEdit = (EditText) findViewById(R.id.editPassConfirm);
        // The outer click listener of the code field triggers sending the verification code. A
        // blank phone field shows a prompt instead of calling the server.
        codeEdit.setOuterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("code", "clicked");
                if(!InputChecker.isBlank(phoneEdit.getText()))
                    ApiClient.createService().verifyPhone(phoneEdit.getText().toString()).enqueue(new Callback<DummiStringResponse>() {

                        @Override
                        public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                            // A code counts as sent only for a success status with a body whose
                            // send field is set. Any other case, such as an error status or an
                            // empty body, shows the failure toast.
                            if (!response.isSuccessful() || response.body() == null || response.body().getSend() == null) {
                                Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Log.d("success", response.body().getSend());
                            Toast.makeText(getApplicationContext(), "发送成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                            Log.d("fail", t.toString());
                            Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                else
                    Toast.makeText(getApplicationContext(), "请填写手机号", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 comes from openRecommendClub. MainActivity is opened whatever result
        // that screen returned.
        switch (requestCode) {
            case 10:
                openMain();
                break;
        }
    }

    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Runs only after validateInput passes. On success the returned secure token goes straight to
     * submitRegistration, so registration starts only after this check succeeds. A failure is
     * logged and reported to the user.
     */
    private void checkVerificationCode() {
        ApiClient.createService().checkPhoneVerified(phoneEdit.getText().toString(), codeEdit.getText().toString()).enqueue(new Callback<DummiStringResponse>() {
            @Override
            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                // Without a body there is no token, so the registration is not submitted.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("code", "success");
                submitRegistration(response.body().getSecureToken());
            }

            @Override
            public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                Log.d("code", "fail"+t.toString());
                Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks fields in form order and reports only the first problem. For example, with both
     * nickname and phone blank, only the nickname message is shown. The passwords must match
     * exactly as strings, so "abc1" and "abc1 " differ.
     */
    private boolean validateInput() {
        Toast toast;
        if(InputChecker.isBlank(nicknameEdit.getText())){
            toast = Toast.makeText(this.getApplicationContext(), R.string.nickname_is_empty, Toast.LENGTH_SHORT);
        }else if(InputChecker.isBlank(phoneEdit.getText())){
            toast = Toast.makeText(this.getApplicationContext(), R.string.phoneemail_is_empty, Toast.LENGTH_SHORT);
        }else if(InputChecker.isBlank(codeEdit.getText())){
            toast = Toast.makeText(this.getApplicationContext(), R.string.pin_is_empty, Toast.LENGTH_SHORT);
        }else if(InputChecker.isBlank(passEdit.getText())){
            toast = Toast.makeText(this.getApplicationContext(), R.string.pass_is_empty, Toast.LENGTH_SHORT);
        }else if(InputChecker.isBlank(passConfirmEdit.getText())){
            toast = Toast.makeText(this.getApplicationContext(), R.string.passconfirm_is_empty, Toast.LENGTH_SHORT);
        }else if(!passEdit.getText().toString().equals(passConfirmEdit.getText().toString())){
            toast =Toast.makeText(this.getApplicationContext(), R.string.pass_confirm_not_same, Toast.LENGTH_SHORT);
        }else {
            return true;
        }
        // Reached only when one of the branches above has set toast.
        toast.show();
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonNext:
                // Nothing is sent to the server unless every field passes validation.
                if(validateInput())
                    checkVerificationCode();
                break;
        }
    }
}
