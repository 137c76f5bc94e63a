/*
 * Draws a view's content into a white bitmap and saves it to the gallery, reporting the result in
 * a toast.
 */
package com.drarator.www.acegearneo.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.drarator.www.acegearneo.base.BaseApp;

/**
 * Pictures of a view's whole content, a scrolling view's hidden part included.
 */
public class ScreenshotUtil {

    public static Bitmap capture(View view) {
        int height = view.getHeight();
        // A scrolling container is as tall as its first child: a 1000 px ScrollView holding 3000
        // px of content gives a 3000 px bitmap.
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            height = Math.max(height, ((ViewGroup) view).getChildAt(0).getHeight());
        }
        // Sizes are at least 1 because createBitmap rejects zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White fill, so transparent parts are not left clear in the saved image.
        canvas.drawColor(Color.WHITE);
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            ((ViewGroup) view).getChildAt(0).draw(canvas);
        } else {
            view.draw(canvas);
        }
        return bitmap;
    }

    /** Puts the picture of the view in the gallery. */
    public static void saveScreenshot(View view) {
        String url = MediaStore.Images.Media.insertImage(view.getContext().getContentResolver(), capture(view), "screenshot", null);
        BaseApp.showToast(url != null ? "已保存到相册" : "保存失败");
    }
}
