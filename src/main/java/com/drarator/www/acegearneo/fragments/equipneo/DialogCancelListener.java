package com.drarator.www.acegearneo.fragments.equipneo;

import e.a.a.b_2;
import e.a.a.f_2;

class DialogCancelListener implements f_2.n
{
    final PhotoCallback callback;
    DialogCancelListener(PhotoCallback callback)
    {
        this.callback = callback;
    }
    @Override
    public void a(f_2 dialog, b_2 which)
    {
        // Only closes the stored dialog and sends no request.
        if(callback.clickListener.adapter.fragment.dialog.isShowing())
        {
            callback.clickListener.adapter.fragment.dialog.dismiss();

        }

    }
}
