package com.drarator.www.acegearneo.fragments.equipneo;

import android.graphics.Color;
import android.view.View;

import com.drarator.www.acegearneo.beans.EquipNeo;

/**
 * Asks for confirmation before withdrawing an item whose status is "UNAUDIT".
 */
class ClearClickListener implements View.OnClickListener
{
    final UserEquipListFragment.EquipAdapter adapter;
    final int position;

    ClearClickListener(UserEquipListFragment.EquipAdapter adapter,int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v)
    {
        // The item comes from the view tag set in onBindViewHolder.
        EquipNeo equip = (EquipNeo)v.getTag();
        e.a.a.f_2.e_2 builder = new e.a.a.f_2.e_2(adapter.fragment.getActivity());
        builder.a("确认取消添加");
        builder.c("确认");
        builder.b("取消");
        builder.d(Color.parseColor("#3B94FD"));

        builder.c(Color.parseColor("#999999"));
        builder.c(new ClearConfirmListener(ClearClickListener.this,equip));
        builder.b(new ClearDismissListener(ClearClickListener.this));

        // Stored on the fragment so ClearDismissListener can find and close it.
        adapter.fragment.dialog = builder.c();
    }
}
