/*
 * When the expanded flag is set, the grid measures its height against a very large AT_MOST limit
 * so all rows are laid out, and records that height in its layout params. Otherwise it measures
 * normally.
 */
package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * 内部没有滚动条的GridView
 */

public class ExpandableHeightGridView extends GridView {

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    boolean expanded = false;

    public boolean isExpanded(){
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        if(isExpanded())
        {
            // Integer.MAX_VALUE >> 7 is 16777215, a cap that stays within the MeasureSpec size
            // bits.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 7,MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Only stores the flag; it takes effect on the next measure pass, which this method does not
     * request.
     */
    public void setExpanded(boolean expand){
        this.expanded = expand;
    }
}
