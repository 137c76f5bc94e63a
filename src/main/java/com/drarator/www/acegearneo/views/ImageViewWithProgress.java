/*
 * Draws the normal image first, then overlays it according to the upload state and the clamped
 * progress. Each setter invalidates, so the overlay is redrawn after every change.
 */
package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image being uploaded: while in progress a dark veil covers the part not yet sent, with the
 * percentage in the middle; a failed upload is veiled red; a finished one shows plain.
 */
public class ImageViewWithProgress extends AppCompatImageView {
    public enum UploadState {
        INPROGRESS, SUCCESS, FAIL
    }

    /**
     * Starts at SUCCESS, so a new view shows only its image until a state is set.
     */
    private UploadState mState = UploadState.SUCCESS;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageViewWithProgress(Context context) {
        super(context);
    }

    public ImageViewWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewWithProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmState(UploadState state) {
        mState = state;
        invalidate();
    }

    /** Percent sent, 0 to 100. */
    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100 and −5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null state is drawn the same as SUCCESS, with no overlay.
        if (mState == UploadState.SUCCESS || mState == null) {
            return;
        }
        String label;
        if (mState == UploadState.FAIL) {
            // The failure tint covers the whole view.
            paint.setColor(Color.argb(140, 211, 47, 47));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            label = "失败";
        } else {
            paint.setColor(Color.argb(140, 0, 0, 0));
            // The veil covers the unsent part from the top: at 30 % it covers the top 70 % of the
            // height.
            canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - progress) / 100f, paint);
            label = progress + "%";
        }
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        // ascent is negative and descent positive, so subtracting their average places the text's
        // vertical centre on the view's middle.
        canvas.drawText(label, getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
