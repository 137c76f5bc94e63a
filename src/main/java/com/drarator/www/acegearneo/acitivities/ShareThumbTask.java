/*
 * Downloads the share thumbnail on a worker thread. Back on the main thread, it builds a WeChat
 * webpage message from the article and sends it through the WeChat API; a failed download stops
 * the share with a toast.
 */
package com.drarator.www.acegearneo.acitivities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.drarator.www.acegearneo.base.BaseApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the article's thumb, then shares the article's page to WeChat with it; the scene is 0 for
 * a chat, 1 for the moments, 2 for the favourites.
 */
class ShareThumbTask extends AsyncTask<String, Void, Bitmap> {
    final DetailArticleActivity activity;
    final int scene;

    ShareThumbTask(DetailArticleActivity activity, int scene) {
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap thumb) {
        if (thumb == null) {
            BaseApp.showToast("分享失败");
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = activity.article.getShareWeb();
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = activity.article.getTitle();
        message.description = activity.article.getIntroduction();
        // The thumb is scaled to 120 by 120 pixels whatever its aspect ratio, which keeps the
        // message's image data small.
        message.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds tags the request, distinct for sends made in different
        // milliseconds.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false).sendReq(req);
    }
}
