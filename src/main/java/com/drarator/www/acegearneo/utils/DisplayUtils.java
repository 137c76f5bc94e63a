package com.drarator.www.acegearneo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.afollestad.materialdialogs.MaterialDialog;
import com.drarator.www.acegearneo.beans.beansnew.TopicDetail;
import com.drarator.www.acegearneo.util.ShareHelper;

/**
 * Screen sizes, unit conversion and the image share of the newer screens. The sizes come from
 * ShareHelper, which the older screens use.
 */
public class DisplayUtils {

    public static int dpToPx(int dp, Context context) {
        return ShareHelper.dpToPx(dp, context);
    }

    /** The inverse of dpToPx: px scaled by 160 / densityDpi, truncated. */
    public static int pxToDp(int px, Context context) {
        return (int) (px * 160.0f / context.getResources().getDisplayMetrics().densityDpi);
    }

    public static int getScreenWidth() {
        return ShareHelper.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ShareHelper.getScreenHeight();
    }

    /** The tag a FragmentPagerAdapter gives the fragment at position id of the pager viewId. */
    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /** Offers the topic's page through ShareHelper's share dialog, with its background as picture. */
    public static void share(TopicDetail topic, Context context, int topicId) {
        String image = topic.getBackground() == null ? "" : topic.getBackground();
        ShareHelper.showShareDialog(context, "https://share.app.example/topics/" + topicId, image, topic.getTitle(), topic.getInformation());
    }

    /** Puts the image in the gallery and offers it to the apps that take an image. */
    public static void shareImage(Bitmap bitmap, Context context) {
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "share", null);
        if (url == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
        context.startActivity(Intent.createChooser(share, "分享"));
    }

    /** Tells a user muted in the club that the reply was refused. */
    public static void showMutedDialog(Activity activity) {
        new MaterialDialog.Builder(activity)
                .title("提示")
                .content("您已被禁言，暂时不能发言")
                .positiveText("确定")
                .show();
    }
}
