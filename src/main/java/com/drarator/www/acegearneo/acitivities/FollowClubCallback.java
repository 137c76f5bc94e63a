package com.drarator.www.acegearneo.acitivities;

import com.drarator.www.acegearneo.beans.ClubFollowInfo;
import com.drarator.www.acegearneo.beans.FollowClubReturn;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The club page's follow state from the server (also named FollowInfoCallback for the lookup and
 * DeleteFollowCallback for an unfollow): 2 when the user follows the club, 1 when not.
 */
class FollowClubCallback extends DialogSubscriber<Object> {
    final ClubDetailActivity activity;

    FollowClubCallback(ClubDetailActivity activity) {
        this(activity, null, null, null, null);
    }

    FollowClubCallback(ClubDetailActivity activity, SweetAlertDialog dialog, String waitText, String successText, String errorText) {
        super(dialog, waitText, successText, errorText);
        this.activity = activity;
    }

    @Override
    void done(Object result) {
        boolean followed = result instanceof ClubFollowInfo
                ? "true".equals(((ClubFollowInfo) result).followed)
                : result instanceof FollowClubReturn;
        activity.followStatus = followed ? 2 : 1;
        activity.noticeButton.setText(followed ? "已关注" : "关注");
        // A follow or an unfollow (not the lookup) changes the clubs that the fourth tab lists.
        if (!(result instanceof ClubFollowInfo)) activity.postRefreshEvent();
    }
}
