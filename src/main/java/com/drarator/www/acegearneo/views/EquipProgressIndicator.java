/*
 * Draws a three-step progress track: an azure line from the left edge to the center of the current
 * step, a light grey line from there to the right, and a filled azure dot at that point.
 * setProgress stores the step and invalidates, so onDraw repaints.
 */
package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.drarator.www.acegearneo.R;

public class EquipProgressIndicator extends View {
    int segmentCount = 3;
    int position;

    public EquipProgressIndicator(Context context) {
        super(context);
    }

    public EquipProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EquipProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_azure));
        paint.setStrokeWidth(5);
        // The width is split into sixths, and step n sits at the odd sixth 2n+1; with width 600,
        // step 1 gives 100*3 = 300, the middle.
        int pos = getWidth()/6*(position*2+1);
        int centerY = getHeight()/2;
        canvas.drawLine(0,centerY,pos,centerY,paint);
        canvas.save();
        canvas.translate(pos, centerY);
        Paint paint1 = new Paint();
        paint1.setStrokeWidth(5);
        paint1.setColor(getResources().getColor(R.color.color_divider_grey_light));
        canvas.drawLine(0,0,getWidth(),0,paint1);
        canvas.save();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(0,0,getHeight()/5 ,paint);
        canvas.save();
    }

    public void setProgress(int pos){
        position = pos;
        invalidate();
    }
}
