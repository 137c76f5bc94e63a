// Stand-in for the Sina Weibo SDK (3.x share API), which no registry serves: a fresh id for a share.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
