/*
 * Builds a vertical column of three buttons, each mapped by its index to one listener method.
 */
package com.drarator.www.acegearneo.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drarator.www.acegearneo.R;

/**
 * Offers where a picture comes from: the camera or the album, or cancel. Each button goes to the
 * listener set last.
 */
public class PickPhotoDialog extends Dialog {
    public interface OnPickListener {
        void onCamera();

        void onAlbum();

        void cancel();
    }

    private OnPickListener listener;

    public PickPhotoDialog(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // This order fixes the index each button reports: 0 camera, 1 album, 2 cancel.
        final int[] labels = {R.string.equip_camera, R.string.equip_album, R.string.equip_cancel};
        for (int i = 0; i < labels.length; i++) {
            // A final copy, so each click handler keeps its own index.
            final int which = i;
            Button button = new Button(activity);
            button.setText(labels[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a tap does nothing; these handlers never dismiss the
                    // dialog.
                    if (listener == null) return;
                    if (which == 0) listener.onCamera();
                    else if (which == 1) listener.onAlbum();
                    else listener.cancel();
                }
            });
            content.addView(button);
        }
        setContentView(content);
    }

    /**
     * The listener is read at click time, so it can be set or replaced after construction.
     */
    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }
}
