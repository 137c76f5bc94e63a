/*
 * Signs a user in by phone and SMS code or by Weibo, and starts a WeChat authorization request.
 * The login button validates the inputs, shows a modal progress dialog and sends a loginViaSms
 * request, whose result arrives at smsLoginHandler. The Weibo button runs SsoHandler
 * authorization; AuthListener saves the token and sends a tryWeibo request that weiboLoginHandler
 * handles. Each request fills a DataWrapperNew field, and its handler reads the User back from
 * that same field. A Weibo user returned without a JWT is sent to the register screen; every other
 * successful login records analytics and finishes the activity.
 */
package com.drarator.www.acegearneo.fragments.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.navigation.Navigation;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.base.BaseFragment2;
import com.drarator.www.acegearneo.beans.beansnew.DataWrapperNew;
import com.drarator.www.acegearneo.beans.beansnew.User;
import com.drarator.www.acegearneo.beans.beansnew.WeiboAuth;
import com.drarator.www.acegearneo.utils.AppUtils;
import com.drarator.www.acegearneo.util.InputChecker;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.views.LoginCodeInputEditText;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import timber.log.Timber;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class LoginFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Built in bindViews and shown before the SMS login request; each handler's beforeHandle
     * dismisses it. The handlers check for null because it exists only once the view is bound.
     */
    MaterialDialog progressDialog;
    EditText codeEditText;
    LoginCodeInputEditText phoneEditText;
    IWXAPI wxApi;

    /**
     * Set by loginWeibo and read back by weiboLoginHandler, so a user who still has to register
     * carries the uid that was authorized.
     */
    String weiboUid;
    /**
     * Replaced on every Weibo login start; handleSsoResult forwards results to it and does nothing
     * while it is still null.
     */
    SsoHandler ssoHandler;
    /**
     * Holds the last User parsed by either login request.
     */
    User user;

    public LoginFragment() {
        tag = "LoginF";
    }

    /**
     * Handles the loginViaSms result. A status text equal to "account be locked" opens a dark,
     * centered dialog saying that login is barred, and any data message counts as a successful
     * login.
     */
    Handler smsLoginHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {
            if (progressDialog != null) progressDialog.dismiss();
        }

        @Override
        public void onOtherMessage(Message message) {
            Log.e("默认", message.toString());
        }

        @Override
        public void onStatusMessage(Message message) {
            super.onStatusMessage(message);
            // Status messages are cast to String, and the comparison is exact, so any other status
            // text gets only the base class handling.
            if (((String) message.obj).equals("account be locked")) {
                // Skipped when the fragment is detached, because the dialog builder needs an
                // activity context.
                if (getActivity() == null) return;
                MaterialDialog d;
                MaterialDialog.Builder b = new MaterialDialog.Builder(getActivity());
                b.theme(Theme.DARK);
                b.content("对不去，您被禁止登录Velora\n如果您有任何异议，请发送邮件到\nsupport@velora.example\n进行申诉");
                b.contentGravity(GravityEnum.CENTER);
                b.positiveText("确定");
                d = b.build();
                d.show();
            }
        }

        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);

            // The result is read from the wrapper that the request filled, not from the message
            // itself.
            user = (User) smsLoginData.getData();
            // Analytics sign-in uses the id held by ApiClient2; the empty-string prefix turns it
            // into a String.
            MobclickAgent.onProfileSignIn("" + ApiClient2.getUserId());
            if (getActivity() != null) getActivity().finish();
        }
    };

    /**
     * Handles the tryWeibo result. Locked-account handling matches smsLoginHandler, but a data
     * message branches on whether the server returned a JWT.
     */
    Handler weiboLoginHandler = new MessageHandler() {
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
            if (((String) message.obj).equals("account be locked")) {
                if (getActivity() == null) return;
                MaterialDialog d;
                MaterialDialog.Builder b = new MaterialDialog.Builder(getActivity());
                b.theme(Theme.DARK);
                b.content("对不去，您被禁止登录Velora\n如果您有任何异议，请发送邮件到\nsupport@velora.example\n进行申诉");
                b.contentGravity(GravityEnum.CENTER);
                b.positiveText("确定");
                d = b.build();
                d.show();
            }
        }

        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);

            user = (User) weiboLoginData.getData();
            // No JWT yet: continue to registration with the Weibo uid
            if (user.getJwt() == null || user.getJwt().equals("")) {
                // goToRegister takes its Weibo branch only when WeiboAuth has a non-null uid, so
                // the uid saved by loginWeibo is attached here.
                WeiboAuth auth = new WeiboAuth();
                auth.setUid(weiboUid);
                user.setWeiboAuth(auth);
                goToRegister(user);
            } else {
                MobclickAgent.onProfileSignIn("" + ApiClient2.getUserId());
                if (getActivity() != null) getActivity().finish();
            }
        }
    };

    /**
     * Wires each clickable view to onClick and routes the phone field's outer click to
     * sendSmsCode. It also builds the progress dialog, which is why it needs an attached activity.
     */
    private void bindViews(View view) {
        view.findViewById(R.id.tab_0).setOnClickListener(this);
        view.findViewById(R.id.tab_1).setOnClickListener(this);
        view.findViewById(R.id.login_button).setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.weibo).setOnClickListener(this);
        view.findViewById(R.id.wechat).setOnClickListener(this);
        codeEditText = (EditText) view.findViewById(R.id.code);
        phoneEditText = (LoginCodeInputEditText) view.findViewById(R.id.phone);
        phoneEditText.setOuterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });

        MaterialDialog.Builder b = new MaterialDialog.Builder(getActivity());
        b.title("");
        b.content("登录中");
        b.progress(true, 0);
        b.contentColorRes(R.color.color_text_main);
        b.backgroundColorRes(R.color.colorPrimary);
        progressDialog = b.build();
        // Non-cancelable, so the dialog stays up until a handler dismisses it after the response.
        progressDialog.setCancelable(false);
    }

    /**
     * Packs profile data for RegisterFragment, which reads "source" to choose SSO registration: 1
     * with "uid" for Weibo, 0 with "unionId" and "openId" for WeChat. If neither auth carries its
     * id, it returns without navigating and shows nothing.
     */
    private void goToRegister(User user) {
        Bundle bundle = new Bundle();
        bundle.putString("avatar", user.getUserInfo().getAvatar());
        bundle.putString("nickname", user.getUserInfo().getNickname());
        if (user.getWeiboAuth() != null && user.getWeiboAuth().getUid() != null) {
            bundle.putString("uid", user.getWeiboAuth().getUid());
            bundle.putInt("source", 1);
            bundle.putString("nickname", user.getUserInfo().getNickname());
            bundle.putString("avatar", user.getUserInfo().getAvatar());
        } else if (user.getWechatAuth() != null && user.getWechatAuth().getUnionId() != null) {
            bundle.putString("unionId", user.getWechatAuth().getUnionId());
            bundle.putString("openId", user.getWechatAuth().getOpenId());
            bundle.putInt("source", 0);
        } else return;

        // The nav controller is found from one of this fragment's views; navigation is skipped
        // once the fragment is detached.
        if (getActivity() != null)
            Navigation.findNavController(codeEditText).navigate(R.id.nav_register, bundle);
    }

    /**
     * Caches the uid before the request, because weiboLoginHandler needs it if registration
     * follows. It then sends method tryWeibo with the SSO token and uid.
     */
    private void loginWeibo(String openToken, String uid) {
        weiboUid = uid;
        Map<String, String> map = new HashMap<>();
        map.put("method", "tryWeibo");
        map.put("uid", uid);
        map.put("openToken", openToken);
        Timber.d("%s ::result", uid);
        weiboLoginData.setClazz(User.class);
        weiboLoginData.setParams(map);
        Request request = RequestManager.getInstance().createRequest(weiboLoginData);
        request.setHandler(weiboLoginHandler);
        request.execute();
    }

    /**
     * There is one wrapper per request type, and each handler reads only its own, so the two must
     * stay paired with their handlers.
     */
    private DataWrapperNew smsLoginData = new DataWrapperNew();
    private DataWrapperNew weiboLoginData = new DataWrapperNew();

    /**
     * Checks only that phone and code are non-blank, in that order; it toasts for the first blank
     * field and returns false.
     */
    private boolean validateInputs() {
        if (InputChecker.isBlank(phoneEditText.getText())) {
            Toast.makeText(BaseApp.getContext(), R.string.phone_number_incorrect, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (InputChecker.isBlank(codeEditText.getText())) {
            Toast.makeText(BaseApp.getContext(), R.string.message_code_incorrect, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Sends phone, code and method loginViaSms with User as the result class; the response goes to
     * smsLoginHandler through smsLoginData.
     */
    private void loginViaSms() {
        Map<String, String> map = new HashMap<>(3);
        map.put("phone", phoneEditText.getText().toString());
        map.put("code", codeEditText.getText().toString());
        map.put("method", "loginViaSms");

        smsLoginData.setParams(map);
        smsLoginData.setClazz(User.class);

        Request request = RequestManager.getInstance().createRequest(smsLoginData);
        request.setHandler(smsLoginHandler);
        request.execute();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // The WeChat API object is created after the views are bound and is used only by
        // startWechatLogin.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
    }

    /**
     * A new SsoHandler replaces any earlier one, so handleSsoResult always forwards to the latest
     * authorization.
     */
    private void startWeiboLogin() {
        ssoHandler = new SsoHandler(getActivity());
        ssoHandler.authorize(new AuthListener());
    }

    /**
     * Asks WeChat for snsapi_userinfo authorization with state "login"; nothing in this fragment
     * handles the response.
     */
    private void startWechatLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        wxApi.sendReq(req);
    }

    /**
     * Requests a code for the typed phone without validating it first. Success and failure show
     * only toasts and change no state.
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
                    Timber.d("%s ::fail", response.code());
                    Toast.makeText(BaseApp.getContext(), "发送失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Timber.d("%s ::success", response.body());
                Toast.makeText(BaseApp.getContext(), "发送成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Passes an activity result to the Weibo SsoHandler, which then calls AuthListener.
     */
    public void handleSsoResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null)
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    /**
     * tab_1 opens the register screen with no arguments, so RegisterFragment falls back to plain
     * SMS registration. The progress dialog is shown only after validation passes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.tab_0:
                AppUtils.onTabClick();
                break;
            case R.id.tab_1:
                Navigation.findNavController(v).navigate(R.id.nav_register);
                break;
            case R.id.login_button:
                if (validateInputs()) {
                    progressDialog.show();
                    loginViaSms();
                }
                break;
            case R.id.weibo:
                startWeiboLogin();
                break;
            case R.id.wechat:
                startWechatLogin();
                break;
        }
    }

    /**
     * Weibo SSO callbacks. On success the token is saved with AccessTokenKeeper and then used for
     * the server login; cancel and failure only log and leave the screen as it is.
     */
    class AuthListener implements WbAuthListener {

        @Override
        public void onSuccess(Oauth2AccessToken token) {
            AccessTokenKeeper.writeAccessToken(BaseApp.getContext(), token);
            loginWeibo(token.getToken(), token.getUid());
        }

        @Override
        public void cancel() {
            Timber.d("sso cancel");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Timber.d("sso fail");
        }
    }
}
