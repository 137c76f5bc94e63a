/*
 * Shows the user's nickname, province, signature and avatar, read from ApiClient2 getters once in
 * onCreate, and lets the text fields be edited through input dialogs built there. Each dialog's
 * input callback calls updateNickname, updateProvince or updateSignature. Each of these sends a
 * UserInfoTmp with only that one field set through ApiClient2's service. On a 2xx response it
 * stores the value locally, updates the label and sets RESULT_OK. Tapping the avatar starts
 * PickAvatarActivity with request code 0, and onActivityResult loads the returned URL into the
 * avatar view. onClick chooses at most one dialog per tap and shows it after the switch.
 */
package com.drarator.www.acegearneo.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.UserInfo;
import com.drarator.www.acegearneo.beans.beansnew.UserInfoTmp;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.util.UserStorage;
import com.drarator.www.acegearneo.views.CircleImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Profile screen that shows nickname, province, signature and avatar and lets the user edit them.
 * Each edit that gets a successful response sets RESULT_OK, so the calling screen can tell something
 * changed.
 */
public class UserInformationActivity extends BaseActivity implements View.OnClickListener {
    private TextView nicknameText;
    private TextView provinceText;

    /**
     * The dialogs are built once in onCreate and reused on every tap, so typed text is not cleared
     * between openings by this class.
     */
    private MaterialDialog provinceDialog;
    private MaterialDialog nicknameDialog;
    private LinearLayout nicknameRow;
    private LinearLayout provinceRow;
    private CircleImageView avatarView;

    private TextView signatureText;

    private MaterialDialog signatureDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise those lookups
        // return null and the setOnClickListener calls throw.
        setContentView(R.layout.userinfo_act_userinfo);

        nicknameText = (TextView) findViewById(R.id.text_nickname);
        provinceText = (TextView) findViewById(R.id.text_province);
        nicknameRow = (LinearLayout) findViewById(R.id.nickname_row);
        // The rows and the avatar pass this activity as listener, so their taps all reach the
        // single onClick switch.
        nicknameRow.setOnClickListener(this);
        provinceRow = (LinearLayout) findViewById(R.id.province_row);
        provinceRow.setOnClickListener(this);

        avatarView = (CircleImageView) findViewById(R.id.itemAvatar);
        avatarView.setOnClickListener(this);

        signatureText = (TextView) findViewById(R.id.signature_text);

        // The input starts with an empty prefill rather than the current nickname, and the
        // callback hands the typed text to updateNickname, which drops an empty string.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title("更改昵称");
        builder.input("输入昵称", "", new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog fMaterialDialog, CharSequence charSequence) {
                updateNickname(charSequence.toString());
            }
        });
        builder.negativeText("取消");
        nicknameDialog = builder.build();

        //位置
        MaterialDialog.Builder provincebuilder = new MaterialDialog.Builder(this);
        provincebuilder.title("更改位置");
        provincebuilder.input("输入位置", "", new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog fMaterialDialog, CharSequence charSequence) {
                updateProvince(charSequence.toString());
            }
        });
        provincebuilder.negativeText("取消");
        provinceDialog = provincebuilder.build();

        //签名
        MaterialDialog.Builder signaturebuilder = new MaterialDialog.Builder(this);
        signaturebuilder.title("更改签名");
        signaturebuilder.input("输入签名", "", new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog fMaterialDialog, CharSequence charSequence) {
                updateSignature(charSequence.toString());
            }
        });
        signaturebuilder.negativeText("取消");
        signatureDialog = signaturebuilder.build();

        // Labels are filled from values ApiClient2 already holds, with no network request, so they
        // show whatever was cached before this screen opened.
        nicknameText.setText(ApiClient2.getNickname());
        provinceText.setText(ApiClient2.getProvince());
        signatureText.setText(ApiClient2.getTitle());

        try {
            // centerCrop needs a target size; fit supplies it from the avatar view's measured
            // size, so the two calls are used together before into.
            RequestCreator imageRequest = Picasso.with(this).load(ApiClient2.getAvatarUrl());
            imageRequest.fit();
            imageRequest.centerCrop();
            imageRequest.into(avatarView);
        } catch (IllegalArgumentException e) {
            // empty or invalid avatar URL: keep the current image
        }
    }

    /**
     * Last value submitted for each field. The response callbacks store the value captured at send
     * time, not these fields.
     */
    String pendingNickname;
    String pendingSignature;
    String pendingProvince;

    /**
     * Skips empty input; otherwise sends the signature in the second UserInfoTmp constructor slot,
     * with the other three slots null. For example, typing "hi" sends UserInfoTmp(userId, "hi",
     * null, null, null).
     */
    private void updateSignature(final String signature) {
        pendingSignature = signature;
        // Only the exact empty string is skipped; whitespace such as " " is still sent.
        if ("".equals(signature)) {
            return;
        }
        UserInfoTmp uit = new UserInfoTmp(ApiClient2.getUserId(), signature, null, null, null);
        Call<UserInfo> call2 = ApiClient2.getService().updateUserInfo(uit);
        call2.enqueue(new ApiCallback<UserInfo>() {
            // Callbacks capture the final parameter, so two quick edits each store their own value
            // when their response arrives, in arrival order.
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                // The local copy is kept in ApiClient and under the "TITLE" key; updateNetworkRefs
                // gets no field to change.
                super.onResponse(call, response);
                // A non-2xx response leaves the label, stored copies and activity result
                // unchanged, after ApiCallback's own onResponse has already run.
                if (!response.isSuccessful()) {
                    return;
                }
                ApiClient.title = signature;   // the local user table has no title column
                getSharedPreferences("UserInfo", 0).edit().putString("TITLE", signature).apply();
                UserStorage.updateNetworkRefs(0, null, null, null);
                signatureText.setText(signature);
                // RESULT_OK is reached only after a 2xx response, so an empty or failed edit
                // leaves the result as it was.
                setResult(RESULT_OK);
            }
        });
    }

    /**
     * Same flow as updateSignature, but the nickname goes in the fifth constructor slot. On
     * success it is saved through UserStorage.saveUserField under "NICKNAME" and passed as the
     * third updateNetworkRefs argument.
     */
    private void updateNickname(final String nickName) {
        pendingNickname = nickName;
        if ("".equals(nickName)) {
            return;
        }
        UserInfoTmp uit = new UserInfoTmp(ApiClient2.getUserId(), null, null, null, nickName);
        Call<UserInfo> call2 = ApiClient2.getService().updateUserInfo(uit);
        call2.enqueue(new ApiCallback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                super.onResponse(call, response);
                if (!response.isSuccessful()) {
                    return;
                }
                UserStorage.saveUserField("NICKNAME", nickName);
                UserStorage.updateNetworkRefs(0, null, nickName, null);
                nicknameText.setText(nickName);
                setResult(RESULT_OK);
            }
        });
    }

    /**
     * Same flow, with the province in the third constructor slot. On success it goes into
     * ApiClient.province and the "UserInfo" preferences, not through UserStorage.saveUserField.
     */
    private void updateProvince(final String province) {
        pendingProvince = province;
        if ("".equals(province)) {
            return;
        }
        UserInfoTmp uit = new UserInfoTmp(ApiClient2.getUserId(), null, province, null, null);
        Call<UserInfo> call2 = ApiClient2.getService().updateUserInfo(uit);
        call2.enqueue(new ApiCallback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                super.onResponse(call, response);
                if (!response.isSuccessful()) {
                    return;
                }
                ApiClient.province = province;   // nor a province column
                // The key is lowercase "province", unlike "TITLE" and "NICKNAME", so readers must
                // use this exact spelling. Mode 0 is Context.MODE_PRIVATE, and apply writes
                // asynchronously.
                getSharedPreferences("UserInfo", 0).edit().putString("province", province).apply();
                UserStorage.updateNetworkRefs(0, null, null, null);
                provinceText.setText(province);
                setResult(RESULT_OK);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here before data is read.
        if (resultCode != RESULT_OK) return;
        // Request code 0 is the one onClick passes when it starts PickAvatarActivity.
        if (requestCode == 0) {
            // The new URL only updates the avatar view here; nothing in this method stores it.
            String avaUrl = data.getStringExtra("avaUrl");
            try {
                RequestCreator imageRequest = Picasso.with(UserInformationActivity.this).load(avaUrl);
                imageRequest.fit();
                imageRequest.centerCrop();
                imageRequest.into(avatarView);
            } catch (IllegalArgumentException e) {
                // empty or invalid avatar URL: keep the current image
            }
        }
    }

    @Override
    public void onClick(View view) {
        // At most one dialog is picked per tap, and it is shown once after the switch.
        Dialog target = null;
        switch (view.getId()) {
            // R.id.fanhui closes the screen without touching the activity result.
            case R.id.fanhui:
                finish();
                break;
            case R.id.nickname_row:
                // The isShowing check stops a second tap from reopening a dialog that is already
                // visible.
                if (nicknameDialog != null && !nicknameDialog.isShowing()) {
                    target = nicknameDialog;
                }
                break;
            case R.id.province_row:
                if (provinceDialog != null && !provinceDialog.isShowing()) {
                    target = provinceDialog;
                }
                break;
            case R.id.itemAvatar:
                Intent intent = new Intent(this, PickAvatarActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.signature_row:
                if (signatureDialog != null && !signatureDialog.isShowing()) {
                    target = signatureDialog;
                }
                break;
        }
        if (target != null)
            target.show();
    }
}
