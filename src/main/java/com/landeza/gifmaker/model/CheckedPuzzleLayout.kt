package com.landeza.gifmaker.model

import com.xiaopo.flying.puzzle.PuzzleLayout

/** A puzzle layout choice and whether it is the chosen one. */
data class CheckedPuzzleLayout(val puzzleLayout: PuzzleLayout, val isChecked: Boolean = false)
