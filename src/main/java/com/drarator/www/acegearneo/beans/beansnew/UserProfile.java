/*
 * Groups one user's sign-in data: a jwt string, a userAuth string, the userId, and the UserInfo,
 * phone, WechatAuth and WeiboAuth records, each with a getter and setter that store and return the
 * reference as given.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import com.drarator.www.acegearneo.beans.UserInfo;

public class UserProfile {
    String jwt;
    String userAuth;
    int userId;
    UserInfo userInfo;
    /**
     * Fully qualified because a bare UserPhone here would resolve to beansnew.UserPhone in this
     * same package, which is a different class from the beans.UserPhone that this field and its
     * accessors use.
     */
    com.drarator.www.acegearneo.beans.UserPhone userPhone;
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

    public com.drarator.www.acegearneo.beans.UserPhone getUserPhone() {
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

    public void setUserPhone(com.drarator.www.acegearneo.beans.UserPhone userPhone) {
        this.userPhone = userPhone;
    }

    public void setWechatAuth(WechatAuth wechatAuth) {
        this.wechatAuth = wechatAuth;
    }

    public void setWeiboAuth(WeiboAuth weiboAuth) {
        this.weiboAuth = weiboAuth;
    }

}
