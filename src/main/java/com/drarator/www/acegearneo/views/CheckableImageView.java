/*
 * Shows one of two drawables according to a checked flag. The two-argument constructor reads both
 * drawables from the CheckableImageView styleable. toggle inverts the flag and hands it to
 * setChecked, which stores it and swaps the image, and isChecked reads the flag back.
 */
package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CheckableImageView extends AppCompatImageView{
    boolean checked;
    Drawable uncheckedDrawable;
    Drawable checkedDrawable;

    public CheckableImageView(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads the drawables: uncheckedDrawable is the unchecked image and
     * checkedDrawable the checked one. The view starts unchecked, so it shows uncheckedDrawable.
     */
    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, com.drarator.www.acegearneo.R.styleable.CheckableImageView, 0,0);
        uncheckedDrawable = a.getDrawable(com.drarator.www.acegearneo.R.styleable.CheckableImageView_uncheckedDrawable);
        checkedDrawable = a.getDrawable(com.drarator.www.acegearneo.R.styleable.CheckableImageView_checkedDrawable);
        // The typed array is recycled only after both drawables have been read, and it must not be
        // used afterwards.
        a.recycle();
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
     * Setting the same state again still reassigns the image, so a call also serves to refresh it.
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
