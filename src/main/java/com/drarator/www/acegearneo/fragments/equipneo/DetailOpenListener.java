/*
 * Positive-button handler for the dialog shown when the equipment fails the photo-count or
 * background check. It opens EquipDetailActivity for that equipment so the user can change it,
 * then closes the dialog stored on the fragment.
 */
package com.drarator.www.acegearneo.fragments.equipneo;

import android.content.Intent;

import com.drarator.www.acegearneo.activities.EquipDetailActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DetailOpenListener implements MaterialDialog.SingleButtonCallback
{
    final PhotoCallback callback;
    DetailOpenListener(PhotoCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which)
    {
        Intent detailIntent = new Intent(callback.clickListener.adapter.fragment.getActivity(),EquipDetailActivity.class);
        detailIntent.putExtra("equipNeo",callback.equip);
        // The club id goes under the key "mClubld", the same key the row click and the
        // create-screen bundle use.
        detailIntent.putExtra("mClubld",callback.clickListener.adapter.fragment.clubId);
        callback.clickListener.adapter.fragment.startActivity(detailIntent);
        if(callback.clickListener.adapter.fragment.dialog.isShowing())
        {
            callback.clickListener.adapter.fragment.dialog.dismiss();
        }


    }
}
