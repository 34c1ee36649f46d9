// Stand-in for the puzzle view library's PuzzleUtils (not served): the layouts offered for a number of pieces.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class PuzzleUtils {
    private PuzzleUtils() {
    }

    /**
     * New layouts for count pieces: one row, one column and, from three pieces, a grid by rows and a grid by
     * columns unless it is the same square (the last row or column shares its length among the pieces left). No layouts for fewer than one.
     */
    public static List<PuzzleLayout> getPuzzleLayouts(int count) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        if (count < 1) {
            return layouts;
        }
        layouts.add(new GridPuzzleLayout(grid(count, count, false)));
        if (count == 1) {
            return layouts;
        }
        layouts.add(new GridPuzzleLayout(grid(count, count, true)));
        if (count >= 3) {
            int across = (int) Math.ceil(Math.sqrt(count));
            layouts.add(new GridPuzzleLayout(grid(count, across, false)));
            if (count != across * across) {
                layouts.add(new GridPuzzleLayout(grid(count, across, true)));
            }
        }
        return layouts;
    }

    /** count cells, across per row (or per column when byColumns), the last line stretched. */
    private static List<RectF> grid(int count, int across, boolean byColumns) {
        List<RectF> cells = new ArrayList<>();
        int lines = (count + across - 1) / across;
        for (int line = 0; line < lines; line++) {
            int inLine = Math.min(across, count - line * across);
            for (int i = 0; i < inLine; i++) {
                float a0 = i / (float) inLine;
                float a1 = (i + 1) / (float) inLine;
                float l0 = line / (float) lines;
                float l1 = (line + 1) / (float) lines;
                cells.add(byColumns ? new RectF(l0, a0, l1, a1) : new RectF(a0, l0, a1, l1));
            }
        }
        return cells;
    }
}
