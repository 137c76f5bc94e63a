/*
 * Negative-button handler for the dialog that asks for more photos. It only closes the dialog
 * stored on the fragment, if that dialog is still showing, and opens nothing.
 */
package com.drarator.www.acegearneo.fragments.equipneo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DialogDismissListener implements MaterialDialog.SingleButtonCallback
{
    final PhotoCallback callback;
    DialogDismissListener(PhotoCallback callback)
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
