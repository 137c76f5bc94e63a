/*
 * Runs when the withdraw dialog is confirmed. It sends the equipment id and the fragment's club
 * id, both as strings, to clearEquipClub, and ClearCallback then updates the row through this
 * listener's equip and clickListener fields.
 */
package com.drarator.www.acegearneo.fragments.equipneo;

import com.drarator.www.acegearneo.beans.EquipNeo;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ClearConfirmListener implements MaterialDialog.SingleButtonCallback
{
    final EquipNeo equip;
    final ClearClickListener clickListener;
    ClearConfirmListener(ClearClickListener clickListener,EquipNeo equip)
    {
        this.clickListener = clickListener;
        this.equip = equip;
    }
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which)
    {
        ApiClient2.getService().clearEquipClub(equip.getId() + "",clickListener.adapter.fragment.clubId + "").enqueue(new ClearCallback(this));
    }
}
