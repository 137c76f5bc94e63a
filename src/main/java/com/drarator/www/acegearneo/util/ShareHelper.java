/*
 * Shares posts and clubs to WeChat chats or Timeline, to Weibo, or to any app through the system
 * chooser, and also holds small display and formatting helpers. sharePost and shareClub work out a
 * share URL, image, title and description, then showShareDialog shows a dialog with one button per
 * target. The WeChat buttons load a 200 by 200 thumbnail with Picasso into a ShareTarget, whose
 * load callback calls shareWebpage to build and send the WeChat request. Weibo is handed to
 * WeiboShareActivity through intent extras.
 */
package com.drarator.www.acegearneo.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.WeiboShareActivity;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.Content;
import com.drarator.www.acegearneo.beans.Post;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;

public class ShareHelper {

    /**
     * Carries the share data until Picasso delivers the thumbnail, so the WeChat send happens only
     * after the image has loaded.
     */
    public static class ShareTarget implements Target {

        String description;
        Context context;
        int scene;
        String title;
        String url;

        public ShareTarget(String title, String description, Context context, String url, int scene) {
            this.title = title;
            this.description = description;
            this.context = context;
            this.url = url;
            this.scene = scene;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            ShareHelper.shareWebpage(this.context, this.title, this.description, this.url, bitmap, this.scene);
        }

        /**
         * A failed thumbnail load ends the share silently, and nothing is sent.
         */
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }

    /**
     * Reads the system display metrics, which need no Context.
     */
    public static int getScreenHeight() {
        new DisplayMetrics();
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        return height;
    }

    public static int getScreenWidth() {
        new DisplayMetrics();
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int height = metrics.heightPixels;
        return metrics.widthPixels;
    }

    /**
     * Treats the argument as dp and scales it by densityDpi / 160, truncating the result. 181 at
     * 480 dpi gives 181 * 3 = 543 px, and at 240 dpi gives 271 (from 271.5).
     */
    public static int dpToPx(int px, Context context) {
        Resources r = context.getResources();
        return (int) (((float) px) * (((float) r.getDisplayMetrics().densityDpi) / 160.0f));
    }

    /**
     * Takes an amount in hundredths and prints it with two decimals: 1999 gives "19.99", 5 gives
     * "0.05" and -150 gives "-1.50".
     */
    public static String formatPrice(long price) {
        return new DecimalFormat("#0.00").format(((double) price) / 100.0d);
    }

    public static void shareWebpage(Context context, String title, String description, String url, Bitmap image, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(image);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time gives each send of the same URL its own transaction id.
        req.transaction = url + System.currentTimeMillis();
        req.message = msg;
        // 0 keeps the chat scene and every other value maps to 1, the Timeline scene, matching the
        // 0 and 1 the dialog passes.
        if (scene == 0) {
            req.scene = 0;
        } else {
            req.scene = 1;
        }
        // Builds a fresh API handle on each send, with signature checking turned on.
        WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true).sendReq(req);
    }

    public static void showShareDialog(final Context context, final String url, final String imageUrl, final String title, final String description) {

        LayoutInflater mInflater = LayoutInflater.from(context);
        View shareDialogView = mInflater.inflate(R.layout.dialog_share, null, false);
        ImageView share_wechat = (ImageView) shareDialogView.findViewById(R.id.wechat);
        ImageView share_wechatCircle = (ImageView) shareDialogView.findViewById(R.id.wechatCircle);
        ImageView share_weibo = (ImageView) shareDialogView.findViewById(R.id.weibo);
        TextView share_other = (TextView) shareDialogView.findViewById(R.id.other);
        // Set up the ShareTarget for WeChat and WeChat Timeline
        final ShareTarget wechatTarget = new ShareTarget(title, description, context, url, 0);
        final ShareTarget wechatCircleTarget = new ShareTarget(title, description, context, url, 1);

        share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty imageUrl falls back to the app logo, and a null one throws here. Either
                // way the bitmap is resized and center-cropped to 200 by 200 before it becomes the
                // thumbnail.
                if (imageUrl.equals("")) {
                    Picasso.with(context).load(R.drawable.ag_logo).resize(200, 200).centerCrop().into(wechatTarget);
                } else {
                    Picasso.with(context).load(imageUrl).resize(200, 200).centerCrop().into(wechatTarget);

                }
            }
        });

        share_wechatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (imageUrl.equals("")) {
                    Picasso.with(context).load(R.drawable.ag_logo).resize(200, 200).centerCrop().into(wechatCircleTarget);
                } else {
                    Picasso.with(context).load(imageUrl).resize(200, 200).centerCrop().into(wechatCircleTarget);
                }
            }
        });

        share_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WeiboShareActivity.class);
                // Title and URL are joined with no separator.
                intent.putExtra("text", title + url);//text in the share intent
                // The raw imageUrl is passed on, even when it is empty.
                intent.putExtra("imgUrl", imageUrl);//image url in the share intent
                context.startActivity(intent);
            }
        });

        // share through other apps
        share_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, title);
                share.putExtra(Intent.EXTRA_TEXT, url);
                // NEW_TASK lets this start from a Context that is not an Activity.
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(share, "分享"));
            }
        });


        // show the dialog with the custom share view
        new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                .title("请选择分享到")
                .customView(shareDialogView, false)
                .negativeText("取消")
                .show();
    }

    /**
     * The logo URL also serves as the description. An empty logo shows no dialog at all, and a
     * null one throws.
     */
    public static void shareClub(Club club, Context context) {
        String webUrl = "https://share.app.example/clubs/" + club.getClubId();
        String imgUrl = club.getLogo();
        String title = club.getClubName();
        String desc = imgUrl;
        if (!imgUrl.equals("")) {
            showShareDialog(context, webUrl, imgUrl, title, desc);
        }
    }

    public static void sharePost(Post post, Context context) {
        String webUrl = "https://share.app.example/posts/" + post.getPostId();
        String title = "";
        String desc = "";
        String imgUrl = "";
        // Scans every block. A COVER always takes the image slot, an IMAGE takes it only while it
        // is still empty, and later TITLE and TEXT blocks overwrite earlier ones. For example,
        // IMAGE a, COVER b, TEXT t1, TEXT t2 gives image b and description t2.
        for (Content content : post.getContents()) {
            if (content.getType().equals("COVER")) {
                imgUrl = content.getContent();
            }
            if (content.getType().equals("IMAGE") && imgUrl.equals("")) {
                imgUrl = content.getContent();
            } else if (content.getType().equals("TITLE")) {
                title = content.getContent();
            } else if (content.getType().equals("TEXT")) {
                desc = content.getContent();
            }
        }
        // A post with no TITLE block gets a fixed fallback title.
        if (title.equals("")) {
            title = "分享Example帖子";
        }
        showShareDialog(context, webUrl, imgUrl, title, desc);
    }

    /**
     * Only null and "" count as empty, so " " returns true.
     */
    public static boolean isNotEmpty(String str) {
        if (str != null && !str.equals("")) {
            return true;
        }
        return false;
    }
}
