package com.drarator.www.acegearneo.utils;

import com.drarator.www.acegearneo.networkrefs.ApiClient;

/**
 * Reads the login the app keeps in ApiClient: logged in while a token is held.
 */
public class LoginState {

    public static boolean isLoggedIn() {
        return ApiClient.bearerToken != null;
    }
}
