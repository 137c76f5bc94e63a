/*
 * Holds a user's account-binding state: the user id, three flags for a linked phone, WeChat and
 * Weibo account, and the linked phone number, with plain accessors. No setter checks the others,
 * so phone and hasPhone can disagree; for example, setPhone(null) leaves hasPhone true.
 */
package com.drarator.www.acegearneo.beans;

public class AccountBindState {

    /**
     * 用户ID
     */
    int userId;

    /**
     * 是否已关联手机号
     */
    boolean hasPhone;

    /**
     * 是否已关联微信
     */
    boolean hasWechat;

    /**
     * 是否已关联微博
     */
    boolean hasWeibo;

    /**
     * 关联的手机号
     */
    String phone;

    /**
     * Null until setPhone is called, since the class sets no defaults.
     */
    public String getPhone() {
        return phone;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isHasPhone() {
        return hasPhone;
    }

    public boolean isHasWechat() {
        return hasWechat;
    }

    public boolean isHasWeibo() {
        return hasWeibo;
    }

    /**
     * Changes only the flag; the stored phone number is left as it is.
     */
    public void setHasPhone(boolean hasPhone) {
        this.hasPhone = hasPhone;
    }

    public void setHasWechat(boolean hasWechat) {
        this.hasWechat = hasWechat;
    }

    public void setHasWeibo(boolean hasWeibo) {
        this.hasWeibo = hasWeibo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
