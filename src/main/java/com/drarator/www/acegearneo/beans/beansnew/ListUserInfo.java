/*
 * Holds a user's int id and three strings (name, logo, identity) with matching getters and
 * setters. Nothing is checked or derived, so an unset userId reads 0 and unset strings read null.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public class ListUserInfo {


    int userId;
    String userName;
    String userLogo;
    String  userIdentity;

    public int getUserId() {
        return userId;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
