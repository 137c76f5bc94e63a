/*
 * Draws a filled bar one tab wide at a fractional page position, which a ViewPager scroll listener
 * keeps updating. The bar's width comes from the adapter's count, so nothing is drawn until a
 * pager with a non-empty adapter is set.
 */
package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.drarator.www.acegearneo.R;

/**
 * A bar under a row of equal tabs: it sits under the pager's current page and follows the
 * pager as it scrolls.
 */
public class ViewPagerIndicator extends View {
    private ViewPager pager;
    /**
     * Page index plus scroll fraction, e.g. 1.5 when half way from page 1 to page 2.
     */
    private float position;
    private final Paint paint = new Paint();

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager pager, int position) {
        this.pager = pager;
        // Moves the pager first, then sets position directly, since the scroll listener is not
        // attached yet.
        pager.setCurrentItem(position);
        this.position = position;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float offset, int offsetPixels) {
                ViewPagerIndicator.this.position = page + offset;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return;
        }
        // Width 300 with 3 pages gives 100 per tab, so position 1.5 draws from 150 to 250.
        float tabWidth = getWidth() / (float) pager.getAdapter().getCount();
        paint.setColor(getResources().getColor(R.color.colorAccent));
        canvas.drawRect(position * tabWidth, 0, (position + 1) * tabWidth, getHeight(), paint);
    }
}
