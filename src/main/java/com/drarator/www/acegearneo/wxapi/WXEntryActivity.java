/*
 * Hands its launch intent to the WeChat SDK, which calls back onReq or onResp on this activity. An
 * OK sign-in answer whose state is "login" sends its code to the server through RequestManager.
 * The result reaches wechatLoginHandler, which either starts the register step or just closes.
 * Every path ends in finish.
 */
package com.drarator.www.acegearneo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarator.www.acegearneo.activities.NavigationLoginActivity;
import com.drarator.www.acegearneo.beans.beansnew.DataWrapperNew;
import com.drarator.www.acegearneo.beans.beansnew.User;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Where WeChat answers the app. A sign-in answered with a code logs in through the server; an
 * account with no JWT yet goes on to NavigationLoginActivity's register step (sso "wechat"). Any
 * other answer, such as cancelled, only closes this screen and leaves the one below as it was.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    IWXAPI wxApi;
    /**
     * Shared between onResp, which fills in the class and parameters, and the handler, which reads
     * the server's User back from it.
     */
    DataWrapperNew wechatLoginData = new DataWrapperNew();

    Handler wechatLoginHandler = new MessageHandler() {
        @Override
        public void onStatusMessage(Message message) {
            // The superclass handles the status message first, then this screen closes.
            super.onStatusMessage(message);
            finish();
        }

        @Override
        public void onDataMessage(Message message) {
            User user = (User) wechatLoginData.getData();
            // Only an account whose JWT is null or empty and which has WeChat auth data goes on to
            // register; any other user just closes the screen.
            if ((user.getJwt() == null || user.getJwt().isEmpty()) && user.getWechatAuth() != null) {
                Bundle args = new Bundle();
                args.putString("unionId", user.getWechatAuth().getUnionId());
                args.putString("openId", user.getWechatAuth().getOpenId());
                args.putInt("source", 0);
                // Nickname and avatar are passed only when user info came back.
                if (user.getUserInfo() != null) {
                    args.putString("nickname", user.getUserInfo().getNickname());
                    args.putString("avatar", user.getUserInfo().getAvatar());
                }
                Intent intent = new Intent(WXEntryActivity.this, NavigationLoginActivity.class);
                intent.putExtra("sso", "wechat");
                intent.putExtra("args", args);
                startActivity(intent);
            }
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // When the SDK cannot handle the intent there is nothing to wait for, so the screen
        // closes.
        if (!wxApi.handleIntent(getIntent(), this)) finish();
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth answer with state "login" is used; any other error code,
        // answer type or state falls through to finish.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp
                && "login".equals(((SendAuth.Resp) resp).state)) {
            Map<String, String> params = new HashMap<>();
            params.put("method", "wechatCode");
            params.put("code", ((SendAuth.Resp) resp).code);
            wechatLoginData.setClazz(User.class);
            wechatLoginData.setParams(params);
            RequestManager.getInstance().createRequest(wechatLoginData).setHandler(wechatLoginHandler).execute();
        } else {
            finish();
        }
    }
}
