package com.drarator.www.acegearneo.beans;

import com.google.gson.JsonElement;

/**
 * The server's envelope: code 0 for success, any other code with a message for a failure, and the
 * answer itself in body.
 */
public class AceResponseWrapper {
    int code;
    String message;
    JsonElement body;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getBody() {
        return body;
    }
}
