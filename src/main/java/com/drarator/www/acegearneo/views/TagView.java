package com.drarator.www.acegearneo.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;

/**
 * One tag of a TagContainerLayout: its text in a rounded outline, with a "×" at its right end
 * when the container shows crosses. A tap on the cross, a tap or a long press on the rest go to
 * the container's OnTagClickListener with the tag's position.
 */
public class TagView extends TextView {
    private final String tagText;
    private final boolean crossEnabled;
    private float touchX;

    public TagView(Context context, String tagText, boolean crossEnabled) {
        super(context);
        this.tagText = tagText;
        this.crossEnabled = crossEnabled;
        setText(crossEnabled ? tagText + "  ×" : tagText);
        int color = getResources().getColor(R.color.colorAccent);
        setTextColor(color);
        setTextSize(13);
        float density = getResources().getDisplayMetrics().density;
        setPadding((int) (10 * density), (int) (4 * density), (int) (10 * density), (int) (4 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xffffffff);
        background.setStroke((int) Math.max(1, density), color);
        background.setCornerRadius(12 * density);
        setBackground(background);
    }

    public String getTagText() {
        return tagText;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        return super.onTouchEvent(event);
    }

    void setListener(final TagContainerLayout container, final OnTagClickListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = container.indexOfChild(TagView.this);
                // The cross takes the right end of the tag, as wide as the tag is high.
                if (crossEnabled && touchX >= getWidth() - getHeight()) {
                    listener.onTagCrossClick(position);
                } else {
                    listener.onTagClick(position, tagText);
                }
            }
        });
        setOnLongClickListener(listener == null ? null : new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onTagLongClick(container.indexOfChild(TagView.this), tagText);
                return true;
            }
        });
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }
}
