/*
 * Lays out TagViews in rows that wrap from left to right. It also holds the cross setting and the
 * click listener that each new tag is built with. addTag, setTags and the removers change the
 * child list. onMeasure and onLayout then walk the visible children with the same wrap rule, so
 * the height that is measured is the height that is laid out. Each tag reports its clicks through
 * the listener and the container it gets in setListener.
 */
package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.drarator.www.acegearneo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A tag cloud: TagViews laid out left to right, wrapping onto the next line. The XML attribute
 * enableCross gives every tag a cross (see TagView).
 */
public class TagContainerLayout extends ViewGroup {
    private final int spacing;
    private boolean enableCross;
    private TagView.OnTagClickListener listener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 6dp between tags and between rows, in pixels; at density 2 it is 12.
        spacing = (int) (6 * getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagContainerLayout, defStyleAttr, 0);
        enableCross = a.getBoolean(R.styleable.TagContainerLayout_enableCross, false);
        a.recycle();
    }

    public void setTags(List<String> tags) {
        // Clearing first makes setTags a replace rather than an append; a null list leaves the
        // container empty.
        removeAllTags();
        if (tags != null) {
            for (String tag : tags) {
                addTag(tag);
            }
        }
    }

    public void addTag(String text) {
        TagView tagView = new TagView(getContext(), text, enableCross);
        // This captures the listener set at this moment; setOnTagClickListener re-applies a later
        // one to the tags already added.
        tagView.setListener(this, listener);
        addView(tagView);
    }

    /**
     * Later tags shift down one index; TagView looks up its position with indexOfChild at click
     * time, so the position it reports stays right.
     */
    public void removeTag(int position) {
        removeViewAt(position);
    }

    public void removeAllTags() {
        removeAllViews();
    }

    /**
     * Every child must be a TagView, or the cast in getTagText fails.
     */
    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            tags.add(getTagText(i));
        }
        return tags;
    }

    public String getTagText(int position) {
        return ((TagView) getChildAt(position)).getTagText();
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.listener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setListener(this, listener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width gives no limit, so all tags go on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), widthMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The x > 0 test keeps the first tag of a line from wrapping, so no empty line
            // appears. With 6px spacing, maxWidth 100 and widths 40, 40, 30, x goes to 46, then to
            // 92; 92 + 30 > 100, so the third tag starts a new line.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            // widest is taken before the trailing spacing is added, so the gap after the last tag
            // of a line is not counted.
            widest = Math.max(widest, x);
            x += spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Adds the last line, which the loop never closes, plus vertical padding; with no visible
        // tags the height is padding only.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Places the tags with the same rule as onMeasure, shifted by the padding; a change to one
     * wrap test must also be made to the other.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + width > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + width, y + child.getMeasuredHeight());
            x += width + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
