/*
 * Sets item offsets for an even grid: no gap above the first row, spacing above each later row,
 * and horizontal gaps split so the first and last columns lose equal width. pendingGap carries
 * state from a first-column item to the next middle item, so the result depends on items being
 * measured left to right.
 */
package app.editor.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

/**
 * 实现帧(列表)布局之间的间隙
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

	public int spacing;
	public int spanCount;

	/**
	 * 轴向跨度挂起
	 */
	public boolean pendingGap = false;

	public GridSpacingItemDecoration(int spacing, int spanCount) {
		this.spacing = spacing;
		this.spanCount = spanCount;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, View itemView, RecyclerView parent, @NonNull RecyclerView.State state) {

		float measuredWidth = parent.getWidth();
		// spaceWidth is each item's share of the row's gaps. With width 1000, span 3 and spacing
		// 30 it is 333 - 313 = 20, giving left/right offsets of 0/20, 10/10 and 20/0.
		int spaceWidth = parent.getWidth() / spanCount - (int) ((measuredWidth - (spanCount - 1) * spacing) / spanCount);

		int position = parent.getChildAdapterPosition(itemView);

		if (position < spanCount) {
			outRect.top = 0;
		} else {
			outRect.top = spacing;
		}

		if (position % spanCount == 0) {
			outRect.left = 0;
			outRect.right = (int) (spaceWidth);
			pendingGap = true;
		} else if ((position + 1) % spanCount == 0) {
			pendingGap = false;
			outRect.right = 0;
			outRect.left = (int) (spaceWidth);
		} else {
			//表示挂起
			if (pendingGap) {
				pendingGap = false;
				outRect.left = spacing - (int) (spaceWidth);
				if ((position + 2) % spanCount == 0) {
					outRect.right = spacing - (int) (spaceWidth);
				} else {
					outRect.right = spacing / 2;
				}
			} else {
				if ((position + 2) % spanCount == 0) {
					outRect.left = spacing / 2;
					outRect.right = spacing - (int) (spaceWidth);
				} else {
					outRect.left = spacing / 2;
					outRect.right = spacing / 2;
				}
			}
		}

		outRect.bottom = 0;

	}

}
