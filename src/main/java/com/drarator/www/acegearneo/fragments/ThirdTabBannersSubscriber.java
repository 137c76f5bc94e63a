package com.drarator.www.acegearneo.fragments;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.ClubBanner;

import java.util.List;

import rx.Subscriber;

/** Receives the banners, which the club directory does not show. */
class ThirdTabBannersSubscriber extends Subscriber<List<ClubBanner>> {
    final MainThirdTabFragment fragment;

    ThirdTabBannersSubscriber(MainThirdTabFragment fragment) {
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
    public void onNext(List<ClubBanner> result) {
        // The directory has no place that shows banners.
    }
}
