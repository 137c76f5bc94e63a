// Stand-in for the Twitter kit (a sign-in service, not rebuilt): a kit that Fabric is given.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

public class Twitter extends Fabric.Kit {
    public Twitter(TwitterAuthConfig config) {
    }
}
