// Stand-in for androidx recyclerview (not served as a jar): lays out every item of the adapter at once,
// in a column, a row or a grid of the layout manager's span count; nothing is recycled.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class RecyclerView extends LinearLayout {
    public static final int NO_POSITION = -1;
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    /**
     * Null until set, whereas the real list starts with a DefaultItemAnimator.
     */
    private ItemAnimator itemAnimator;
    private final WeakHashMap<View, ViewHolder> holders = new WeakHashMap<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // app:layoutManager names the layout manager in XML (a grid takes app:spanCount columns)
        String manager = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "layoutManager");
        if (manager != null) {
            layoutManager = manager.endsWith("GridLayoutManager")
                    ? new GridLayoutManager(context, attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "spanCount", 1))
                    : new LinearLayoutManager(context);
        }
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    /** Items are laid out at once and never animated; the animator is ignored. */
    private boolean hasFixedSize;

    /** A hint that item changes do not change the list's own size; every item is laid out here anyway. */
    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return hasFixedSize;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        // Items already shown keep their margins until the next rebuild; the real list lays them
        // out again at once.
        decorations.add(decoration);
    }

    public void setAdapter(Adapter adapter) {
        releaseHolders();
        if (this.adapter != null) {
            this.adapter.attached.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attached.add(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Nothing is animated here, so the animator is only kept. */
    public void setItemAnimator(ItemAnimator animator) {
        this.itemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        releaseHolders();
        removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        int span = layoutManager.getSpanCount();
        setOrientation(span > 1 ? VERTICAL : layoutManager.orientation);
        LinearLayout row = null;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewGroup parent = span > 1 ? (row == null ? new LinearLayout(getContext()) : row) : this;
            int viewType = adapter.getItemViewType(position);
            ViewHolder holder = adapter.onCreateViewHolder(parent, viewType);
            holder.viewType = viewType;
            holder.position = position;
            holder.owner = this;
            holders.put(holder.itemView, holder);
            adapter.onBindViewHolder(holder, position);
            if (span > 1) {
                if (row == null) {
                    row = (LinearLayout) parent;
                    addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                // A cell keeps a height of its own, as the item's layout or adapter gave it.
                ViewGroup.LayoutParams own = holder.itemView.getLayoutParams();
                int height = own != null && own.height > 0 ? own.height : LayoutParams.WRAP_CONTENT;
                row.addView(holder.itemView, decorate(holder.itemView, new LayoutParams(0, height, 1f)));
                if (row.getChildCount() == span) {
                    row = null;
                }
            } else if (decorations.isEmpty()) {
                addView(holder.itemView);
            } else {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                addView(holder.itemView, decorate(holder.itemView, lp == null
                        ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                        : new LayoutParams(lp)));
            }
        }
        // A last grid row that is not full keeps empty cells so every cell has the same width.
        while (row != null && row.getChildCount() < span) {
            row.addView(new View(getContext()), new LayoutParams(0, 0, 1f));
        }
    }

    /** The items shown are dropped before a rebuild; their adapter hears of each one. */
    @SuppressWarnings("unchecked")
    private void releaseHolders() {
        List<ViewHolder> shown = new ArrayList<>(holders.values());
        holders.clear();
        if (adapter != null) {
            for (ViewHolder holder : shown) {
                adapter.onViewRecycled(holder);
            }
        }
    }

    /** The decorations' offsets of an item, added up, as its margins. */
    private LayoutParams decorate(View itemView, LayoutParams lp) {
        Rect total = new Rect();
        Rect offsets = new Rect();
        for (ItemDecoration decoration : decorations) {
            State state = new State();
            state.itemCount = adapter == null ? 0 : adapter.getItemCount();
            decoration.getItemOffsets(offsets, itemView, this, state);
            total.left += offsets.left;
            total.top += offsets.top;
            total.right += offsets.right;
            total.bottom += offsets.bottom;
        }
        lp.setMargins(total.left, total.top, total.right, total.bottom);
        return lp;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> attached = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** Called for each item view dropped from the list. */
        public void onViewRecycled(VH holder) {
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(attached)) {
                view.rebuild();
            }
        }

        /**
         * Every notify call rebuilds all items here, and onViewRecycled runs for each; the real
         * list rebinds only the items named.
         */
        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int viewType;
        RecyclerView owner;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }

        public final int getItemViewType() {
            return viewType;
        }
    }

    public static class LayoutManager {
        int orientation = VERTICAL;

        int getSpanCount() {
            return 1;
        }
    }

    public abstract static class ItemDecoration {
        /** The space around an item; it is laid out as the item's margins. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** The adapter position of an item view of this list, or NO_POSITION. */
    public int getChildAdapterPosition(View child) {
        ViewHolder holder = holders.get(child);
        return holder == null || holder.owner != this ? NO_POSITION : holder.position;
    }

    public static class State {
        int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }

    public abstract static class ItemAnimator {
    }
}
