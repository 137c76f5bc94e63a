package com.drarator.www.acegearneo.networkrefs;

/**
 * The logged-in user as the album screens read it: ApiClient's login state.
 */
public class Session {

    public static int getUserId() {
        return ApiClient.getUserId();
    }
}
