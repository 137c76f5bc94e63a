/*
 * Splits the spacing between each cell's left and right insets by column, so the gaps between
 * columns and at both edges all equal spacing. Only the first row gets a top inset; every row gets
 * a bottom one.
 */
package com.drarator.www.acegearneo.views.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing (in pixels) between the cells of a grid with spanCount columns, and around its edges.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;

    public GridSpaceItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position get no offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // With 3 columns and spacing 12, the columns get left/right 12/4, 8/8 and 4/12, so each
        // inner gap is 4+8 or 8+4 = 12.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
