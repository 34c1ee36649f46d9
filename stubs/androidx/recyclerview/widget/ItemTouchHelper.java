// Stand-in for androidx recyclerview's ItemTouchHelper (not served as a jar): the Callback that a
// list's drag and swipe handling calls, with its movement flags.
package androidx.recyclerview.widget;

/**
 * This stub has no constructor taking a Callback and no attachToRecyclerView, so no drag or swipe
 * ever reaches a Callback.
 */
public class ItemTouchHelper {
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;

    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    public abstract static class Callback {
        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        /** The directions of each action state, a byte each: idle, swipe, drag. */
        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return (swipeFlags | dragFlags)
                    | (swipeFlags << (ACTION_STATE_SWIPE * 8))
                    | (dragFlags << (ACTION_STATE_DRAG * 8));
        }

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        /** Puts the item view back where the drag or swipe took it from. */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationX(0);
            viewHolder.itemView.setTranslationY(0);
        }
    }
}
