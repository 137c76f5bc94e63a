package com.drarator.www.acegearneo.fragments.equipneo;

import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;

import e.a.a.b_2;
import e.a.a.f_2;

class AddClubConfirmListener implements f_2.n
{

    final PhotoCallback callback;
    AddClubConfirmListener(PhotoCallback callback)
    {
        this.callback = callback;
    }
    @Override
    public void a(f_2 dialog, b_2 which)
    {
        // Both ids are sent as decimal strings, for example clubId 7 becomes "7".
        ApiClient2.getService().equipIsAddClub(callback.equip.getId() + "",callback.clickListener.adapter.fragment.clubId + "").enqueue(new AddClubCallback(this));
    }
}
