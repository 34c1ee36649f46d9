// Stand-in for the puzzle view library's PuzzleLayout (not served): a layout of puzzle pieces, as areas laid out in the view's bounds.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

public interface PuzzleLayout {
    /** Number of areas, one per piece. */
    int getAreaCount();

    Area getArea(int index);

    /** Places the areas in bounds, with padding between and around them and corners rounded by radius. */
    void layout(RectF bounds, float padding, float radius);
}
