package com.drarator.www.acegearneo.beans.beansnew;

/**
 * The body of a user info change. Fields left null are not sent, so the server keeps them.
 */
public class UserInfoTmp {
    int userId;
    String title;
    String province;
    String avatar;
    String nickname;

    public UserInfoTmp(int userId, String title, String province, String avatar, String nickname) {
        this.userId = userId;
        this.title = title;
        this.province = province;
        this.avatar = avatar;
        this.nickname = nickname;
    }
}
