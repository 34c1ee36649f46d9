// Stand-in for drag-select-recyclerview (not served as a jar): a RecyclerView that selects every item a drag passes over.
package com.afollestad.dragselectrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.selection.meta.SelectionHandler;

/**
 * Selects the item under the finger at each move and never deselects, so items skipped by a fast
 * drag stay as they were and dragging back leaves earlier items selected; the library selects the
 * range from the first item to the current one and scrolls near the edges.
 */
public class DragSelectRecyclerView extends RecyclerView {
    private boolean dragSelectActive;
    private int lastIndex = NO_POSITION;

    public DragSelectRecyclerView(Context context) {
        super(context);
    }

    public DragSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts (or stops) a drag selection at the given item; an adapter that is a
     * SelectionHandler gets the items the finger passes over selected.
     */
    public boolean setDragSelectActive(boolean active, int initialSelection) {
        if (active && dragSelectActive) {
            return false;
        }
        dragSelectActive = active;
        lastIndex = initialSelection;
        if (active && getAdapter() instanceof SelectionHandler) {
            ((SelectionHandler) getAdapter()).setSelected(initialSelection, true);
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!dragSelectActive) {
            return super.dispatchTouchEvent(e);
        }
        if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragSelectActive = false;
            lastIndex = NO_POSITION;
            return true;
        }
        int index = itemIndexAt(e.getX(), e.getY());
        if (index != NO_POSITION && index != lastIndex && getAdapter() instanceof SelectionHandler) {
            ((SelectionHandler) getAdapter()).setSelected(index, true);
            lastIndex = index;
        }
        return true;
    }

    /** Items are this view's children, or the children of its rows in a grid. */
    private int itemIndexAt(float x, float y) {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean inChild = x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom();
            if (getLayoutManager() instanceof GridLayoutManager && getAdapter() != null
                    && getChildCount() < getAdapter().getItemCount()) {
                android.view.ViewGroup row = (android.view.ViewGroup) child;
                for (int j = 0; j < row.getChildCount(); j++) {
                    View item = row.getChildAt(j);
                    if (inChild && x - child.getLeft() >= item.getLeft() && x - child.getLeft() < item.getRight()) {
                        return index < getAdapter().getItemCount() ? index : NO_POSITION;
                    }
                    index++;
                }
            } else {
                if (inChild) {
                    return index;
                }
                index++;
            }
        }
        return NO_POSITION;
    }
}
