/*
 * Merges a fetched club tag into the tag object the screen already holds, so the adapter shows the
 * new data after notifyDataSetChanged without any object being swapped.
 */
package com.drarator.www.acegearneo.acitivities;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.ClubTag;

import rx.Subscriber;

/** The club tag arrived: the screen's tag (which its list shows) takes its texts, picture and clubs. */
class ClubTagDetailCallback extends Subscriber<ClubTag> {
    final ClubTagDetailActivity activity;

    ClubTagDetailCallback(ClubTagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Both the error path and the success path stop the pull-to-refresh spinner, so a failed
        // load does not leave it spinning.
        activity.swipeRefreshLayout.setRefreshing(false);
        BaseApp.showToast(e.getMessage());
    }

    @Override
    public void onNext(ClubTag result) {
        ClubTag tag = activity.clubTag;
        tag.setClubTagId(result.getClubTagId());
        tag.setSubtitle(result.getSubtitle());
        tag.setDescription(result.getDescription());
        tag.setKeywords(result.getKeywords());
        tag.setThumb(result.getThumb());
        tag.setBackground(result.getBackground());
        tag.setClubs(result.getClubs());
        // The adapter is told only after every setter has run, so it redraws once with the whole
        // tag.
        activity.adapter.notifyDataSetChanged();
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
