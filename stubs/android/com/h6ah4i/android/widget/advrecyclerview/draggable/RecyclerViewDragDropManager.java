// A plain stand-in for the drag-and-drop list library (no registry serves it for the support
// library), on the support library's ItemTouchHelper.
package com.h6ah4i.android.widget.advrecyclerview.draggable;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets the rows of a list be dragged up and down: a long press (or a move, if set) starts the drag
 * when the adapter's onCheckCanStartDrag agrees; each step asks onCheckCanDrop and the range, then
 * moves the row with onMoveItem.
 */
public class RecyclerViewDragDropManager {
    private boolean initiateOnLongPress = true;
    private boolean initiateOnMove = true;
    private DraggableItemAdapter adapter;
    private int from = RecyclerView.NO_POSITION;

    public void setInitiateOnLongPress(boolean initiateOnLongPress) {
        this.initiateOnLongPress = initiateOnLongPress;
    }

    public void setInitiateOnMove(boolean initiateOnMove) {
        this.initiateOnMove = initiateOnMove;
    }

    /** The adapter is used as it is; the manager keeps it to ask about drags. */
    public RecyclerView.Adapter createWrappedAdapter(RecyclerView.Adapter adapter) {
        this.adapter = (DraggableItemAdapter) adapter;
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void attachRecyclerView(RecyclerView recyclerView) {
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
                int position = holder.getAdapterPosition();
                boolean can = adapter != null && position != RecyclerView.NO_POSITION
                        && adapter.onCheckCanStartDrag(holder, position, 0, 0);
                return makeMovementFlags(can ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return initiateOnLongPress || initiateOnMove;
            }

            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
                int to = target.getAdapterPosition(), at = holder.getAdapterPosition();
                ItemDraggableRange range = adapter.onGetItemDraggableRange(holder, at);
                if ((range != null && !range.checkInRange(to)) || !adapter.onCheckCanDrop(at, to)) return false;
                adapter.onMoveItem(at, to);
                rv.getAdapter().notifyItemMoved(at, to);
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
                super.onSelectedChanged(holder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) {
                    from = holder.getAdapterPosition();
                    adapter.onItemDragStarted(from);
                }
            }

            @Override
            public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
                super.clearView(rv, holder);
                if (from != RecyclerView.NO_POSITION) {
                    adapter.onItemDragFinished(from, holder.getAdapterPosition(), true);
                    from = RecyclerView.NO_POSITION;
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
    }
}
