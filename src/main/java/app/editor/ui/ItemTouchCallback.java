/*
 * Connects ItemTouchHelper gestures to an ItemMoveCallback: long-press drags in any direction are
 * forwarded as moves between adapter positions, and swipes as dismissals. The dragged holder is
 * told when it is picked up and when it is released. Every view holder handled here must implement
 * ItemTouchViewHolder, because onSelectedChanged and clearView cast to it.
 */
package app.editor.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

	public final ItemMoveCallback callback;

	public ItemTouchCallback(ItemMoveCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
		// A drop onto a row of another view type is refused, so the adapter is never asked to move
		// an item across types.
		if (viewHolder.getItemViewType() != target.getItemViewType()) {

			return false;
		}
		callback.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
		return true;
	}

	@Override
	public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
		//设置拖拽方向
		int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
		//不需要滑动
		return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
	}

	@Override
	public boolean isLongPressDragEnabled() {
		return true;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return true;
	}

	@Override
	public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
		callback.onItemDismissed(viewHolder.getAdapterPosition());
	}

	@Override
	public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
		// In the idle state no holder is passed, so only an active drag or swipe marks a holder as
		// selected. clearView later undoes that mark.
		if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
			ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
			if (itemViewHolder == null) return;
			itemViewHolder.onItemSelected();
		}
		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);
		ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
		itemViewHolder.onItemClear();
	}
}
