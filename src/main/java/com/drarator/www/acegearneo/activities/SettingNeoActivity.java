/*
 * Runs the account settings screen: it shows whether WeChat and Weibo are bound, starts the
 * binding flows for phone, WeChat and Weibo, and offers logout, cache clearing, password change
 * and feedback. The bind state is fetched through RequestManager into dataWrapper, and
 * bindStateHandler reads the result back from that same wrapper. A phone bind (request code 1) or
 * a new intent carrying needMerge can lead to showMergeDialog, then mergeAccounts2, then logout2.
 * After a Weibo bind, a logout, or a resume with the static shouldFinish flag set, the screen
 * finishes with result 501 and calls AppUtils.onAccountChanged.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.beansnew.AccountBindState;
import com.drarator.www.acegearneo.beans.beansnew.DataWrapperNew;
import com.drarator.www.acegearneo.beans.beansnew.User;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.networkrefs.ServiceClient;
import com.drarator.www.acegearneo.utils.AppUtils;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Response;

public class SettingNeoActivity extends BaseActivity implements View.OnClickListener {
 TextView wechatStatus, weiboStatus;
 /**
  * Shared by loadBindState and bindStateHandler: the request fills this wrapper, and the handler
  * reads the loaded data from it rather than from the Message.
  */
 DataWrapperNew dataWrapper = new DataWrapperNew();
 /**
  * Stays null until the first bind-state reply arrives; until then onClick ignores taps on the
  * WeChat and Weibo rows.
  */
 AccountBindState bindState;
 private MaterialDialog feedbackDialog;

 MaterialDialog loadingDialog, mergeDialog;
 SsoHandler ssoHandler;
 IWXAPI wxApi;
 /**
  * Static, so it outlives any one instance; onResume reads it and, when set, resets it and closes
  * the screen with 501.
  */
 public static boolean shouldFinish;
 TextView versionText;


 Handler bindStateHandler = new MessageHandler() {
  @Override
  protected void beforeHandle() {

  }

  @Override
  public void onOtherMessage(Message result) {

  }

  @Override
  public void onDataMessage(Message complete) {
   super.onDataMessage(complete);
   // The cast holds because loadBindState set the wrapper's class to AccountBindState before
   // executing the request.
   bindState = (AccountBindState) dataWrapper.getData();
   // Each label shows the bound text when the matching flag is true and the unbound text
   // otherwise.
   if (bindState.isWechatAuth()) {
    wechatStatus.setText("已绑定");
   } else {
    wechatStatus.setText("未绑定");
   }
   if (bindState.isWeiboAuth()) {
    weiboStatus.setText("已绑定");
   } else {
    weiboStatus.setText("未绑定");
   }
  }
 };

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_setting_neo);
  TextView settingTitle = findViewById(R.id.setting_title_text);
  wechatStatus = findViewById(R.id.wechat_bind_status);
  weiboStatus = findViewById(R.id.weibo_bind_status);
  // The status labels are looked up before this call because the handler writes to them when the
  // reply arrives.
  loadBindState();
  MaterialDialog.Builder mergeBuilder = new MaterialDialog.Builder(this);
  mergeBuilder.title("意见反馈");
  // Built once and reused on every feedback tap; the callback passes the typed text to
  // sendFeedback.
  mergeBuilder.input("输入信息", "", new MaterialDialog.InputCallback() {
   @Override
   public void onInput(MaterialDialog dialog, CharSequence input) {
    sendFeedback(input.toString());
   }
  });
  mergeBuilder.negativeText("取消");
  feedbackDialog = mergeBuilder.build();
  versionText = findViewById(R.id.version_text);
  versionText.setText("v2.6.6");
 }

 @Override
 protected void onNewIntent(Intent intent) {
  super.onNewIntent(intent);
  // A needMerge intent is treated as a WeChat merge (type 1), and both ids are read from the
  // "info" bundle, so that bundle must be present whenever needMerge is set.
  if (intent.hasExtra("needMerge")) {
   //do merge accounts
   showMergeDialog(1, intent.getBundleExtra("info").getString("userId"), intent.getBundleExtra("info").getString("secureToken"));
  }
 }

 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  super.onActivityResult(requestCode, resultCode, data);
  // The result is forwarded to the Weibo SSO handler before the result code is checked, so Weibo
  // authorization can finish whatever the outcome here.
  if (ssoHandler != null) {
   ssoHandler.authorizeCallBack(requestCode, resultCode, data);
  }
  // Request code 1 matches the BindPhoneActivity launch in onClick. A returned secureToken means
  // the phone already has an account, so a phone merge (type 0) is offered. RESULT_OK is passed on
  // for any OK result, whatever the request code.
  if (resultCode == RESULT_OK) { //mobile merge
   if (requestCode == 1 && data!=null && data.hasExtra("secureToken")) {
    showMergeDialog(0, data.getStringExtra("userId"), data.getStringExtra("secureToken"));
   }
   setResult(RESULT_OK);
  }
 }

 @Override
 public void onClick(View v) {
  switch (v.getId()) {
   case R.id.back_button:
    finish();
    break;
   case R.id.setting_bind_mobile:
    Intent infoIntent = new Intent(this, BindPhoneActivity.class);
    startActivityForResult(infoIntent, 1);
    break;
   case R.id.setting_bind_wechat:
    // Taps on an already bound account, or before the state has loaded, do nothing.
    if (bindState != null && !bindState.isWechatAuth()) {
     bindWechat();
    }
    break;
   case R.id.setting_bind_weibo:
    if (bindState != null && !bindState.isWeiboAuth()) {
     bindWeibo();
    }
    break;
   case R.id.setting_logout:
    logout2();
    break;
   case R.id.setting_clear_cache:
    AppUtils.clearCache();
    break;
   case R.id.setting_change_password:
    // Changing the password needs a bound phone, which is passed along as the "phone" extra;
    // without one, a toast asks the user to bind a phone first.
    if (ApiClient2.getPhone() != null) {
     Intent intent = new Intent(this, ChangePasswordActivity.class);
     intent.putExtra("phone", ApiClient2.getPhone());
     startActivity(intent);
    } else {
     Toast.makeText(BaseApp.getContext(), "请先绑定手机", Toast.LENGTH_SHORT).show();
    }
    break;
   case R.id.setting_feedback:
    feedbackDialog.show();
    break;
  }
 }

 /**
  * Merge accounts
  * @param type 0 mobile, 1 wechat, 2 weibo
  * @param secureToken secure token
  * @param userId user id
  */
 private void showMergeDialog(final int type, final String userId, final String secureToken) {
  // Any type other than 0, 1 or 2 leaves typeStr empty, so the message is shown without a channel
  // name.
  String typeStr = "";
  switch (type) {
   case 0:
    typeStr = "手机";
    break;
   case 1:
    typeStr = "微信";
    break;
   case 2:
    typeStr = "微博";
    break;
  }
  MaterialDialog.Builder mergeBuilder = new MaterialDialog.Builder(this);
  mergeBuilder.title("账号需要合并");
  mergeBuilder.content("您要绑定的" + typeStr + "已注册过账号，需要合并此账号吗？");
  mergeBuilder.positiveText("确定");
  mergeBuilder.negativeText("取消");
  mergeBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
   @Override
   public void onClick(MaterialDialog dialog, DialogAction which) {
    // The dialog closes first; mergeAccounts2 then shows its own loading dialog.
    dialog.dismiss();
    mergeAccounts2(userId, secureToken);
   }
  });
  mergeDialog = mergeBuilder.build();
  mergeDialog.show();
 }

 private void bindViaSso(String token, String uid) {
  // A successful reply finishes with 501 and reports the account change.
  ApiClient2.getService().registerViaSSO(ApiClient2.getPhone(), null, ApiClient2.getDeviceId(), ApiClient2.getDeviceName(), "1", null, null, uid, 1, false, null).enqueue(new retrofit2.Callback<User>() {
   @Override
   public void onResponse(Call<User> call, Response<User> response) {
    if (!response.isSuccessful()) {
     Toast.makeText(BaseApp.getContext(), "绑定失败", Toast.LENGTH_SHORT).show();
     return;
    }
    Toast.makeText(BaseApp.getContext(), "绑定成功", Toast.LENGTH_SHORT).show();
    // finish() does not stop this method, so onAccountChanged still runs after the screen is
    // marked to close.
    setResult(501);
    finish();
    AppUtils.onAccountChanged();
   }

   @Override
   public void onFailure(Call<User> call, Throwable t) {
    Toast.makeText(BaseApp.getContext(), "绑定失败", Toast.LENGTH_SHORT).show();
   }
  });
 }

 /**
  * Merge accounts
  * @param userId user id
  * @param secureToken secure token
  */
 private void mergeAccounts2(String userId, String secureToken) {
  // The loading dialog is created lazily on the first merge and reused on later merges.
  if (loadingDialog == null) {
   MaterialDialog.Builder loadingBuilder = new MaterialDialog.Builder(this);
   loadingBuilder.content("请稍等");
   loadingBuilder.progress(true, 0);
   loadingBuilder.widgetColorRes(R.color.jade);
   loadingBuilder.contentColorRes(R.color.jade);
   loadingDialog = loadingBuilder.build();
  }
  loadingDialog.show();
  ServiceClient.getService().mergeAccounts(userId, secureToken).enqueue(new ApiCallback<DummiStringResponse>() {
   @Override
   public void onFailure(Call<DummiStringResponse> call, Throwable t) {
    super.onFailure(call, t);
    Toast.makeText(BaseApp.getContext(), "绑定失败", Toast.LENGTH_SHORT).show();
    loadingDialog.dismiss();
   }

   @Override
   public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
    super.onResponse(call, response);
    // Success needs both a body and isSuccess(); an HTTP success whose body reports failure is
    // shown as a failed bind.
    if (response.body() != null && response.body().isSuccess()) {
     Toast.makeText(BaseApp.getContext(), "绑定成功", Toast.LENGTH_LONG).show();
     // After a successful merge the user is logged out, which closes this screen through logout2.
     logout2();
    } else {
     Toast.makeText(BaseApp.getContext(), "绑定失败", Toast.LENGTH_SHORT).show();
    }
    // The dialog is dismissed on both branches, after the toast.
    loadingDialog.dismiss();
   }
  });
 }

 private void bindWechat() {
  // A new API instance is created on each tap; the request asks for the snsapi_userinfo scope and
  // is tagged with the state "bind".
  wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
  SendAuth.Req req = new SendAuth.Req();
  req.scope = "snsapi_userinfo";
  req.state = "bind";
  wxApi.sendReq(req);
 }

 /**
  * On success the token is stored and the uid is sent to bindViaSso; cancel and failure are only
  * logged.
  */
 class WeiboAuthListener implements WbAuthListener {
  @Override public void onSuccess(Oauth2AccessToken token) {
   AccessTokenKeeper.writeAccessToken(BaseApp.getContext(), token);
   bindViaSso(token.getToken(), token.getUid());
  }

  @Override public void cancel() {
   Timber.d("sso cancel");
  }

  @Override
  public void onFailure(WbConnectErrorMessage errorMessage) {
   Timber.d("sso fail");
  }
 }

 private void bindWeibo() {
  // Kept in a field so onActivityResult can hand the SSO result back to it.
  ssoHandler = new SsoHandler(this);
  ssoHandler.authorize(new WeiboAuthListener());
 }

 private void loadBindState() {
  dataWrapper.setClazz(AccountBindState.class);
  Request bindStateRequest = RequestManager.getInstance().createRequest(dataWrapper);
  // The handler is attached before execute so the reply is delivered to bindStateHandler.
  bindStateRequest.setHandler(bindStateHandler);
  bindStateRequest.execute();
 }

 private void logout2() {
  ServiceClient.getService().logout().enqueue(new retrofit2.Callback<DummiStringResponse>() {
   @Override
   public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
    Timber.d("%s ::logout", "success");
    // A logout reply ends the local login too, as SettingActivity's does, and finishes with 501.
    // A failed call finishes without setting 501.
    SettingActivity.clearLocalUser();
    setResult(501);
    finish();
    AppUtils.onAccountChanged();
   }

   @Override
   public void onFailure(Call<DummiStringResponse> call, Throwable t) {
    Timber.d("%s ::logout", "fail" + t.toString());
    // A failed call closes the screen with whatever result was set earlier, for example RESULT_OK
    // after a phone bind.
    finish();
   }
  });
 }

 private void sendFeedback(String content) {
  ServiceClient.getService().submitFeedback(content).enqueue(new ApiCallback<DummiStringResponse>() {
   @Override
   public void onFailure(Call<DummiStringResponse> call, Throwable t) {
    super.onFailure(call, t);
    Toast.makeText(BaseApp.getContext(), "提交失败", Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
    super.onResponse(call, response);
    // The thank-you toast appears for any response, without looking at the body.
    Toast.makeText(BaseApp.getContext(), "提交成功，感谢您的意见", Toast.LENGTH_SHORT).show();
   }
  });
 }

 @Override
 protected void onResume() {
  super.onResume();
  if (shouldFinish) {
   // The flag is cleared before finishing so that a later instance of this screen does not close
   // itself at once.
   shouldFinish = false;
   setResult(501);
   finish();
   AppUtils.onAccountChanged();
  }

 }
}
