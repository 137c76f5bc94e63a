// A plain stand-in for the drag-and-drop list library (no registry serves it for the support
// library): the adapter side that RecyclerViewDragDropManager asks.
package com.h6ah4i.android.widget.advrecyclerview.draggable;

import android.support.v7.widget.RecyclerView;

/** What a list that can be reordered by dragging answers about its rows. */
public interface DraggableItemAdapter<VH extends RecyclerView.ViewHolder> {
    boolean onCheckCanStartDrag(VH holder, int position, int x, int y);

    ItemDraggableRange onGetItemDraggableRange(VH holder, int position);

    void onMoveItem(int fromPosition, int toPosition);

    boolean onCheckCanDrop(int draggingPosition, int dropPosition);

    void onItemDragStarted(int position);

    void onItemDragFinished(int fromPosition, int toPosition, boolean result);
}
