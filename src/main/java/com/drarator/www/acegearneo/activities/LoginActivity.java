/*
 * Signs a user in, either by phone or email plus password, or through Weibo SSO, and also sends a
 * Weixin authorization request. Password login and Weibo login both refill the shared dataRequest
 * with parameters and the User class, then hand it to RequestManager with resultHandler as the
 * receiver. On data, resultHandler either returns RESULT_OK to the caller when reLogin is set, or
 * opens RecommendClubActivity or MainActivity depending on User.isRegist(). onActivityResult
 * forwards every result to ssoHandler once Weibo login has started; otherwise it chains from the
 * recommend-club screen to the main screen, or closes this screen when a child returns RESULT_OK.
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
import com.drarator.www.acegearneo.beans.User;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.util.InputChecker;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/***
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    EditText phoneEmailInput;
    EditText passwordInput;
    /**
     * Read from the launching intent in onCreate, default false, and passed on unchanged to
     * RegisterActivity.
     */
    boolean reLogin;//是否是重新登录
    /**
     * Built in onCreate and not cancelable, so once shown it closes only when resultHandler runs
     * beforeHandle.
     */
    MaterialDialog loginProgressDialog;
    /**
     * Stays null until startWeiboLogin runs; from then on onActivityResult sends every result to
     * it instead of its own branches.
     */
    SsoHandler ssoHandler;
    IWXAPI wxApi;

    /**
     * Shared by password and Weibo login: each call overwrites its params and class, and
     * resultHandler reads the User back from it.
     */
    DataWrapper dataRequest = new DataWrapper();
    Handler resultHandler = new MessageHandler(this) {
        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // In re-login mode the caller only needs to know login succeeded, so no further screen
            // is opened.
            if (reLogin) {
                setResult(RESULT_OK);
                finish();
            } else {
                Log.d("isRegist",""+((User)dataRequest.getData()).isRegist());
                // The cast holds because both login paths set User.class on dataRequest before
                // executing it.
                if (((User) dataRequest.getData()).isRegist()) {
                    openRecommendClub();
                } else {
                    openMainActivity();
                }

            }
        }

        @Override
        protected void beforeHandle() {
            // The field is assigned only in onCreate, hence the null check before dismissing.
            if (loginProgressDialog != null) loginProgressDialog.dismiss();
        }

        @Override
        public void onOtherMessage(Message msg) {

        }

        @Override
        public void onStatusMessage(Message msg) {
            super.onStatusMessage(msg);
        }
    };

    /**
     * Sends the Weibo token and uid to the server under method "weibo"; the reply goes through
     * resultHandler like a password login.
     */
    private void loginViaWeibo(String token, String userId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "weibo");
        params.put("uid", userId);
        params.put("openToken", token);
        Log.d("result", "" + userId);
        dataRequest.setClazz(User.class);
        dataRequest.setParams(params);
        RequestManager.getInstance().createRequest(dataRequest).
                dispatch(resultHandler).execute();

    }

    private void bindViews() {
        phoneEmailInput = (EditText) findViewById(R.id.editPhoneEmail);
        passwordInput = (EditText) findViewById(R.id.editPass);
    }

    private void startWeiboLogin() {
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
        // Kept in a field so onActivityResult can pass the SSO result back through
        // authorizeCallBack.
        ssoHandler = new SsoHandler(this, authInfo);
        ssoHandler.authorize(new WeiboLoginListener());
    }

    private void startWeixinLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // The state value is echoed back by Weixin in its auth response, letting the reply be
        // matched to this request.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        // wxApi is created in onCreate, so this must run only after onCreate.
        wxApi.sendReq(req);
    }


    private void openRecommendClub() {
        // Request code 2 makes onActivityResult open MainActivity when this screen returns, as
        // long as Weibo login was never started.
        startActivityForResult(new Intent(this, RecommendClubActivity.class), 2);
    }

    private void openMainActivity() {
        startActivityForResult(new Intent(this, MainActivity.class), 1);
    }


    /**
     * Checks the account field before the password field and shows one toast for the first blank
     * one; with both empty, only the account toast appears.
     */
    private boolean validateInput() {
        Toast toast = null;
        if (InputChecker.isBlank(phoneEmailInput.getText())) {
            toast = Toast.makeText(getApplicationContext(), R.string.phoneemail_is_empty, Toast.LENGTH_SHORT);
        } else if (InputChecker.isBlank(passwordInput.getText())) {
            toast = Toast.makeText(getApplicationContext(), R.string.pass_is_empty, Toast.LENGTH_SHORT);
        } else return true;
        toast.show();
        return false;
    }

    public void openRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("reLogin", reLogin);
        // Request code 0; if RegisterActivity returns RESULT_OK, onActivityResult ends this screen
        // with RESULT_OK as well.
        startActivityForResult(intent, 0);
    }

    public void login(View v) {
        // Capacity 3 matches the three entries put below; the text fields are sent exactly as
        // typed.
        Map<String, String> params = new HashMap<String, String>(3);
        params.put("phonenum", phoneEmailInput.getText().toString());
        params.put("password", passwordInput.getText().toString());
        params.put("method", "loginViaPhone");
        dataRequest.setParams(params);
        dataRequest.setClazz(User.class);

        RequestManager.getInstance().createRequest(dataRequest).
                dispatch(resultHandler).execute();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("code", requestCode + ":" + resultCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        } else if (requestCode == 2) {
            openMainActivity();
        } else
            switch (resultCode) {
                case RESULT_OK:
                    setResult(RESULT_OK);
                    finish();
            }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonRegister:
                openRegister();
                break;
            case R.id.buttonLogin:
                // Only password login is validated and shows the progress dialog; the Weibo and
                // Weixin paths start without it.
                if (validateInput()) {
                    loginProgressDialog.show();
                    login(v);
                }
                break;
            case R.id.imageWeiboLogin:
                startWeiboLogin();
                break;
            case R.id.imageWeixinLogin:
                startWeixinLogin();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        resultHandler.sendEmptyMessageDelayed(3, 1000);
        Log.d("msg", "" + resultHandler.hasMessages(3));

        resultHandler.sendMessage(Message.obtain());
        bindViews();

        reLogin = getIntent().getBooleanExtra("reLogin", false);
        loginProgressDialog = new MaterialDialog.Builder(this).title("").
                content("登录中").progress(true, 0).backgroundColorRes(R.color.color_warm_grey).
                contentColorRes(R.color.md_white_1000).build();
        // Blocks back-press dismissal while the request is in flight.
        loginProgressDialog.setCancelable(false);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("new intent", "new intent");
    }


    /**
     * Receives the Weibo SSO outcome; only a valid session continues to the server login.
     */
    class WeiboLoginListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle bundle) {
            Oauth2AccessToken oauth2AccessToken = Oauth2AccessToken.parseAccessToken(bundle);
            if (oauth2AccessToken.isSessionValid()) {
                // Stores the token through the SDK's AccessTokenKeeper before the server login, so
                // the token is kept even if that request fails.
                AccessTokenKeeper.writeAccessToken(LoginActivity.this, oauth2AccessToken);
                loginViaWeibo(oauth2AccessToken.getToken(), oauth2AccessToken.getUid());
            } else {
                // On an invalid session the SDK bundle may hold an error code; it is only logged,
                // defaulting to an empty string.
                String code = bundle.getString("code", "");
                Log.d("ssofail", code);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {

        }

        @Override
        public void onCancel() {

        }
    }
}
