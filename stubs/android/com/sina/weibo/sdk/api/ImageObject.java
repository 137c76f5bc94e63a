// Stand-in for the Sina Weibo SDK (3.x share API), which no registry serves: the image of a share,
// kept as JPEG bytes.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject {
    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        if (bitmap == null) {
            imageData = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }
}
