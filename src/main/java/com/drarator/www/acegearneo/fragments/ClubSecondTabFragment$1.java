package com.drarator.www.acegearneo.fragments;

import android.support.v4.widget.bn;

/**
 * Reloads the fragment's products when a() is invoked. Holds the fragment strongly.
 */
class ClubSecondTabFragment$1 implements bn {
    final ClubSecondTabFragment fragment;

    ClubSecondTabFragment$1(ClubSecondTabFragment clubSecondTabFragment) {
        this.fragment = clubSecondTabFragment;
    }

    @Override
    public void a() {
        this.fragment.loadProducts();
    }
}
