/*
 * Shares a text and an optional image to Weibo through the Weibo share SDK, and closes when the
 * SDK reports back. onCreate registers the app and reads the text and imgUrl extras. With a
 * non-empty imgUrl, Picasso first downloads the image, resized to 200 by 200 and center-cropped,
 * into ShareImageCallback, which sends the share once the load ends. Otherwise the text is sent at
 * once. The SDK's reply comes back through onNewIntent, and onResponse shows a toast on success
 * and finishes in every case.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class WeiboShareActivity extends AppCompatActivity implements View.OnClickListener, IWeiboHandler.Response {

    private IWeiboShareAPI shareApi = null;

    /**
     * Kept in a field because Picasso holds its targets only weakly. Without this reference the
     * callback could be collected before the image arrives, and no share would be sent.
     */
    private ShareImageCallback imageCallback = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_share);
        shareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        shareApi.registerApp();

        String text = getIntent().getStringExtra("text");
        String imgUrl = getIntent().getStringExtra("imgUrl");
        // A null or empty imgUrl means a text-only share.
        if(imgUrl != null && !imgUrl.equals("")) {
            imageCallback = new ShareImageCallback(text);
            Picasso.with(this).load(imgUrl).resize(200, 200).centerCrop().into(imageCallback);
        }else {
            sendShare(text, null);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The SDK result arrives as a new intent to this activity and is routed to onResponse.
        shareApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        if(baseResponse != null){
            switch (baseResponse.errCode) {
                // Error code 0 is the only case that shows a message; other codes close silently.
                case 0:
                    Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    private void sendShare(String text, Bitmap imgUrl){
        WeiboMultiMessage weiboMessage = buildMultiMessage(text, imgUrl);

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the transaction id for this request.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        shareApi.sendRequest(this, request);
    }

    /**
     * Each part is added only when present, so a null text and a null bitmap give a message with
     * neither object.
     */
    private WeiboMultiMessage buildMultiMessage(String text, Bitmap imgUrl) {
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        if(text != null){
            TextObject textObject = new TextObject();
            textObject.text = text;
            multiMessage.textObject = textObject;
        }

        if(imgUrl!=null){
            ImageObject imgObj = new ImageObject();
            imgObj.setImageObject(imgUrl);
            multiMessage.imageObject = imgObj;
        }
        return multiMessage;
    }


    /**
     * The bitmap callback sends the share with the image; a failed load sends it as text only.
     */
    class ShareImageCallback implements Target {

        /**
         * Captured at creation, so both the loaded and the failed outcome send the same text.
         */
        String text;

        public ShareImageCallback(String text) {
            this.text = text;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            sendShare(text, bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
            sendShare(text, null);
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {
        }
    }

}
