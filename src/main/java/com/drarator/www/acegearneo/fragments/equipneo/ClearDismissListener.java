/*
 * Negative-button handler for the withdraw dialog. It closes the dialog held in the fragment's
 * dialog field, checking isShowing first so that a dialog already closed is left alone.
 */
package com.drarator.www.acegearneo.fragments.equipneo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ClearDismissListener implements MaterialDialog.SingleButtonCallback
{
    final ClearClickListener clickListener;

    ClearDismissListener(ClearClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which)
    {
        if(clickListener.adapter.fragment.dialog.isShowing())
        {
            clickListener.adapter.fragment.dialog.dismiss();
        }
    }
}
