package com.drarator.www.acegearneo.fragments.equipneo;

import android.content.Intent;

import com.drarator.www.acegearneo.activities.EquipDetailActivity;

import e.a.a.b_2;
import e.a.a.f_2;

class DetailOpenListener implements f_2.n
{
    final PhotoCallback callback;
    DetailOpenListener(PhotoCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void a(f_2 dialog, b_2 which)
    {
        // Opens the detail screen with the same "equipNeo" and "mClubld" extras as a row click. It
        // then closes the stored dialog.
        Intent detailIntent = new Intent(callback.clickListener.adapter.fragment.getActivity(),EquipDetailActivity.class);
        detailIntent.putExtra("equipNeo",callback.equip);
        detailIntent.putExtra("mClubld",callback.clickListener.adapter.fragment.clubId);
        callback.clickListener.adapter.fragment.startActivity(detailIntent);
        if(callback.clickListener.adapter.fragment.dialog.isShowing())
        {
            callback.clickListener.adapter.fragment.dialog.dismiss();
        }


    }
}
