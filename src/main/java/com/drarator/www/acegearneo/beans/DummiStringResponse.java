/*
 * Response bean with several optional strings and a success flag, all null or false until filled.
 * userId and servicePhone have getters but no setters, so only code in this package or reflection
 * can fill them.
 */
package com.drarator.www.acegearneo.beans;

public class DummiStringResponse {
    String send;
    String url;
    String secureToken;
    String userId;
    String servicePhone;
    boolean success;

    public String getSecureToken() {
        return secureToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getSend() {
        return send;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSecureToken(String secureToken) {
        this.secureToken = secureToken;
    }

    public void setSend(String send) {
        this.send = send;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
