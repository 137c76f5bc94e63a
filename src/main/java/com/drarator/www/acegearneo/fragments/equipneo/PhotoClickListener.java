/*
 * Click handler on a row's add label. It reads the equipment from the view's tag and requests its
 * photo list, which PhotoCallback uses to choose the next dialog; the stored position later lets
 * AddClubCallback redraw this row.
 */
package com.drarator.www.acegearneo.fragments.equipneo;

import android.view.View;

import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.beans.EquipNeo;

class PhotoClickListener implements View.OnClickListener
{
    final UserEquipListFragment.EquipAdapter adapter;
    final int position;
    PhotoClickListener(UserEquipListFragment.EquipAdapter adapter ,int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        EquipNeo equip = (EquipNeo)v.getTag();
        ApiClient2.getService().userEquipPhoto(equip.getId() + "").enqueue(new PhotoCallback(PhotoClickListener.this,equip));



    }
}
