/*
 * Hosts a ClubHostFragment for the club given in the intent's "club" extra. onCreate replaces the
 * container's content with it, using a tag from buildFragmentTag with bMine false.
 */
package com.drarator.www.acegearneo.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.fragments.ClubHostFragment;

public class ClubDetailActivity extends BaseActivity {

    FrameLayout fragmentContainer;

    /**
     * Builds the tag from the club name and the flag. For example, a club named "Alpha" with bMine
     * false gives "CLUB_FRAGMENT_TAG_Alpha_false", so two clubs with the same name share a tag.
     */
    public String buildFragmentTag(Club club, boolean bMine) {

        String tag = "CLUB_FRAGMENT_TAG_" + club.getClubName() + "_" + bMine;
        return tag;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail);
        Club club = getIntent().getParcelableExtra("club");
        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
        ClubHostFragment clubWrapperFragment = ClubHostFragment.newInstance(club);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container before adding this one.
        fragmentTransaction.replace(R.id.fragmentContainer, clubWrapperFragment, buildFragmentTag(club, false));
        fragmentTransaction.commit();
    }
}
