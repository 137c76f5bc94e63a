package com.drarator.www.acegearneo.fragments.equipneo;

import e.a.a.b_2;
import e.a.a.f_2;

class ClearDismissListener implements f_2.n
{
    final ClearClickListener clickListener;

    ClearDismissListener(ClearClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void a(f_2 dialog, b_2 which)
    {
        // Closes whichever dialog the fragment holds, guarded by isShowing.
        if(clickListener.adapter.fragment.dialog.isShowing())
        {
            clickListener.adapter.fragment.dialog.dismiss();
        }
    }
}
