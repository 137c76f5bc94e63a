/*
 * Holds one phone verification record as five strings: an auth id, a user id, the phone number,
 * the code and an active flag, each with a plain getter and setter.
 */
package com.drarator.www.acegearneo.beans;

public class CodeReturn {
    String phoneAuthId;     // 验证ID
    String userId;        // 用户id
    String phone;           // 手机号
    String verifyCode;      // 验证码
    /**
     * Kept as a String, not a boolean, so callers compare its text; no value is checked or
     * converted here.
     */
    String active;          // 是否有效

    public CodeReturn() {
    }

    /**
     * Assigns each argument to its field unchanged, and a null argument is stored as null.
     */
    public CodeReturn(String phoneAuthId, String userId, String phone,
                      String verifyCode, String active) {
        this.phoneAuthId = phoneAuthId;
        this.userId = userId;
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.active = active;
    }

    public String getActive() {
        return active;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneAuthId() {
        return phoneAuthId;
    }

    public String getUserId() {
        return userId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneAuthId(String phoneAuthId) {
        this.phoneAuthId = phoneAuthId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
