/*
 * Runs the phone-number login screen. The user requests an auth code for a phone number and then
 * logs in or registers with the phone and code, or starts a WeChat authorization instead. Both
 * network calls come from User as observables; they run on the io scheduler and report back on the
 * main thread to AuthCodeSubscriber and LoginSubscriber. A subscription to the shared bus waits
 * for a WeixinLoginEvent, sends a LoginDoneEvent and closes the screen with RESULT_OK. onDestroy
 * cancels that subscription.
 */
package com.drarator.www.acegearneo.acitivities;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.Subscription;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.component.ActivityComponent;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.CodeReturn;
import com.drarator.www.acegearneo.beans.User;
import com.drarator.www.acegearneo.events.LoginDoneEvent;
import com.drarator.www.acegearneo.events.WeixinLoginEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.phoneEditText) EditText phoneEditText;
    @Bind(R.id.codeEditText) EditText codeEditText;
    @Bind(R.id.eula) TextView eulaText;
    @Bind(R.id.getCodeButton) Button getCodeButton;
    /**
     * These hold only the latest request. Each click replaces them with a new observable.
     */
    Observable<User> loginObservable;
    Observable<CodeReturn> authCodeObservable;

    private IWXAPI wxApi;
    private Subscription busSubscription;
    /**
     * This is called from onCreate, before any click can reach loginWithWeixin, which needs wxApi
     * to be set.
     */
    private void initWeixinApi()
    {
        this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    }

    @Override
    public void inject(ActivityComponent component) {
        component.inject(this);
    }
    @OnClick(R.id.getCodeButton)
    public void getCode()
    {
        Log.d("click","getcode");
        // An empty phone field makes the click do nothing, and the user sees no message.
        if(!phoneEditText.getText().toString().isEmpty()) {
            this.authCodeObservable = User.getAuthCode(phoneEditText.getText().toString());
            // The subscriber's callbacks run on the main thread, where views may be changed, while
            // the request itself runs on an io thread.
            authCodeObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new AuthCodeSubscriber(this));
        }
    }

    @OnClick(R.id.loginButton)
    public void login()
    {
        Log.d("click","login");
        // Both fields must be non-empty; otherwise the click does nothing.
        if(!phoneEditText.getText().toString().isEmpty()&&!codeEditText.getText().toString().isEmpty())
        {
            loginObservable = User.loginOrRegister(phoneEditText.getText().toString(),codeEditText.getText().toString());
            // The dialog and the texts for waiting, success and error go to LoginSubscriber
            // together with this activity.
            loginObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new LoginSubscriber(this,new SweetAlertDialog(this)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                    {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog)
                        {
                            Log.d("sweetclick","onclick");
                            sweetAlertDialog.dismissWithAnimation(); // 点击后关闭
                        }
                    }),"请等待","成功","错误"));
        }
    }

    @OnClick(R.id.weixinLogin)
    public void loginWithWeixin()
    {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        // The request is handed to the WeChat app, and its answer does not come back through this
        // method. The screen reacts only when a WeixinLoginEvent appears on the bus.
        wxApi.sendReq(req);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Binding must follow setContentView, because the binder looks up views in the inflated
        // layout.
        ButterKnife.bind(this);
        findViewById(R.id.g1_views).setVisibility(View.VISIBLE);
        findViewById(R.id.g2_views).setVisibility(View.GONE);

        initWeixinApi();

        // Close this screen once a WeChat login has been reported on the bus
        busSubscription = bus.toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof WeixinLoginEvent) {

                    Log.d("bus","weixinLogin");
                    // A LoginDoneEvent is sent only when the bus reports observers, but the screen
                    // closes either way.
                    if (bus.hasObservers()) {
                        bus.send(new LoginDoneEvent());
                    } else {
                        Log.d("bus", "no observers");
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });


        String eulaTextHtml = "<font color=#ffffff>点击注册登录同意</font> <font color=#29bed7>《用户协议》</font>";

        // Html.fromHtml turns the font tags into colored spans, so one TextView shows two colors.
        eulaText.setText(Html.fromHtml(eulaTextHtml));

        // Tapping the agreement text opens it in WebViewCustomActivity, with the address passed as
        // the url extra.
        eulaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent=new Intent(LoginActivity.this,WebViewCustomActivity.class);
                myIntent.putExtra("url","https://cdn.example/EULA.html");
                startActivity(myIntent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps the bus callback from calling setResult and finish on a destroyed
        // activity.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }


}
