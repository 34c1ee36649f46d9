// Stand-in for BRV's DefaultDecoration (com.drake.brv, not served as a jar): even spacing around list or grid items.
package com.drake.brv

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

/**
 * Only leaves space; BRV's DefaultDecoration also draws the divider.
 */
class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private var size = 1

    var orientation: DividerOrientation = DividerOrientation.HORIZONTAL

    /** Divider size in dp when [dp] is true, else in pixels. */
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width.toFloat(), context.resources.displayMetrics).toInt()
        } else {
            width
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (orientation) {
            DividerOrientation.HORIZONTAL -> outRect.set(0, 0, 0, size)
            DividerOrientation.VERTICAL -> outRect.set(0, 0, size, 0)
            DividerOrientation.GRID -> outRect.set(size / 2, size / 2, size / 2, size / 2)
        }
    }
}

/** Adds a [DefaultDecoration] configured by [block] to the list. */
fun RecyclerView.divider(block: DefaultDecoration.() -> Unit): RecyclerView {
    val decoration = DefaultDecoration(context)
    decoration.block()
    addItemDecoration(decoration)
    return this
}
