/*
 * Shows a login overlay and runs the sign-in flow for whichever provider is tapped. The Weibo,
 * Twitter and Facebook flows start from click handlers and complete through onActivityResult,
 * which passes every result to the Weibo handler, the Twitter button and the Facebook callback
 * manager. Twitter and Facebook then send the provider's user id, token, name and avatar to
 * apiService.ssoLogin2 and hand the response to a LoginResultSubscriber. Phone login runs in a
 * child activity, and WeChat completion arrives through the bus subscription that onCreate opens
 * and onDestroy releases.
 */
package com.drarator.www.acegearneo.acitivities;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Subscription;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.component.ActivityComponent;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.events.LoginDoneEvent;
import com.drarator.www.acegearneo.events.WeixinLoginEvent;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Transparent overlay offering phone, WeChat, Weibo, Twitter and Facebook sign-in. It closes with
 * RESULT_OK when phone login returns OK or when a WeixinLoginEvent arrives on bus.
 */
public class LoginTransparentActivity extends BaseActivity {

    /**
     * Lets onActivityResult tell the phone login result apart from the SDK results that arrive
     * through the same callback.
     */
    private static final int REQUEST_CODE_PHONE_LOGIN = 20;

    /**
     * Recreated by initWxApi on every WeChat tap.
     */
    private IWXAPI wxApi;
    /**
     * Null until the first Weibo tap, which is why onActivityResult checks it before forwarding.
     */
    private SsoHandler weiboSsoHandler;
    private AuthInfo weiboAuthInfo;
    Oauth2AccessToken weiboAccessToken;
    /**
     * Recreated on every Facebook tap and null before the first one, so onActivityResult checks it
     * too.
     */
    CallbackManager callbackManager;
    /**
     * Created only on the Facebook success path, and the JSON error branch reuses it to show
     * failure.
     */
    SweetAlertDialog loadingDialog;
    /**
     * Kept so onDestroy can stop bus events from reaching this activity after it is gone.
     */
    private Subscription busSubscription;
    @Bind(R.id.agreement)
    TextView eulaText;
    @Bind(R.id.twitter_login_button)
    TwitterLoginButton twitterLoginButton;
    @Bind(R.id.facebook_login_button)
    LoginButton facebookLoginButton;

    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
    }

    @Override
    public void inject(ActivityComponent mainActivityComponent) {
        mainActivityComponent.inject(this);
    }

    /**
     * A tap on the root container finishes without calling setResult, so the caller receives
     * RESULT_CANCELED.
     */
    @OnClick(R.id.container)
    void containerClick() {
        finish();
    }

    /**
     * A click handler makes the inner panel consume its taps, so they do not fall through to
     * containerClick and close the overlay.
     */
    @OnClick(R.id.insideContainer)
    void insideClick() {
    }

    /**
     * Builds new auth info and a new SSO handler on every tap. Authorization completes only after
     * onActivityResult passes the result to weiboSsoHandler.authorizeCallBack, and the callback
     * then receives the outcome.
     */
    @OnClick(R.id.weiboLogin)
    void weiboLogin() {
        weiboAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email");
        weiboSsoHandler = new SsoHandler(this, weiboAuthInfo);
        weiboSsoHandler.authorize(new WeiboAuthCallback(this));
    }

    /**
     * Nothing returns here after sendReq: completion is expected as a WeixinLoginEvent on the bus,
     * which the subscription made in onCreate handles.
     */
    @OnClick(R.id.weixinLogin)
    void weixinLogin() {
        initWxApi();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        wxApi.sendReq(req);
    }

    /**
     * The result is handled in onActivityResult under REQUEST_CODE_PHONE_LOGIN.
     */
    @OnClick(R.id.phoneLogin)
    void phoneLogin() {
        startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_CODE_PHONE_LOGIN);
    }

    /**
     * Replaces the callback on the bound TwitterLoginButton on every tap and then clicks that
     * button in code, so the SDK's own button runs the auth flow.
     */
    @OnClick(R.id.twitterLogin)
    void twitterLogin() {

        twitterLoginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(final Result<TwitterSession> result) {
                // Do something with result, which provides a TwitterSession for making API calls
                final TwitterSession session = result.data;

                String msg = "@" + session.getUserName() + " logged in! (#" + session.getUserId() + ")";
                Log.d("twitter", msg);

                // A second call after login fetches the user profile, which supplies the display
                // name and avatar URL that the session lacks.
                TwitterCore.getInstance().getApiClient().getAccountService().verifyCredentials(false, false, new Callback<User>() {
                    @Override
                    public void success(Result<User> userResult) {
                        String nickName = userResult.data.name;
                        // Concatenating with "" turns the numeric user id into a string, so 12345
                        // becomes "12345".
                        String openId = session.getUserId() + "";
                        TwitterAuthToken token = session.getAuthToken();
                        String accessToken = token.token;
                        String profileUrl = userResult.data.profileImageUrl;
                        Log.d("twitter", profileUrl + "::" + openId);

                        // The request runs on the io scheduler and delivers its result on the main
                        // thread, where the subscriber can touch the UI. The provider literal here
                        // is "4", where the Facebook path passes "3".
                        apiService.ssoLogin2(BaseApp.deviceId, openId, accessToken, "4", nickName, profileUrl)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                                .subscribe(new LoginResultSubscriber(LoginTransparentActivity.this));
                    }

                    public void failure(TwitterException exception) {
                        Log.d("TwitterKit", "Verify Credentials Failure", exception);
                    }
                });

            }

            @Override
            public void failure(final TwitterException exception) {
                Log.d("TwitterKit", "Login with Twitter failure", exception);
            }
        });

        twitterLoginButton.callOnClick();

    }

    /**
     * Mirrors the Twitter flow: a new CallbackManager is registered on the bound LoginButton,
     * which is then clicked in code. The callbacks fire only after onActivityResult passes the
     * result to this manager.
     */
    @OnClick(R.id.facebookLogin)
    void facebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        facebookLoginButton.setReadPermissions();
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                Log.d("facebook", String.valueOf(loginResult.getAccessToken().getUserId()));

                // Asks the Graph API for the signed-in user. The "fields" parameter set below
                // limits the reply to id, name and picture, which onCompleted parses.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {
                                try {
                                    // getString throws JSONException when a key is absent, so a
                                    // reply without picture.data.url, for example, ends in the
                                    // catch block.
                                    String openId = object.getString("id");
                                    String nickname = object.getString("name");
                                    String avatarUrl = object.getJSONObject("picture").getJSONObject("data").getString("url");
                                    String token = loginResult.getAccessToken().getToken();

                                    Log.d("facebook", openId + "::" + nickname + "::" + avatarUrl);

                                    apiService.ssoLogin2(BaseApp.deviceId, openId, token, "3", nickname, avatarUrl)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                                            .subscribe(new LoginResultSubscriber(LoginTransparentActivity.this));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Turns the progress dialog opened in onSuccess into an error
                                    // dialog with a fixed title.
                                    loadingDialog.setTitleText("失败");
                                    loadingDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                }

                            }

                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,picture");
                request.setParameters(parameters);
                request.executeAsync();

                // The dialog is built after the request is dispatched. setCancelable(false) stops
                // a back press from closing it while the account call runs.
                loadingDialog = new SweetAlertDialog(LoginTransparentActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                loadingDialog.setTitleText("正在为您注册账号,请等待");
                loadingDialog.setCancelable(false);
                loadingDialog.show();

            }

            // A cancelled Facebook login leaves the overlay open and shows nothing.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("facebookerror", error.toString());
            }
        });
        facebookLoginButton.callOnClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful phone login closes the overlay but does not return early, so the SDK
        // forwards below still run.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PHONE_LOGIN) {
            setResult(RESULT_OK);
            finish();
        }

        // Each receiver below gets every result and is left to pick out its own. Weibo is skipped
        // when no Weibo login was started.
        if (weiboSsoHandler != null) {
            weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // The Twitter button is bound in onCreate, so it needs no null check.
        twitterLoginButton.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_transparent);
        ButterKnife.bind(this);

        // Inline font tags give the agreement label two colours, and Html.fromHtml turns them into
        // styled text.
        eulaText.setText(Html.fromHtml("<font color=#ffffff>点击注册登录同意</font> <font color=#29bed7>《用户协议》</font>"));
        // A tap opens the agreement page in WebViewCustomActivity, passing its address in the
        // "url" extra.
        eulaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginTransparentActivity.this, WebViewCustomActivity.class);
                intent.putExtra("url", "https://html-cdn.example/EULA.html");
                startActivity(intent);
            }
        });

        // Close this screen once the WeChat login has completed and notify other listeners
        busSubscription = bus.toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Every object posted on the bus reaches this callback, but only a
                // WeixinLoginEvent is acted on.
                if (o instanceof WeixinLoginEvent) {
                    Log.d("bus", "weixinLogin");
                    if (bus.hasObservers()) {
                        bus.send(new LoginDoneEvent());
                    } else {
                        Log.d("bus", "no observers");
                    }
                    // setResult comes before finish so that the caller receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The field is null if onCreate never reached the subscribe call. Unsubscribing before
        // super stops the bus from calling into a destroyed activity.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
