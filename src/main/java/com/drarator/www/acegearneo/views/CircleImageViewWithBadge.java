/*
 * Draws the circular image from the superclass, then overlays a badge icon in the top-right corner
 * of the circle when a badge is set. setBadge stores the value and invalidates the view. The next
 * onDraw decodes the matching drawable and scales it into a square whose side is 0.6 of the
 * radius.
 */
package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.drarator.www.acegearneo.R;

public class CircleImageViewWithBadge extends CircleImageView{
    BadgeType badge;

    /**
     * Passing null removes the badge; invalidate triggers the redraw that shows the change.
     */
    public void setBadge(BadgeType badge) {
        this.badge = badge;
        invalidate();
    }

    public enum BadgeType{
        MEDIA, // 圖图标
        SUPER, // super图标
        FOUNDER// 创始人图标
    }

    public CircleImageViewWithBadge(Context context) {
        super(context);
    }

    public CircleImageViewWithBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageViewWithBadge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(badge == null) return;

        Bitmap icon = null;

        switch (badge){
            case MEDIA:
                icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_accredited_media);
                break;
            case SUPER:
                icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_accredited_super);
                break;
            case FOUNDER:
                icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_accredited_founder);
                break;
        }
        if(null != icon) {
            Paint      paint=new Paint();

            Rect      src=new Rect(0,0,icon.getWidth(),icon.getHeight());

            int halfWidth = canvas.getWidth() / 2;
            int halfHeight = canvas.getHeight() / 2;

            // The shorter side keeps the badge inside the circle. For a 200x100 canvas, halfWidth
            // is 100 and radius is 50, so the rectangle spans x 120 to 150 and y 0 to 30.
            int radius = Math.min(canvas.getHeight(), canvas.getWidth()) / 2;

            // badge sits in the top-right corner of the circle
            RectF rectF = new RectF(
                    halfWidth + 0.40f * radius,
                    0,
                    halfWidth + radius,
                    0.60f * radius);

            // The whole bitmap is scaled into rectF, so the icon's own pixel size does not change
            // the badge size.
            canvas.drawBitmap(icon, src, rectF, paint);
            canvas.save();
        }
    }
}
