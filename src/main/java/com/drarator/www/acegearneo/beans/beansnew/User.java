/*
 * Holds a user record: a jwt string, an auth string, the numeric id, profile info, phone data, and
 * Wechat and Weibo auth objects, each stored and returned as given.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import com.drarator.www.acegearneo.beans.UserInfo;

public class User {

    String jwt;
    String userAuth;
    /**
     * Primitive int, so an unset id reads 0.
     */
    int userId;
    /**
     * This is the UserInfo from the parent beans package, imported above, not a type from
     * beansnew.
     */
    UserInfo userInfo;
    UserPhone userPhone;
    WechatAuth wechatAuth;
    WeiboAuth weiboAuth;

    public String getJwt() {
        return jwt;
    }

    public String getUserAuth() {
        return userAuth;
    }

    public int getUserId() {
        return userId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public UserPhone getUserPhone() {
        return userPhone;
    }

    public WechatAuth getWechatAuth() {
        return wechatAuth;
    }

    public WeiboAuth getWeiboAuth() {
        return weiboAuth;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public void setUserAuth(String userAuth) {
        this.userAuth = userAuth;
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

    public void setWechatAuth(WechatAuth wechatAuth) {
        this.wechatAuth = wechatAuth;
    }

    public void setWeiboAuth(WeiboAuth weiboAuth) {
        this.weiboAuth = weiboAuth;
    }
}
