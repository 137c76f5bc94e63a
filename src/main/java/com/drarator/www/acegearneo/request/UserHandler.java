/*
 * Handles User-class requests that restore or establish the signed-in user. For method "init" it
 * reads the first row of the local user table plus extra fields from the "UserInfo"
 * SharedPreferences. If a row exists, it pushes the token and profile into ApiClient's static
 * fields. Any other method makes a synchronous login or registration call chosen by the method
 * name. On a non-null body it saves the user to the table and preferences, then applies the same
 * token and profile. Results carry the user as data under the key "user/", with status 2 on the
 * init path and 0 after a server call.
 */
package com.drarator.www.acegearneo.request;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.User;
import com.drarator.www.acegearneo.beans.UserInfo;
import com.drarator.www.acegearneo.networkrefs.ApiClient;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class UserHandler extends RequestHandler {
    /**
     * Copies the profile into ApiClient's static fields, which later requests read. The phone
     * becomes null when the user has no phone record.
     */
    private void applyUser(User u)
    {
        ApiClient.setUserId(u.getUserId());
        ApiClient.setUserName(u.getUserInfo().getNickname());
        ApiClient.setAvatarUrl(u.getUserInfo().getAvatar());
        ApiClient.province = u.getUserInfo().getProvince();
        ApiClient.title = u.getUserInfo().getTitle();
        ApiClient.phone = u.getUserPhone() == null ? null : u.getUserPhone().getPhone();
    }

    /**
     * Both handle paths call this just before applyUser, so token and profile are replaced
     * together.
     */
    private void applyToken(String jwt)
    {
        ApiClient.bearerToken = jwt;
    }

    /**
     * The update has no where clause, so it rewrites every existing row. An insert happens only
     * when the table was empty, so a row is never added to a non-empty table.
     */
    void saveUserToDb(User u)
    {
        DatabaseHelper dbHelper = new DatabaseHelper(BaseApp.getContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("USERID",u.getUserId());
        values.put("JWT", u.getJwt());
        values.put("NICKNAME", u.getUserInfo().getNickname());
        values.put("AVATAR", u.getUserInfo().getAvatar());
        int updates = db.update(dbHelper.tableName("user"),values,null,null);
        if (updates == 0) {
            long newRowId = db.insert(dbHelper.tableName("user"), null, values);
            Log.d("user", "user saved to db with key" + newRowId);
        } else {
            Log.d("user","user in db updated");
        }
        // the user table has no column for these
        BaseApp.getContext().getSharedPreferences("UserInfo", 0).edit().putString("province", u.getUserInfo().getProvince())
                .putString("TITLE", u.getUserInfo().getTitle()).putString("PHONE", u.getUserPhone() == null ? null : u.getUserPhone().getPhone()).apply();
    }

    /**
     * Ignores its argument and returns "user/" for every user, so all results share one key.
     */
    private String userPath(User user)
    {
        String path = "user/";
        return path;
    }

    @Override
    public boolean canHandle(Request request) {
        // Matches only when the wrapper's class is exactly User.class; subclasses are not
        // accepted.
        return (request.getWrapper().getClazz() == User.class);
    }

    @Override
    public Result handle(Request request) {
        Result result = null;
        Map<String,String> params = request.getWrapper().getParams();
        // params must contain "method", because equals is called on it directly.
        String method = params.get("method");
        if ( method.equals("init"))
        {
            User user = null;
            DatabaseHelper dbHelper = new DatabaseHelper(BaseApp.getContext());
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String[] projection = {"USERID","JWT", "NICKNAME", "AVATAR"};
            Cursor cursor =  db.query(dbHelper.tableName("user"),projection,null,null,null,null,null);
            // Only the first row is read; an empty table gives a failed Result with no data.
            if (cursor.moveToNext()) {
                user = new User();
                int userId = cursor.getInt(cursor.getColumnIndexOrThrow("USERID"));
                String jwt = cursor.getString(cursor.getColumnIndexOrThrow("JWT"));
                String nickname = cursor.getString(cursor.getColumnIndexOrThrow("NICKNAME"));
                String avatar = cursor.getString(cursor.getColumnIndexOrThrow("AVATAR"));

                user.setUserId(userId);
                user.setJwt(jwt);
                UserInfo userInfo = new UserInfo();
                userInfo.setNickname(nickname);
                userInfo.setAvatar(avatar);
                SharedPreferences prefs = BaseApp.getContext().getSharedPreferences("UserInfo", 0);
                userInfo.setProvince(prefs.getString("province", null));
                userInfo.setTitle(prefs.getString("TITLE", null));
                user.setUserInfo(userInfo);

                result = new Result(true);
                result.setData(user);
                result.setStatus(2);
                result.setKey(userPath(user));
                // The cursor is closed on both branches before returning.
                cursor.close();
                applyToken(jwt);
                applyUser(user);
                // applyUser sets ApiClient.phone from the user's phone record, which this restored
                // user was not given. So the stored phone is assigned after applyUser.
                ApiClient.phone = prefs.getString("PHONE", null);
            }
            else{
                cursor.close();
                result = new Result(false);
            }
        }
        else {

            Call<User> call_1;
            // An unrecognised method falls back to phone login, reading the same "phonenum" and
            // "password" params as "loginViaPhone".
            if ( method.equals("loginViaPhone"))
                call_1 = ApiClient.createService().loginViaPhone(params.get("phonenum"), params.get("password"));
            else if ( method.equals("registerViaPhone") )
                call_1 = ApiClient.createService().registerViaPhone(params.get("phone"),params.get("password"),
                        params.get("nickname"),params.get("avatar"),params.get("securetoken"));
            else if( method.equals("weixin"))
                call_1 = ApiClient.createService().loginViaWeiXin(params.get("openId"),
                        params.get("unionId"),params.get("openToken"), 1);
            else if( method.equals("weibo"))
                call_1 = ApiClient.createService().loginViaWeiBo(params.get("uid"),
                        params.get("openToken"));
            else
                call_1 = ApiClient.createService().loginViaPhone(params.get("phonenum"),
                        params.get("password"));

            try {
                // execute blocks until the server replies, so handle must run off the main thread.
                Response<User> response = call_1.execute();
                // A null body, as with a non-2xx response, gives a failed Result. Saving to
                // storage happens before applying, so the stored copy matches what ApiClient
                // holds.
                if (response.body() != null) {
                    User user = response.body();
                    result = new Result(true);
                    result.setKey(userPath(user));
                    result.setStatus(0);
                    result.setData(user);
                    saveUserToDb(user);
                    applyToken(user.getJwt());
                    applyUser(user);
                } else {
                    result = new Result(false);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Only IOException is turned into an error Result by toErrorResult; other
                // exceptions propagate to the caller.
                result = toErrorResult(e);
            }
        }

        return result;
    }
}
