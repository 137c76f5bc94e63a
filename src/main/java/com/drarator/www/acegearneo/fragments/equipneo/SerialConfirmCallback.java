/*
 * Dialog listener for one series: cancel dismisses the fragment's dialog, and confirm calls
 * createEquip, leaving the dialog open until a request callback dismisses it.
 */
package com.drarator.www.acegearneo.fragments.equipneo;

import com.drarator.www.acegearneo.views.dialog.BrandConfirmDialog;

class SerialConfirmCallback implements BrandConfirmDialog.BrandConfirmListener {
    final SerialClickListener listener;

    SerialConfirmCallback(SerialClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancel() {
        listener.outer.loadingDialog.dismiss();
    }

    @Override
    public void confirm() {
        listener.outer.createEquip(listener.serial);
    }
}
