package com.drarator.www.acegearneo.networkrefs;

import android.os.Build;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.beansnew.User;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client of DraratorServiceNew. It shares ApiClient's base URL, OkHttp client (with its token
 * interceptor) and login state; Gson reads a String reply from the JSON string that the envelope's
 * body holds (read raw, it would keep its quotes).
 */
public class ApiClient2 {

    static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiClient.retrofit.baseUrl())
            .callFactory(ApiClient.retrofit.callFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static DraratorServiceNew getService() {
        return retrofit.create(DraratorServiceNew.class);
    }

    public static DraratorServiceNew getInstance() {
        return getService();
    }

    /**
     * Keeps a login's token and user in ApiClient's state, where both clients read them.
     */
    public static void applyLogin(User user) {
        ApiClient.bearerToken = user.getJwt();
        ApiClient.setUserId(user.getUserId());
        if (user.getUserInfo() != null) {
            ApiClient.setUserName(user.getUserInfo().getNickname());
            ApiClient.setAvatarUrl(user.getUserInfo().getAvatar());
            ApiClient.province = user.getUserInfo().getProvince();
            ApiClient.title = user.getUserInfo().getTitle();
        }
        if (user.getUserPhone() != null) {
            ApiClient.phone = user.getUserPhone().getPhone();
        }
    }

    public static int getUserId() {
        return ApiClient.getUserId();
    }

    public static String getNickname() {
        return ApiClient.getUserName();
    }

    public static String getAvatarUrl() {
        return ApiClient.getAvatarUrl();
    }

    public static String getPhone() {
        return ApiClient.phone;
    }

    public static String getProvince() {
        return ApiClient.province;
    }

    public static String getTitle() {
        return ApiClient.title;
    }

    public static String getDeviceId() {
        return BaseApp.deviceId;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }
}
