package com.drarator.www.acegearneo.fragments.equipneo;

import com.drarator.www.acegearneo.beans.EquipNeo;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;

import e.a.a.b_2;
import e.a.a.f_2;

class ClearConfirmListener implements f_2.n
{
    final EquipNeo equip;
    final ClearClickListener clickListener;
    ClearConfirmListener(ClearClickListener clickListener,EquipNeo equip)
    {
        this.clickListener = clickListener;
        this.equip = equip;
    }
    @Override
    public void a(f_2 dialog, b_2 which)
    {
        // Sends the same item and club id pair as the add call, both converted to decimal strings.
        ApiClient2.getService().clearEquipClub(equip.getId() + "",clickListener.adapter.fragment.clubId + "").enqueue(new ClearCallback(this));
    }
}
