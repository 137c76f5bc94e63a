/*
 * Holds one device registration record as six strings and builds the request that registers this
 * device with the API service. Only the implicit no-arg constructor exists, so a new instance has
 * every field null until a setter or other code fills it.
 */
package com.drarator.www.acegearneo.beans;

import com.drarator.www.acegearneo.api.ApiClient;
import com.drarator.www.acegearneo.util.DeviceIdHelper;

import rx.Observable;

public class Device {
    String deviceId;
    String os;
    String registrationId;
    String alias;
    String tag;
    String deviceToken;

    /**
     * Sends the id from DeviceIdHelper and a fixed "2". Unlike Comment and Keyword, no
     * BaseApp.deviceId is passed.
     */
    public static Observable<Device> initDevice() {
        // Hands back the Observable without subscribing, so the thread and timing of the call are
        // chosen by whoever subscribes to it.
        return ApiClient.getService().initDevice(DeviceIdHelper.getDeviceId(), "2");
    }

    public String getAlias() {
        return alias;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getOs() {
        return os;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getTag() {
        return tag;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
