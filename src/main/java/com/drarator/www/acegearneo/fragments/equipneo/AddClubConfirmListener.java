/*
 * Runs when the add-to-club dialog is confirmed. It sends the equipment id and the fragment's club
 * id as strings, and hands the reply to an AddClubCallback that keeps this listener so it can
 * reach the row.
 */
package com.drarator.www.acegearneo.fragments.equipneo;

import com.drarator.www.acegearneo.networkrefs.ApiClient2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class AddClubConfirmListener implements MaterialDialog.SingleButtonCallback
{

    final PhotoCallback callback;
    AddClubConfirmListener(PhotoCallback callback)
    {
        this.callback = callback;
    }
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which)
    {
        ApiClient2.getService().equipIsAddClub(callback.equip.getId() + "",callback.clickListener.adapter.fragment.clubId + "").enqueue(new AddClubCallback(this));
    }
}
