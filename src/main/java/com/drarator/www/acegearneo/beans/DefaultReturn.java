/*
 * Wraps a single success value, kept as a String with no parsing.
 */
package com.drarator.www.acegearneo.beans;

/**
 * 默认的返回结果
 */
public class DefaultReturn {
    String success;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
