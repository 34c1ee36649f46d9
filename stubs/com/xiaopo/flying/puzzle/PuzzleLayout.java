// Stand-in for the puzzle view library's PuzzleLayout (not served): a layout of puzzle pieces.
package com.xiaopo.flying.puzzle;

public interface PuzzleLayout {
}
