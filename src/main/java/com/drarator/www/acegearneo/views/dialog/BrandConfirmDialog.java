package com.drarator.www.acegearneo.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.beans.EquipBrand;
import com.drarator.www.acegearneo.beans.EquipSerial;

/**
 * Asks to confirm the brand (and series) an equipment item is created from. The text follows the
 * last setBrand or bind, which may come after show(); the buttons go to the listener set last.
 */
public class BrandConfirmDialog extends Dialog {
    /**
     * The brand list implements onConfirm, the series list confirm; the confirm button calls both,
     * so each implements only its own.
     */
    public interface BrandConfirmListener {
        void cancel();

        default void confirm() {
        }

        default void onConfirm() {
        }
    }

    private final TextView messageView;
    private BrandConfirmListener listener;

    public BrandConfirmDialog(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        messageView = new TextView(activity);
        content.addView(messageView);
        LinearLayout buttons = new LinearLayout(activity);
        Button cancelButton = new Button(activity);
        cancelButton.setText(R.string.equip_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.cancel();
            }
        });
        Button confirmButton = new Button(activity);
        confirmButton.setText(R.string.equip_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.confirm();
                    listener.onConfirm();
                }
            }
        });
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        content.addView(buttons);
        setContentView(content);
    }

    public void setBrand(EquipBrand brand) {
        messageView.setText("确认创建装备：" + brand.getName());
    }

    public void bind(EquipSerial serial, EquipBrand brand) {
        messageView.setText("确认创建装备：" + brand.getName() + " " + serial.getName());
    }

    public void setListener(BrandConfirmListener listener) {
        this.listener = listener;
    }
}
