/*
 * Composes an icon and a text label, inflated from a layout, into a centered horizontal row filled
 * from the witIcon, witText and witTextColor attributes. setImageDrawable and setText forward to
 * the two children, and CheckableWithIconTextView uses the label field directly. Only the one- and
 * two-argument constructors inflate the children.
 */
package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;

public class WithIconTextView extends LinearLayout {
    ImageView icon;
    TextView label;

    public WithIconTextView(Context context) {
        this(context, null);
    }

    public WithIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WithIconTextView,0,0);
        // Attributes: witIcon is the icon, witText the text, and witTextColor the text color, which
        // defaults to warm grey.
        String label = typedArray.getString(R.styleable.WithIconTextView_witText);
        int textColor = typedArray.getColor(R.styleable.WithIconTextView_witTextColor,getResources().getColor(R.color.color_warm_grey));
        Drawable drawable = typedArray.getDrawable(R.styleable.WithIconTextView_witIcon);
        // All values are read before recycle. The local label shadows the field, which is assigned
        // through this.label.
        typedArray.recycle();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_text_with_icon,this,true);
        // The layout must hold the ImageView first and the TextView second, as these casts assume.
        icon = (ImageView) getChildAt(0);
        this.label = (TextView) getChildAt(1);
        icon.setImageDrawable(drawable);
        this.label.setText(label);
        this.label.setTextColor(textColor);
    }

    public WithIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageDrawable(Drawable drawable){
        icon.setImageDrawable(drawable);
    }

    public void setText(String str){
        label.setText(str);
    }
}
