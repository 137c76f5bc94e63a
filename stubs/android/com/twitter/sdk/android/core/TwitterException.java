// Stand-in for the Twitter kit (a sign-in service, not rebuilt): a failed call.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
