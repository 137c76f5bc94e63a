// A plain stand-in for the drag-and-drop list library: the rows a dragged row may move between.
package com.h6ah4i.android.widget.advrecyclerview.draggable;

/** Positions start to end (both included); a null range means the whole list. */
public class ItemDraggableRange {
    private final int start, end;

    public ItemDraggableRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public boolean checkInRange(int position) {
        return position >= start && position <= end;
    }
}
