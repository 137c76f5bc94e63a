package com.drarator.www.acegearneo.networkrefs;

/**
 * The client that the photo and settings screens call: the newer service, on ApiClient2's
 * base URL, token and converters.
 */
public class ServiceClient {

    public static DraratorServiceNew getService() {
        return ApiClient2.getService();
    }
}
