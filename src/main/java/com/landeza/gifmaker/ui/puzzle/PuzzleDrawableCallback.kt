package com.landeza.gifmaker.ui.puzzle

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.xiaopo.flying.puzzle.PuzzleView

/**
 * Lets an animated drawable in a puzzle piece run: its frame changes redraw the puzzle view, its
 * next frames are scheduled on the main thread.
 */
class PuzzleDrawableCallback(private val puzzleView: PuzzleView) : Drawable.Callback {
    private val handler = Handler(Looper.getMainLooper())

    override fun invalidateDrawable(who: Drawable) {
        // Redraws the whole puzzle view, as the piece holding the drawable isn't known here.
        puzzleView.invalidate()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        // `when` is in uptime milliseconds, the clock postAtTime uses; the drawable is the token.
        handler.postAtTime(what, who, `when`)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        // Removes only this drawable's runnable, matched by the token set in scheduleDrawable.
        handler.removeCallbacks(what, who)
    }
}
