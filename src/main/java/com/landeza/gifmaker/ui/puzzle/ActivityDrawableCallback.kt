package com.landeza.gifmaker.ui.puzzle

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper

/**
 * Callback of a GIF put into the puzzle by a replace: its frame changes redraw the screen's
 * puzzle view, its next frames are scheduled on the main thread.
 */
class ActivityDrawableCallback(private val activity: GifPuzzleActivity) : Drawable.Callback {
    private val handler = Handler(Looper.getMainLooper())

    override fun invalidateDrawable(who: Drawable) {
        // Redraws the whole puzzle view; the binding is read again at every frame change.
        activity.binding.puzzleView.invalidate()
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
