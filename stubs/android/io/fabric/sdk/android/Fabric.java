// Stand-in for Fabric (analytics and the Twitter kit's host, not rebuilt): starting does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static class Kit {
    }

    public static void with(Context context, Kit... kits) {
    }
}
