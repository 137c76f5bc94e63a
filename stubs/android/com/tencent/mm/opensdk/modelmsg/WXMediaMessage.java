// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry serves: a message
// to share, wrapping one media object.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * Keeps the thumbnail as PNG bytes; a null bitmap leaves no thumbnail.
     */
    public final void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) {
            thumbData = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        thumbData = out.toByteArray();
    }

    public interface IMediaObject {
    }
}
