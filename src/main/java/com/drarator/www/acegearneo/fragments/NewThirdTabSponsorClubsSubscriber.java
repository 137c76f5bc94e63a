/*
 * Takes the result of a sponsor-clubs request for the club hub: the list replaces the fragment's
 * sponsorClubs in place and the shared adapter redraws. No spinner is touched, and on error the
 * previous clubs stay while the message is toasted.
 */
package com.drarator.www.acegearneo.fragments;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Club;

import java.util.List;

import rx.Subscriber;

/** Shows the sponsor clubs of the club hub (third tab). */
class NewThirdTabSponsorClubsSubscriber extends Subscriber<List<Club>> {
    final NewMainThirdTabFragment fragment;

    NewThirdTabSponsorClubsSubscriber(NewMainThirdTabFragment fragment) {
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
        fragment.sponsorClubs.clear();
        fragment.sponsorClubs.addAll(result);
        fragment.adapter.notifyDataSetChanged();
    }
}
