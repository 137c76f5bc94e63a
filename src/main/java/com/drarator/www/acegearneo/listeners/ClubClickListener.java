package com.drarator.www.acegearneo.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drarator.www.acegearneo.activities.ClubDetailActivity;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.EquipAuthenticationClub;

/**
 * Opens the page of a club that certified an equipment item. ClubDetailActivity loads the club by
 * the id of the "club" extra.
 */
public class ClubClickListener implements View.OnClickListener {
    private final Activity activity;
    private final EquipAuthenticationClub club;

    public ClubClickListener(Activity activity, EquipAuthenticationClub club) {
        this.activity = activity;
        this.club = club;
    }

    @Override
    public void onClick(View v) {
        Club target = new Club();
        target.setClubId(club.getClubId());
        target.setClubName(club.getClubName());
        Intent intent = new Intent(activity, ClubDetailActivity.class);
        intent.putExtra("club", target);
        activity.startActivity(intent);
    }
}
