// Stand-in for the list divider library (not served), with the members the app calls: a line of a
// colour and size under each row of a vertical list, optionally inset from the left and right.
package com.yqritc.recyclerview.flexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size, left, right;

    private HorizontalDividerItemDecoration(Builder b) {
        paint.setColor(b.color);
        size = b.size;
        left = b.left;
        right = b.right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Draws under every row, the last included, where the library skips the last unless
        // showLastDivider() is called.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft() + left, child.getBottom(), parent.getWidth() - parent.getPaddingRight() - right,
                    child.getBottom() + size, paint);
        }
    }

    public static class Builder {
        /**
         * With no colour set, this draws black; the library uses the theme's listDivider drawable.
         */
        int color = 0xff000000, size = 1, left, right;

        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder margin(int left, int right) {
            this.left = left;
            this.right = right;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
