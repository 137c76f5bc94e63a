// Stand-in for the Facebook SDK (sign-in and share services, not rebuilt): a failed call.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
