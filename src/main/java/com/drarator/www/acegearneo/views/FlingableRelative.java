package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class FlingableRelative extends RelativeLayout {
    GestureDetectorCompat gestureDetector;
    OnClickListener flingListener;

    public FlingableRelative(Context context) {
        super(context);
        gestureDetector = new GestureDetectorCompat(getContext(), new FlingGestureListener());
    }

    public FlingableRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetectorCompat(getContext(), new FlingGestureListener());
    }

    public FlingableRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetectorCompat(getContext(), new FlingGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Whatever the detector consumes is taken from the children. Because onFling returns true,
        // a fling no longer reaches them. gestureDetector is built by every constructor.
        boolean result = gestureDetector.onTouchEvent(ev);
        Log.d("intercept","intercept"+result);
        return result;
    }

    public void setFlingListener(OnClickListener flingListener) {
        this.flingListener = flingListener;
    }

    class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.d("interFling","interFling");
            // The vertical velocity is handed to the listener as the tag of a throwaway view
            View tempView = new View(getContext());
            // velocityY is boxed as a Float tag, so the listener must cast getTag() to Float.
            // Positive values mean a downward fling.
            tempView.setTag(velocityY);
            // Called without a null check, so flingListener must be set before any fling.
            flingListener.onClick(tempView);
            return true;
        }
    }
}
