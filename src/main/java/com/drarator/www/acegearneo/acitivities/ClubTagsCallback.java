package com.drarator.www.acegearneo.acitivities;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.ClubTag;

import java.util.List;

import rx.Subscriber;

/** A page of club tags arrived: the list shows them after the ones it holds. */
class ClubTagsCallback extends Subscriber<List<ClubTag>> {
    final ClubTabListActivity activity;

    ClubTagsCallback(ClubTabListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        BaseApp.showToast(e.getMessage());
    }

    @Override
    public void onNext(List<ClubTag> result) {
        activity.tags.addAll(result);
        activity.adapter.notifyDataSetChanged();
    }
}
