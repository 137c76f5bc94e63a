/*
 * Receives the reply to the add-to-club request sent from the confirm dialog and updates the
 * tapped row. A network failure or a non-2xx reply shows a toast. Success marks the equipment with
 * status "UNAUDIT".
 */
package com.drarator.www.acegearneo.fragments.equipneo;

import android.widget.Toast;

import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.EquipIsAddClub;

import retrofit2.Call;
import retrofit2.Response;

class AddClubCallback extends ApiCallback<EquipIsAddClub>
{
    final AddClubConfirmListener confirmListener;
    AddClubCallback(AddClubConfirmListener confirmListener)
    {

        this.confirmListener = confirmListener;
    }

    @Override
    public void onFailure(Call<EquipIsAddClub> call, Throwable t)
    {
        super.onFailure(call, t);
        Toast.makeText(BaseApp.getContext(),"添加失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<EquipIsAddClub> call, Response<EquipIsAddClub> response)
    {
        super.onResponse(call, response);
        if (!response.isSuccessful())
        {
            Toast.makeText(BaseApp.getContext(),"添加失败",Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the HTTP status is checked, so any 2xx reply sets "UNAUDIT". onBindViewHolder then
        // shows the unaudit label instead of the add label for this row, which is reached through
        // PhotoCallback and PhotoClickListener.
        confirmListener.callback.equip.setEquipAuditStatus("UNAUDIT");
        confirmListener.callback.clickListener.adapter.notifyItemChanged(confirmListener.callback.clickListener.position);
    }
}
