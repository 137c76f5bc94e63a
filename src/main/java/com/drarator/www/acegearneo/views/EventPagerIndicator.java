/*
 * Draws a black horizontal line and, once a ViewPager is attached, an azure dot over the current
 * page. setViewPager registers a page listener whose onPageSelected invalidates the view, so
 * onDraw reads the pager's current item and adapter count afresh on each redraw.
 */
package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.drarator.www.acegearneo.R;

public class EventPagerIndicator extends View {
    ViewPager pager;
    public EventPagerIndicator(Context context) {
        super(context);
    }

    public EventPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setViewPager(ViewPager pager){
        this.pager = pager;
        // Hooks the pager so that onPageSelected triggers a redraw of the dot. The other two callbacks
        // only log.
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("scroll",position+":"+positionOffset+":"+positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("page",position+"");
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("state",state+"");
            }
        });
        // Redraws at once, so the dot appears for the page already selected when the pager is
        // attached.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(5);
        canvas.drawLine(0,getHeight()/2,getWidth(),getHeight()/2,paint);
        canvas.save();
        if (pager!=null){
            Log.d("draw","drawcircle");
            Paint paint1 = new Paint();
            paint1.setColor(getResources().getColor(R.color.color_azure));
            paint1.setAntiAlias(true);
            // The pager must have an adapter with at least one page, because the count divides the
            // width; a zero-page adapter makes the division throw ArithmeticException.
            int pageCount = pager.getAdapter().getCount();
            // With width 400 and 4 pages, page 2 lands at 400/4/2*5 = 250; integer division drops
            // remainders at each step.
            int position = pager.getCurrentItem();
            // Center of the current page's segment
            int left  = (getWidth()/pageCount/2*(position*2+1));
            Log.d("position",left+":"+getWidth()+":"+pageCount+":"+position);
            canvas.translate(left, getHeight()/2);
            canvas.drawCircle(0,0,getHeight()/5,paint1);
            canvas.save();
        }
    }
}
