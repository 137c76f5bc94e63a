/*
 * DataWrapper carries the description of a data request: the target class, whether a list is
 * expected, an optional data object, string params, and a fetch policy. It defaults to
 * remote-first and not a list.
 */
package com.drarator.www.acegearneo.beans;

import java.util.Map;

public class DataWrapper {

    /**
     * setPolicy accepts any int, so nothing here keeps the policy to one of these two values.
     */
    public static final int POLICY_FROM_DISK_FIRST = 0, POLICY_FROM_REMOTE_FIRST = 1;

    public Class getClazz() {
        return clazz;
    }

    public Object getData() {
        return data;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getPolicy() {
        return policy;
    }

    public boolean isList() {
        return isList;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setList(boolean list) {
        isList = list;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setPolicy(int policy) {
        this.policy = policy;
    }

    /**
     * Remote-first (1) applies unless setPolicy changes it.
     */
    int policy = POLICY_FROM_REMOTE_FIRST;

    Class clazz;
    boolean isList = false;
    Object data;

    Map<String, String> params;

}
