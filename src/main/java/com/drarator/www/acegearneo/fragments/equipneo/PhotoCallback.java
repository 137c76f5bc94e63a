/*
 * Picks, from the equipment's photo list, which dialog a tap on a row's add label leads to. At
 * least three photos together with a replaced background bring up a confirm dialog for adding to
 * the club. Otherwise a prompt appears that offers to open the details. Each dialog's listeners
 * keep this callback so they can reach the equipment, the row and the fragment, and the shown
 * dialog is stored on the fragment so those listeners can close it.
 */
package com.drarator.www.acegearneo.fragments.equipneo;

import android.graphics.Color;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.EquipIdPhoto;
import com.drarator.www.acegearneo.beans.EquipNeo;

import retrofit2.Call;
import retrofit2.Response;

class PhotoCallback extends ApiCallback<EquipIdPhoto>
{
    final PhotoClickListener clickListener;
    final EquipNeo equip;
    PhotoCallback(PhotoClickListener clickListener,EquipNeo equip)
    {
        this.clickListener = clickListener;
        this.equip = equip;
    }

    @Override
    public void onFailure(Call<EquipIdPhoto> call, Throwable t)
    {
        super.onFailure(call, t);
        Toast.makeText(BaseApp.getContext(),"检查网络重试",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<EquipIdPhoto> call, Response<EquipIdPhoto> response)
    {
        super.onResponse(call, response);
        EquipIdPhoto photo = response.body();
        // A missing body, which Retrofit also returns for a non-2xx reply, is treated the same as
        // a network failure.
        if(photo == null)
        {
            Toast.makeText(BaseApp.getContext(),"检查网络重试",Toast.LENGTH_SHORT).show();
            return;
        }
        photo.getContent();
         // Example: three photos with getReplaceBackground true give the confirm dialog. Two
         // photos, or any count with getReplaceBackground false, give the prompt to change the
         // equipment.
         if(photo.getContent().size() >= 3 && equip.getReplaceBackground())
        {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(clickListener.adapter.fragment.getActivity());
            builder.content("确认将该装备添加至俱乐部");
            builder.positiveText("确认");
            builder.negativeText("取消");
            builder.positiveColor(Color.parseColor("#3B94FD"));

            builder.negativeColor(Color.parseColor("#999999"));
            builder.onPositive(new AddClubConfirmListener(this));
            builder.onNegative(new DialogCancelListener(this));
            clickListener.adapter.fragment.dialog = builder.show();

        }
        else
        {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(clickListener.adapter.fragment.getActivity());
            builder.content("至少上传三张照片,并自定义装备封面");
            builder.positiveText("去更改");
            builder.positiveColor(Color.parseColor("#3B94FD"));

            builder.negativeText("取消");
            builder.negativeColor(Color.parseColor("#999999"));
            builder.onPositive(new DetailOpenListener(this));
            builder.onNegative(new DialogDismissListener(this));
            clickListener.adapter.fragment.dialog = builder.show();

        }

    }
}
