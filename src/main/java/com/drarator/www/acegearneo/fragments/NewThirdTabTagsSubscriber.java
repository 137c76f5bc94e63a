/*
 * Takes the result of a club-tags request for the club hub: the list replaces the fragment's tags
 * in place and the shared adapter redraws. No spinner is touched, and on error the previous tags
 * stay while the message is toasted.
 */
package com.drarator.www.acegearneo.fragments;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.ClubTag;

import java.util.List;

import rx.Subscriber;

/** Shows the club tags of the club hub (third tab). */
class NewThirdTabTagsSubscriber extends Subscriber<List<ClubTag>> {
    final NewMainThirdTabFragment fragment;

    NewThirdTabTagsSubscriber(NewMainThirdTabFragment fragment) {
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
        fragment.tags.clear();
        fragment.tags.addAll(result);
        fragment.adapter.notifyDataSetChanged();
    }
}
