// Stand-in for the puzzle view library's straight layouts (not served): areas given as fractions of the puzzle.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

class GridPuzzleLayout implements PuzzleLayout {
    private final List<Area> areas = new ArrayList<>();

    GridPuzzleLayout(List<RectF> fractions) {
        for (RectF f : fractions) {
            areas.add(new Area(f));
        }
    }

    @Override
    public int getAreaCount() {
        return areas.size();
    }

    @Override
    public Area getArea(int index) {
        return areas.get(index);
    }

    @Override
    public void layout(RectF bounds, float padding, float radius) {
        for (Area area : areas) {
            area.layout(bounds, padding, radius);
        }
    }
}
