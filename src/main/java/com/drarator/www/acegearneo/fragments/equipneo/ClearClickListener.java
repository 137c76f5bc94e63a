/*
 * Click handler on a row's unaudit label. It reads the equipment from the view's tag and asks the
 * user to confirm withdrawing it, keeping the adapter and the row position so later steps can
 * redraw that row.
 */
package com.drarator.www.acegearneo.fragments.equipneo;

import android.graphics.Color;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.drarator.www.acegearneo.beans.EquipNeo;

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
        EquipNeo equip = (EquipNeo)v.getTag();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.fragment.getActivity());
        builder.content("确认取消添加");
        builder.positiveText("确认");
        builder.negativeText("取消");
        builder.positiveColor(Color.parseColor("#3B94FD"));

        builder.negativeColor(Color.parseColor("#999999"));
        builder.onPositive(new ClearConfirmListener(ClearClickListener.this,equip));
        builder.onNegative(new ClearDismissListener(ClearClickListener.this));

        // The shown dialog is stored on the fragment so that ClearDismissListener can close it
        // through the same field.
        adapter.fragment.dialog = builder.show();
    }
}
