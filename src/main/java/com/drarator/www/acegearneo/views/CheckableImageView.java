package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.p;
import android.util.AttributeSet;

public class CheckableImageView extends p{
    boolean checked;
    Drawable uncheckedDrawable;
    Drawable checkedDrawable;

    public CheckableImageView(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads the drawables: index 0 is the unchecked image and index 1 the
     * checked one. The view starts unchecked, so it shows index 0.
     */
    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, com.drarator.www.acegearneo.ResourceIds.Styleable.CheckableImageView, 0,0);
        uncheckedDrawable = a.getDrawable(0);
        checkedDrawable = a.getDrawable(1);
        setImageDrawable(uncheckedDrawable);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void toggle(){
        checked = !checked;
        setChecked(checked);
    }

    /**
     * Keeps the flag and the shown image in step. toggle() also goes through here.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked){
            setImageDrawable(checkedDrawable);
        }
        else {
            setImageDrawable(uncheckedDrawable);
        }
    }

    public boolean isChecked() {
        return checked;
    }
}
