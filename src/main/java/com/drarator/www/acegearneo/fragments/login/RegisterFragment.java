/*
 * Creates an account from phone, SMS code, nickname and avatar, either as a plain SMS signup or to
 * complete a Weibo or WeChat login. bindViews reads the arguments packed by
 * LoginFragment.goToRegister and prefills the nickname and avatar. In those arguments, source 1
 * carries a Weibo uid and source 0 carries WeChat's unionId and openId. On submit, registerViaSso
 * is used for those sources and registerViaSms otherwise; both fill registerData and report to
 * registerHandler. A result with a JWT records analytics and opens the club recommendation screen,
 * and an OK result from that screen finishes the activity.
 */
package com.drarator.www.acegearneo.fragments.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.navigation.Navigation;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.PickAvatarActivity;
import com.drarator.www.acegearneo.activities.RecommendClubActivity;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.base.BaseFragment2;
import com.drarator.www.acegearneo.beans.beansnew.DataWrapperNew;
import com.drarator.www.acegearneo.beans.beansnew.User;
import com.drarator.www.acegearneo.utils.AppUtils;
import com.drarator.www.acegearneo.util.InputChecker;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.views.LoginCodeInputEditText;
import com.umeng.analytics.MobclickAgent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import timber.log.Timber;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterFragment extends BaseFragment2 implements View.OnClickListener {

    LoginCodeInputEditText phoneEditText;
    EditText pinEditText, nicknameEditText;
    MaterialDialog progressDialog;
    ImageView avatarView;
    /**
     * Shared by both registration requests; registerHandler reads the returned User from it.
     */
    DataWrapperNew registerData;
    /**
     * Stays -1 when no "source" argument arrives, meaning plain SMS signup; 0 is WeChat and 1 is
     * Weibo, as set by goToRegister.
     */
    int loginSource = -1;
    String weiboUid, unionId, openId;
    /**
     * Sent with either request. It stays null unless an avatar from the arguments or the picker
     * was handed to Picasso without an IllegalArgumentException.
     */
    String avatarUrl;

    public RegisterFragment() {
        tag = "RegisterF";
        registerData = new DataWrapperNew();
    }


    /**
     * Dismisses the dialog first in every case. Status messages get only the base handling, and
     * other messages are ignored.
     */
    Handler registerHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {
            if (progressDialog != null) progressDialog.dismiss();
        }

        @Override
        public void onOtherMessage(Message message) {
        }

        @Override
        public void onStatusMessage(Message message) {
            super.onStatusMessage(message);
        }

        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);

            User user = (User) registerData.getData();
            // Without a User or a JWT it stops silently, with no analytics and no navigation,
            // leaving the form open for another try.
            if (user == null || user.getJwt() == null) return;

            MobclickAgent.onProfileSignIn("" + ApiClient2.getUserId());
            goToRecommendClub();
        }
    };

    private void bindViews(View view) {
        view.findViewById(R.id.register_tab_0).setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.login_button).setOnClickListener(this);
        avatarView = (ImageView) view.findViewById(R.id.avatar);
        avatarView.setOnClickListener(this);
        phoneEditText = (LoginCodeInputEditText) view.findViewById(R.id.phone);
        phoneEditText.setOuterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
        nicknameEditText = (EditText) view.findViewById(R.id.nickname);
        pinEditText = (EditText) view.findViewById(R.id.pin);

        MaterialDialog.Builder b = new MaterialDialog.Builder(getActivity());
        b.title("");
        b.content("登录中");
        b.progress(true, 0);
        b.contentColorRes(R.color.color_text_main);
        b.backgroundColorRes(R.color.colorPrimary);
        progressDialog = b.build();
        progressDialog.setCancelable(false);

        // Arguments come from LoginFragment.goToRegister; without them loginSource stays -1 and no
        // fields are prefilled.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // A missing nickname or avatar key falls back to an empty string.
            String nickname = bundle.getString("nickname", ""), avatar = bundle.getString("avatar", "");
            loginSource = bundle.getInt("source", -1);

            // Any other source value leaves all three SSO ids null.
            switch (loginSource) {
                case 1:
                    weiboUid = bundle.getString("uid");
                    break;
                case 0:
                    unionId = bundle.getString("unionId");
                    openId = bundle.getString("openId");
                    break;
            }

            nicknameEditText.setText(nickname);
            // If Picasso rejects the path with IllegalArgumentException, the avatar view stays
            // unchanged and avatarUrl is not set.
            try {
                RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(avatar);
                imageRequest.fit();
                imageRequest.centerCrop();
                imageRequest.into(avatarView);
                avatarUrl = avatar;
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * Checks phone, code and nickname for blankness in that order and toasts for the first missing
     * one; an avatar is not required.
     */
    private boolean validateInputs() {
        if (InputChecker.isBlank(phoneEditText.getText())) {
            Toast.makeText(BaseApp.getContext(), R.string.phone_number_incorrect, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (InputChecker.isBlank(pinEditText.getText())) {
            Toast.makeText(BaseApp.getContext(), R.string.message_code_incorrect, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (InputChecker.isBlank(nicknameEditText.getText())) {
            Toast.makeText(BaseApp.getContext(), R.string.nickname_correct, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Request code 10 lets onActivityResult finish the activity when the club screen returns OK.
     */
    private void goToRecommendClub() {
        if (getActivity() == null) return;
        startActivityForResult(new Intent(getActivity(), RecommendClubActivity.class), 10);
    }

    /**
     * The code goes under key "code" here, while registerViaSso sends it as "pin"; avatarUrl may
     * be null.
     */
    private void registerViaSms() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneEditText.getText().toString());
        map.put("code", pinEditText.getText().toString());
        map.put("nickname", nicknameEditText.getText().toString());
        map.put("avatar", avatarUrl);
        map.put("method", "registerViaSms");

        registerData.setParams(map);
        registerData.setClazz(User.class);

        Request request = RequestManager.getInstance().createRequest(registerData);
        request.setHandler(registerHandler);
        request.execute();
    }

    /**
     * Always puts all three SSO ids plus the source as text. Ids that the current source did not
     * set go in as null map values, which HashMap permits.
     */
    private void registerViaSso() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneEditText.getText().toString());
        map.put("pin", pinEditText.getText().toString());
        map.put("nickname", nicknameEditText.getText().toString());
        map.put("avatar", avatarUrl);

        map.put("source", "" + loginSource);
        map.put("unionId", unionId);
        map.put("openId", openId);
        map.put("uid", weiboUid);

        map.put("method", "registerViaSSO");
        registerData.setParams(map);
        registerData.setClazz(User.class);

        Request request = RequestManager.getInstance().createRequest(registerData);
        request.setHandler(registerHandler);
        request.execute();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        if (getArguments() != null) {
            String ssoType = getArguments().getString("ssoType");
            Timber.d(ssoType);
        }
    }

    /**
     * Same send-code request as on the login screen; results are shown only as toasts.
     */
    private void sendSmsCode() {
        ApiClient2.getService().verifyPhone(phoneEditText.getText().toString()).enqueue(new ApiCallback<Object>() {
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                super.onFailure(call, t);
                Timber.d("%s ::fail", t.toString());
                Toast.makeText(BaseApp.getContext(), "发送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                super.onResponse(call, response);
                if (!response.isSuccessful()) {
                    Toast.makeText(BaseApp.getContext(), "发送失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Timber.d("%s ::success", response.body());
                Toast.makeText(BaseApp.getContext(), "发送成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the avatar URL from the "avaUrl" extra. If Picasso rejects it, the empty-avatar
     * drawable is shown and the previous avatarUrl is kept.
     */
    public void handleAvatarResult(Intent data) {
        String avaUrl = data.getStringExtra("avaUrl");
        RequestCreator imageRequest;
        try {
            imageRequest = Picasso.with(BaseApp.getContext()).load(avaUrl);
            imageRequest.fit();
            imageRequest.centerCrop();
            imageRequest.into(avatarView);
            avatarUrl = avaUrl;
        } catch (IllegalArgumentException e) {
            imageRequest = Picasso.with(BaseApp.getContext()).load(R.drawable.avatar_empty);
            imageRequest.fit();
            imageRequest.centerCrop();
            imageRequest.into(avatarView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // 10: the club recommendation screen returned OK, so the registration flow ends with
            // the activity.
            case 10:
                getActivity().finish();
                break;
            // 20: an avatar came back from PickAvatarActivity.
            case 20:
                handleAvatarResult(data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_tab_0:
                AppUtils.onTabClick();
                break;
            case R.id.back:
                // Back returns to the previous destination instead of finishing the activity as
                // the login screen does.
                Navigation.findNavController(getActivity(), R.id.back).navigateUp();
                break;
            case R.id.login_button:
                if (validateInputs()) {
                    progressDialog.show();
                    // 0 and 1 are the SSO sources from goToRegister; -1 or any other value
                    // registers by SMS.
                    if (loginSource == 0 || loginSource == 1)
                        registerViaSso();
                    else {
                        registerViaSms();
                    }
                }
                break;
            case R.id.avatar:
                // The picked avatar comes back through onActivityResult with request code 20.
                startActivityForResult(new Intent(getActivity(), PickAvatarActivity.class), 20);
                break;
        }
    }
}
