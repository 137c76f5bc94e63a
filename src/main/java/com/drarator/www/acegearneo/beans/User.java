package com.drarator.www.acegearneo.beans;

/**
 * The email, phone and info objects and jwt stay null until their setters are called; userId reads
 * 0 until set.
 */
public class User {
    String jwt;
    String role;
    UserEmail userEmail;
    int userId;
    UserInfo userInfo;
    UserPhone userPhone;
    /**
     * Starts false and changes only through setRegist.
     */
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
}
