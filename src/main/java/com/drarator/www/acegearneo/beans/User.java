/*
 * Represents a user and serves both as its own store and as a gateway to the API. Gson writes the
 * whole object as JSON into the private "User" SharedPreferences under "user_json" and reads it
 * back, so every field, tokens included, survives restarts. The API methods return Observables
 * from ApiClient.getService(), and every call passes BaseApp.deviceId. The instance calls also
 * pass accessToken and userId as a decimal string, so they need a user whose fields are filled,
 * such as one loaded by getUserFromDB.
 */
package com.drarator.www.acegearneo.beans;

import android.content.SharedPreferences;

import com.drarator.www.acegearneo.api.ApiClient;
import com.drarator.www.acegearneo.base.BaseApp;
import com.google.gson.Gson;

import java.util.List;

import rx.Observable;

public class User {
    String jwt;
    String role;
    UserEmail userEmail;
    int userId;
    UserInfo userInfo;
    UserPhone userPhone;
    boolean regist = false;

    public String getJwt() {
        return this.jwt;
    }

    public String getRole() {
        return this.role;
    }

    public UserEmail getUserEmail() {
        return this.userEmail;
    }

    public int getUserId() {
        return this.userId;
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    public UserPhone getUserPhone() {
        return this.userPhone;
    }

    public boolean isRegist() {
        return this.regist;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public void setRegist(boolean regist) {
        this.regist = regist;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUserEmail(UserEmail userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserPhone(UserPhone userPhone) {
        this.userPhone = userPhone;
    }

    // The oldest version's login: its token (sent as x-token), the stored user and its calls.
    public String accessToken;
    /**
     * These top-level nickname and avatar fields are separate from userInfo; the two getters below
     * read these fields, not userInfo.
     */
    public String nickname;
    public String avatar;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** The user that saveToDB stored, or null. */
    public static User getUserFromDB() {
        // Mode 0 is private mode. Gson rebuilds the object from the stored JSON, token fields
        // included; a malformed string makes fromJson throw rather than return null.
        String json = BaseApp.context.getSharedPreferences("User", 0).getString("user_json", null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public void saveToDB() {
        // Writes the whole object, tokens included, so a later getUserFromDB returns a new copy
        // built from this state rather than this instance.
        SharedPreferences.Editor editor = BaseApp.context.getSharedPreferences("User", 0).edit();
        editor.putString("user_json", new Gson().toJson(this));
        // commit writes synchronously on the calling thread; its success result is ignored.
        editor.commit();
    }

    // The oldest version's calls of its article, club, login and settings screens.
    public static Observable<CodeReturn> getAuthCode(String phone) {
        // Requests a code for the phone; loginOrRegister then sends the same phone together with
        // that code.
        return ApiClient.getService().getPhoneCode(BaseApp.deviceId, phone);
    }

    public static Observable<User> loginOrRegister(String phone, String code) {
        return ApiClient.getService().logInViaPhone(BaseApp.deviceId, phone, code);
    }

    public Observable<User> updateNickname(String nickname) {
        // An unset userId of 0 is sent as "0". The local nickname field is left as it is; the
        // Observable emits the User the service returns.
        return ApiClient.getService().updateUserNickName(BaseApp.deviceId, accessToken, String.valueOf(userId), nickname);
    }

    public Observable<FollowClubReturn> followClub(String clubId) {
        return ApiClient.getService().followClub(BaseApp.deviceId, accessToken, String.valueOf(userId), clubId);
    }

    public Observable<DeleteReturn> deleteFollowClub(String clubId) {
        return ApiClient.getService().userDeleteClub(BaseApp.deviceId, accessToken, String.valueOf(userId), clubId);
    }

    public Observable<ArticleCollectReturn> collectArticle(String articleId) {
        return ApiClient.getService().collectArticle(BaseApp.deviceId, accessToken, String.valueOf(userId), articleId);
    }

    public Observable<DeleteReturn> delectCollectArticle(String articleId) {
        return ApiClient.getService().userDeleteArticle(BaseApp.deviceId, accessToken, String.valueOf(userId), articleId);
    }

    public static Observable<User> getUserUpdateInfo(int userId) {
        // Static and needs no token: looks up any user by id, sending only the device id.
        return ApiClient.getService().getUser(BaseApp.deviceId, String.valueOf(userId));
    }

    public Observable<List<Article>> getUserFavArticles() {
        return ApiClient.getService().getCollectArticles(BaseApp.deviceId, accessToken, String.valueOf(userId));
    }

    public Observable<List<Club>> getUserNoticeClubs() {
        return ApiClient.getService().getCollectClubs(BaseApp.deviceId, accessToken, String.valueOf(userId));
    }

    /** Closes the session on the server. */
    public Observable<retrofit.Response<DeleteReturn>> logout() {
        // Wrapping the body in retrofit.Response hands the caller the whole response with its
        // status, not just the body. The user stored in preferences is not cleared here.
        return ApiClient.getService().logoutV2(BaseApp.deviceId, accessToken, String.valueOf(userId));
    }
}
