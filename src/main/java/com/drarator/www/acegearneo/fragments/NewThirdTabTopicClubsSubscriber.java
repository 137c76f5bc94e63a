/*
 * Takes the result of a topic-clubs request for the club hub: the list replaces the fragment's
 * clubs field in place and the shared adapter redraws. On error the previous clubs stay and the
 * message is toasted.
 */
package com.drarator.www.acegearneo.fragments;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Club;

import java.util.List;

import rx.Subscriber;

/** Shows the six topic clubs of the club hub (third tab). */
class NewThirdTabTopicClubsSubscriber extends Subscriber<List<Club>> {
    final NewMainThirdTabFragment fragment;

    NewThirdTabTopicClubsSubscriber(NewMainThirdTabFragment fragment) {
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
    public void onNext(List<Club> result) {
        fragment.clubs.clear();
        fragment.clubs.addAll(result);
        fragment.adapter.notifyDataSetChanged();
    }
}
