/*
 * Carries a handler's outcome. The first constructor sets data and success, and the second sets
 * only the success flag, leaving data and message null. It also holds the cache key and the status
 * that deliverResult checks.
 */
package com.drarator.www.acegearneo.request;

public class Result {
    private Object data;
    private boolean success = false;
    private String message;
    private String key;
    /**
     * Status 1 keeps a successful result out of the cache; the default 0 lets it in.
     */
    private int status = 0;

    public Result(Object data){
        this.setData(data);
        this.setSuccess(true);
    }

    public Result(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(int state) {
        this.status = state;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getStatus() {
        return status;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public Object getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
