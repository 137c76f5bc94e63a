package com.drarator.www.acegearneo.fragments;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.ClubTag;

import java.util.List;

import rx.Subscriber;

/** Receives the club tags, which the club directory does not show. */
class ThirdTabTagsSubscriber extends Subscriber<List<ClubTag>> {
    final MainThirdTabFragment fragment;

    ThirdTabTagsSubscriber(MainThirdTabFragment fragment) {
        this.fragment = fragment;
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
        // The directory has no place that shows club tags.
    }
}
