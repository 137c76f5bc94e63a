/*
 * Click handler for one series row: it shows the fragment's shared dialog, binds it to this series
 * and the fragment's brand, and registers a SerialConfirmCallback that points back here.
 */
package com.drarator.www.acegearneo.fragments.equipneo;

import android.view.View;

import com.drarator.www.acegearneo.beans.EquipSerial;

class SerialClickListener implements View.OnClickListener {
    final EquipSerialFragment outer;

    final EquipSerial serial;

    SerialClickListener(EquipSerialFragment outer, EquipSerial serial) {
        this.outer = outer;
        this.serial = serial;
    }

    @Override
    public void onClick(View v) {
        outer.loadingDialog.show();
        outer.loadingDialog.bind(serial, outer.brand);
        outer.loadingDialog.setListener(new SerialConfirmCallback(this));
    }
}
