/*
 * Describes a user account by id, nickname and avatar, with two flags for whether it is linked to
 * WeChat and to Weibo. It has only getters and setters, and both flags stay false until set.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public class AccountBindState {
    String nickname;
    String avatar;
    int userId;
    boolean wechatAuth;
    boolean weiboAuth;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isWechatAuth() {
        return wechatAuth;
    }

    public boolean isWeiboAuth() {
        return weiboAuth;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWechatAuth(boolean wechatAuth) {
        this.wechatAuth = wechatAuth;
    }

    public void setWeiboAuth(boolean weiboAuth) {
        this.weiboAuth = weiboAuth;
    }
}
