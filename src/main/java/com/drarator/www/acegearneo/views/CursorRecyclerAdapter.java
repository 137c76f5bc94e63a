package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView adapter over a database Cursor: one row per cursor row. Subclasses create the
 * holders and bind each one with the cursor already moved to that row.
 */
public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected Cursor cursor;

    public CursorRecyclerAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (cursor == null || !cursor.moveToPosition(position)) {
            throw new IllegalStateException("no cursor row at position " + position);
        }
        onBindViewHolder(holder, cursor);
    }

    @Override
    public int getItemCount() {
        // A null cursor (for example, a failed query) gives an empty grid.
        return cursor == null ? 0 : cursor.getCount();
    }
}
