// Stand-in for the Twitter kit (a sign-in service, not rebuilt): a signed-in user's token.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token;

    public TwitterAuthToken(String token) {
        this.token = token;
    }
}
