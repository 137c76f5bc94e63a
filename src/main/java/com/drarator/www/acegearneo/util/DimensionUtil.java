package com.drarator.www.acegearneo.util;

import com.drarator.www.acegearneo.base.BaseApp;

/**
 * Pixel sizes of the older screens, with no Context of their own: on ShareHelper's helpers and the
 * application context.
 */
public class DimensionUtil {

    public static int dpToPx(int dp) {
        return ShareHelper.dpToPx(dp, BaseApp.getContext());
    }

    /** The edge of a square thumbnail: 80 dp. */
    public static int thumbnailSize() {
        return dpToPx(80);
    }

    /** The height of a picture card: 9/16 of the screen width. */
    public static int getItemHeight() {
        return ShareHelper.getScreenWidth() * 9 / 16;
    }
}
