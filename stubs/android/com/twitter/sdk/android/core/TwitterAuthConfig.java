// Stand-in for the Twitter kit (a sign-in service, not rebuilt): holds the app's key and secret.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    final String key, secret;

    public TwitterAuthConfig(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
