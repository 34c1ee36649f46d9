/*
 * Gives every grid cell equal left and right spacing and chooses the top and bottom spacing by
 * row. The first row sits further from the top, and items after the last complete row get their
 * own bottom gap. Both sizes are converted once, in the constructor, and then read on every offset
 * query.
 */
package picker.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import util.DisplayUtils;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public int bottomSpacing;

    public GridSpacingDecoration(Context context, int span, int spacing, int bottomSpacing) {
        this.spanCount = span;
        // The dp arguments are converted to pixels once, through DisplayUtils.dpToPx, so
        // getItemOffsets does no conversion.
        this.spacing = DisplayUtils.dpToPx(context, spacing);
        this.bottomSpacing = DisplayUtils.dpToPx(context, bottomSpacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);

        int totalNum = state.getItemCount();

        // This is the index of the last item in the last complete row. With 10 items and 3 spans,
        // 10 / 3 = 3 full rows, so 3 * 3 - 1 = 8 and only position 9 counts as trailing. With 9
        // items the value is also 8, so no item gets bottomSpacing. spanCount must be non-zero, or
        // this division throws.
        int lastItemPos = (totalNum / spanCount) * spanCount - 1;

        // The trailing check runs before the first-row check. When there are fewer items than
        // spans (2 items and 3 spans gives -1), those items get bottomSpacing and a single top gap
        // instead of the doubled one.
        int childView = parent.getChildAdapterPosition(view);

        // items after the last full row get the bottom spacing, the first row a doubled top spacing
        if (childView > lastItemPos) {

            outRect.left = spacing;
            outRect.right = spacing;
            outRect.top = spacing;
            outRect.bottom = bottomSpacing;

        } else if (childView < spanCount) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.top = spacing * 2;
            outRect.bottom = spacing;
        } else {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.top = spacing;
            outRect.bottom = spacing;
        }
    }
}
