package com.drarator.www.acegearneo.fragments.equipneo;

import e.a.a.b_2;
import e.a.a.f_2;

class DialogDismissListener implements f_2.n
{
    final PhotoCallback callback;
    DialogDismissListener(PhotoCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void a(f_2 dialog, b_2 which)
    {
        // Checks isShowing so a dialog that is already closed is not dismissed twice.
        if(callback.clickListener.adapter.fragment.dialog.isShowing())
        {
            callback.clickListener.adapter.fragment.dialog.dismiss();
        }
    }
}
