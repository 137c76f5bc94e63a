package com.drarator.www.acegearneo.views.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space (in pixels) below every item of a list, and above the first one (the
 * same space, or the one given as firstTop).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int firstTop;

    public SpaceItemDecoration(int space) {
        this(space, space);
    }

    public SpaceItemDecoration(int space, int firstTop) {
        this.space = space;
        this.firstTop = firstTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = firstTop;
        }
    }
}
