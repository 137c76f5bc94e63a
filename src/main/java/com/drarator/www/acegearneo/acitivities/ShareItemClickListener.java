/*
 * Routes a tap in the share dialog, by its row position, to the article screen's share method for
 * that target; the item object and the view are ignored.
 */
package com.drarator.www.acegearneo.acitivities;

import android.util.Log;
import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

class ShareItemClickListener implements OnItemClickListener {
    final DetailArticleActivity activity;

    ShareItemClickListener(final DetailArticleActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(DialogPlus c, Object demo, View container, int position) {
        Log.d("shareDialog", String.valueOf(position));
        switch (position) {
            case 0:
                this.activity.shareToWeChatSession();
                return;
            case 1:
                this.activity.shareToWeChatTimeline();
                return;
            case 2:
                this.activity.shareToWeibo();
                return;
            case 3:
                this.activity.shareToFacebook();
                return;
            case 4:
                this.activity.shareToQzone();
                return;
            // A position outside 0 to 4 does nothing, so adding a row to the share list needs a
            // new case here too.
            default:
                return;
        }
    }
}
