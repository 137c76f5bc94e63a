/*
 * Puts the sponsor clubs into the fragment's sponsorClubs list, kept apart from the paged clubs,
 * and redraws the adapter both lists share.
 */
package com.drarator.www.acegearneo.fragments;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Club;

import java.util.List;

import rx.Subscriber;

/** Shows the sponsor clubs in the directory's header. */
class ThirdTabSponsorClubsSubscriber extends Subscriber<List<Club>> {
    final MainThirdTabFragment fragment;

    ThirdTabSponsorClubsSubscriber(MainThirdTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // On failure only a toast is shown; the sponsor clubs already shown stay, and the loading
        // flag is left alone.
        BaseApp.showToast(e.getMessage());
    }

    @Override
    public void onNext(List<Club> result) {
        // Clearing first keeps a repeated load from doubling the header.
        fragment.sponsorClubs.clear();
        fragment.sponsorClubs.addAll(result);
        fragment.adapter.notifyDataSetChanged();
    }
}
