/*
 * Negative-button handler for the add-to-club confirm dialog. It only closes the dialog stored on
 * the fragment, if that dialog is still showing, and sends no request.
 */
package com.drarator.www.acegearneo.fragments.equipneo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DialogCancelListener implements MaterialDialog.SingleButtonCallback
{
    final PhotoCallback callback;
    DialogCancelListener(PhotoCallback callback)
    {
        this.callback = callback;
    }
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which)
    {
        if(callback.clickListener.adapter.fragment.dialog.isShowing())
        {
            callback.clickListener.adapter.fragment.dialog.dismiss();

        }

    }
}
