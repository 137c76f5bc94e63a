/*
 * Lets the signed-in user change avatar and nickname, or log out, and reports each outcome to the
 * screen that opened it through the activity result. The avatar row opens PickAvatarActivity and,
 * on RESULT_OK, passes its data straight back and closes. The nickname dialog sends the new name
 * along with the other profile fields taken from the userInfo bundle extra. On success the name is
 * stored locally and returned in the nickname extra. Logout calls the server and, once any
 * response arrives, clears the local user and returns EntryActivity.RESULT_LOGOUT.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.UserInfo;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.request.DatabaseHelper;
import com.drarator.www.acegearneo.util.UserStorage;
import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    MaterialDialog nicknameDialog;

    /**
     * Profile passed in by the caller. updateNickname copies avatar, province, gender and title
     * from it, so those fields are sent with their current values.
     */
    Bundle userInfo;

    /**
     * Holds the name being submitted so the response callback can save and return it.
     */
    String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        nicknameDialog = new MaterialDialog.Builder(this)
                .title("更改昵称")
                .input("输入昵称", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        updateNickname(input.toString());
                    }
                })
                .build();
        userInfo = getIntent().getBundleExtra("userInfo");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request code 0, the avatar picker, is forwarded. Any other result
        // leaves this screen open.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 0:
                        setResult(RESULT_OK, data);
                        finish();
                        break;
                }
                break;
        }
    }

    private void logout2() {
        ApiClient.createService().logout().enqueue(new Callback<DummiStringResponse>() {
            @Override
            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                Log.d("logout", "success");
                setResult(EntryActivity.RESULT_LOGOUT);
                clearLocalUser();
                finish();
            }

            @Override
            public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                Log.d("logout", "fail"+t.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                break;
            case R.id.setAvatar:
                Intent intent = new Intent(this, PickAvatarActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.setNickname:
                if (nicknameDialog != null && !nicknameDialog.isShowing()) {
                    nicknameDialog.show();
                }
                break;
            case R.id.buttonLogout:
                logout2();
                break;
        }
    }

    private void updateNickname(String newName) {
        nickname = newName;
        // A missing string in the bundle is sent as an empty string. A missing gender reads as 0,
        // the Bundle default for getInt.
        ApiClient.createService().updateUserInfo(ApiClient.getUserId() + "",
                newName,
                userInfo.getString("avatar") == null ? "" : userInfo.getString("avatar"),
                userInfo.getString("province") == null ? "" : userInfo.getString("province"),
                "" + userInfo.getInt("gender"),
                userInfo.getString("title") == null ? "" : userInfo.getString("title")).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (!response.isSuccessful()) {
                    Log.d("throw", "" + response.code());
                    return;
                }
                // The new name is saved locally only after the server returns a success status.
                UserStorage.saveUserField("NICKNAME", nickname);
                UserStorage.updateNetworkRefs(0, null, nickname, null);
                Intent intent = new Intent();
                intent.putExtra("nickname", nickname);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                Log.d("throw", t.toString());
            }
        });
    }

    /**
     * Static, so it needs no instance. It zeroes the user id, drops the bearer token, and deletes
     * every row of the user table, since an SQLite delete with a null where clause removes all
     * rows.
     */
    static void clearLocalUser() {
        ApiClient.setUserId(0);
        ApiClient.bearerToken = null;
        DatabaseHelper helper = new DatabaseHelper(BaseApp.getContext());
        helper.getWritableDatabase().delete(helper.tableName("user"), null, null);
    }
}
