// Stand-in for the Twitter kit (a sign-in service, not rebuilt): a Twitter account.
package com.twitter.sdk.android.core.models;

public class User {
    public String name;
    public String profileImageUrl;
}
