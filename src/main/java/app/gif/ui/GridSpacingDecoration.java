/*
 * Spaces grid items. The first row gets no top offset, and later rows are pushed down by spacing.
 * Horizontal offsets depend on the column, and edge columns sit flush with the parent. The mutable
 * afterLeftEdge flag is set when a first-column item is measured and read by the next middle item,
 * so results depend on items being offset in adapter order.
 */
package app.gif.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int spanCount;
    public boolean afterLeftEdge  = false;

    public GridSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Example: width 1000, spacing 10, spanCount 4 gives (1000 - 30) / 4 = 242 after
        // truncation, itemWidth 250 and indexSubWidth 8. Columns then get left/right offsets of
        // 0/8, 2/5, 5/2 and 8/0.
        int computeItemSpace = (int) ((parent.getWidth() - spacing * (spanCount - 1) * 1f) / spanCount);
        int itemWidth = parent.getWidth() / spanCount;
        // How much narrower each item becomes once the spacing is taken out.
        int indexSubWidth =  itemWidth - computeItemSpace;

        int position = parent.getChildAdapterPosition(view);

        // The first spanCount positions form the top row.
        if (position < spanCount) {
            outRect.top = 0;
        } else {
            outRect.top = spacing;
        }

        if (position % spanCount == 0) {
            outRect.left = 0;
            outRect.right = indexSubWidth;
            afterLeftEdge = true;
        } else if ((position + 1) % spanCount == 0) {
            afterLeftEdge = false;
            outRect.right = 0;
            outRect.left = indexSubWidth;
        } else {
            // This is the column right after the first one.
            if (afterLeftEdge) {
                afterLeftEdge = false;
                outRect.left = spacing - indexSubWidth;

                // When that column is also second-to-last (for example spanCount 3), both of its
                // sides get spacing - indexSubWidth.
                if ((position + 2) % spanCount == 0) {
                    outRect.right = spacing - indexSubWidth;
                } else {
                    outRect.right = spacing / 2;
                }
            } else {
                if ((position + 2) % spanCount == 0){
                    afterLeftEdge = false;
                    outRect.left = spacing / 2;
                    outRect.right = spacing - indexSubWidth;
                } else {
                    afterLeftEdge = false;
                    outRect.left = spacing / 2;
                    outRect.right = spacing / 2;
                }
            }
        }
        // Vertical gaps come only from the top offset.
        outRect.bottom = 0;
    }

}
