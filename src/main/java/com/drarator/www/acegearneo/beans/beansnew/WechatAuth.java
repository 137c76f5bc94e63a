package com.drarator.www.acegearneo.beans.beansnew;

/**
 * The WeChat ids bound to a user.
 */
public class WechatAuth {
    String openId;
    String unionId;

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }
}
