/*
 * Adds a checked state to WithIconTextView: the icon swaps between a checked and an unchecked
 * drawable, and the label can hold an integer count that adjustCount steps by one. setChecked is
 * the single place that pairs the flag with the icon. refreshIcon repaints the icon for a given
 * state without touching the flag, so the shown icon and the flag can differ.
 */
package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class CheckableWithIconTextView extends WithIconTextView {
    boolean checked;
    Drawable checkedIcon;
    Drawable uncheckedIcon;

    public CheckableWithIconTextView(Context context) {
        super(context);
    }

    /**
     * Reads cwitCheckedIcon and cwitUncheckedIcon; the view starts unchecked, so it shows the
     * unchecked icon.
     */
    public CheckableWithIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, com.drarator.www.acegearneo.R.styleable.CheckableWithIconTextView, 0,0);
        checkedIcon = a.getDrawable(com.drarator.www.acegearneo.R.styleable.CheckableWithIconTextView_cwitCheckedIcon);
        uncheckedIcon = a.getDrawable(com.drarator.www.acegearneo.R.styleable.CheckableWithIconTextView_cwitUncheckedIcon);
        a.recycle();
        setImageDrawable(uncheckedIcon);
    }

    public CheckableWithIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void toggle(){
        checked = !checked;
        setChecked(checked);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked){
            setImageDrawable(checkedIcon);
        }
        else {
            setImageDrawable(uncheckedIcon);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /** Shows the icon of the given state without changing the flag or the count. */
    public void refreshIcon(boolean checked) {
        setImageDrawable(checked ? checkedIcon : uncheckedIcon);
    }

    // Increments or decrements the number shown in the label
    public void adjustCount(boolean increase){
        // The label must hold a plain integer: for "12" with increase true it becomes "13", while
        // empty or non-numeric text makes Integer.parseInt throw NumberFormatException. No lower
        // bound is kept, so "0" decremented becomes "-1".
        int count = Integer.parseInt(label.getText().toString());
        if (increase){
            count++;
            label.setText(""+count);
        }
        else {
            count--;
            label.setText(""+count);
        }
    }
}
