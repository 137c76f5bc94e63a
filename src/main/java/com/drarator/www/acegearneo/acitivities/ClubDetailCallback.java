/*
 * Fills the club page from one club answer; an error only shows a toast and leaves the page as it
 * is.
 */
package com.drarator.www.acegearneo.acitivities;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Club;
import com.squareup.picasso.Picasso;

import rx.Subscriber;

/** The club as the server holds it now: its name, introduction and background on the page. */
class ClubDetailCallback extends Subscriber<Club> {
    final ClubDetailActivity activity;

    ClubDetailCallback(ClubDetailActivity activity) {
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
    public void onNext(Club club) {
        activity.clubNameTextView.setText(club.getClubName());
        activity.clubDescTextView.setText(club.getIntroduction());
        // A null or empty background leaves the image view untouched; otherwise fit and centerCrop
        // size the picture to the view's bounds.
        if (club.getBackground() != null && !club.getBackground().isEmpty()) {
            Picasso.with(activity).load(club.getBackground()).fit().centerCrop().into(activity.clubBackground);
        }
    }
}
