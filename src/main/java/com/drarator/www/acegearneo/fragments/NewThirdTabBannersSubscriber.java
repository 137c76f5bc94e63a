/*
 * Takes the result of a banners request for the club hub: the list replaces the fragment's banners
 * in place and the shared adapter redraws. No spinner is touched, and on error the previous
 * banners stay while the message is toasted.
 */
package com.drarator.www.acegearneo.fragments;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.ClubBanner;

import java.util.List;

import rx.Subscriber;

/** Shows the banners of the club hub (third tab). */
class NewThirdTabBannersSubscriber extends Subscriber<List<ClubBanner>> {
    final NewMainThirdTabFragment fragment;

    NewThirdTabBannersSubscriber(NewMainThirdTabFragment fragment) {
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
        fragment.banners.clear();
        fragment.banners.addAll(result);
        fragment.adapter.notifyDataSetChanged();
    }
}
