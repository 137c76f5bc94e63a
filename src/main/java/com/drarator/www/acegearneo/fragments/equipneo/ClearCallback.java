/*
 * Receives the reply to the request that withdraws equipment from the club, which starts from a
 * row's unaudit label. A network failure or a non-2xx reply shows a toast; success clears the
 * audit status and redraws the row.
 */
package com.drarator.www.acegearneo.fragments.equipneo;

import android.widget.Toast;

import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.EquipIsAddClub;

import retrofit2.Call;
import retrofit2.Response;

class ClearCallback extends ApiCallback<EquipIsAddClub>
{
    final ClearConfirmListener confirmListener;

    ClearCallback(ClearConfirmListener confirmListener)
    {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onFailure(Call<EquipIsAddClub> call, Throwable t)
    {
        super.onFailure(call, t);
        Toast.makeText(BaseApp.getContext(),"取消失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<EquipIsAddClub> call, Response<EquipIsAddClub> response)
    {
        super.onResponse(call, response);
        if (!response.isSuccessful())
        {
            Toast.makeText(BaseApp.getContext(),"取消失败",Toast.LENGTH_SHORT).show();
            return;
        }
        // A null status makes onBindViewHolder show the add label again, so the equipment can be
        // submitted once more.
        confirmListener.equip.setEquipAuditStatus(null);
        confirmListener.clickListener.adapter.notifyItemChanged(confirmListener.clickListener.position);
    }
}
