/*
 * Draws a pill-shaped track and a round knob from one boolean, and flips that boolean on each
 * click. The click handler sets the state before it tells the listener, so the listener sees the
 * new value both as its argument and from isOn. setOn alone only redraws and never notifies.
 */
package com.drarator.www.acegearneo.views.decorators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded on/off switch: green track with the knob on the right when on, grey with the knob on
 * the left when off. A tap flips it and tells the listener; setOn only sets the state.
 */
public class IOSSwitchView extends View {
    private boolean on;
    private OnSwitchStateChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public IOSSwitchView(Context context) {
        this(context, null);
    }

    public IOSSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the view take clicks, so the handler below fires.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOn(!on);
                if (listener != null) {
                    listener.onSwitchStateChange(on);
                }
            }
        });
    }

    /**
     * No listener call here, so code can set the state without getting a change report back.
     */
    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public boolean isOn() {
        return on;
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 51dp by 31dp; resolveSize lets the parent's spec override this.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Half the height makes the track's ends semicircles.
        float radius = height / 2;
        track.set(0, 0, getWidth(), height);
        paint.setColor(on ? Color.rgb(76, 217, 100) : Color.rgb(200, 200, 200));
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits one radius from the left or right end, and the knob is 2 pixels
        // smaller in radius than the track's ends. For example, 102 by 62 gives radius 31 and,
        // when on, a knob of radius 29 centred at (71, 31).
        canvas.drawCircle(on ? getWidth() - radius : radius, radius, radius - 2, paint);
    }

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean on);
    }
}
