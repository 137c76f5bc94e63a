package com.drarator.www.acegearneo.beans.beansnew;

/**
 * An upload token and the address the uploaded file will have.
 */
public class Qiniu {
    String token;
    String url;

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }
}
