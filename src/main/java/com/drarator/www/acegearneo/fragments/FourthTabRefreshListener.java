/*
 * Pull-to-refresh for MainFourthTabFragment. Users not at auth status 2 are sent to the login
 * screen with request code 4. Everyone else gets their favourite articles reloaded.
 */
package com.drarator.www.acegearneo.fragments;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.drarator.www.acegearneo.acitivities.LoginTransparentActivity;
import com.drarator.www.acegearneo.base.BaseApp;

class FourthTabRefreshListener implements OnRefreshListener {
    final MainFourthTabFragment fragment;

    FourthTabRefreshListener(MainFourthTabFragment mainFourthTabFragment) {
        this.fragment = mainFourthTabFragment;
    }

    @Override
    public void onRefresh() {
        if (BaseApp.authInfo.getAuthStatus() != 2) {
            // Stops the spinner right away, because no load is started on this path to end it.
            this.fragment.swipeRefreshLayout.setRefreshing(false);
            this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), LoginTransparentActivity.class), 4);
            return;
        }
        this.fragment.loadFavArticles();
    }
}
