// Stand-in for the Twitter kit (a sign-in service, not rebuilt): a signed-in user.
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final long userId;
    private final String userName;
    private final TwitterAuthToken authToken;

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        this.authToken = authToken;
        this.userId = userId;
        this.userName = userName;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }
}
