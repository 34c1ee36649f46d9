// Stand-in for BRV's RecyclerView extensions in com.drake.brv.utils (com.drake.brv, not served as a jar): divider and setup.
package com.drake.brv.utils

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.DefaultDecoration
import com.drake.brv.divider as addDivider

/** Adds a [DefaultDecoration] configured by [block] to the list. */
fun RecyclerView.divider(block: DefaultDecoration.() -> Unit): RecyclerView = addDivider(block)

/** Gives the list a new [BindingAdapter] set up by [block] and returns it. */
fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val adapter = BindingAdapter()
    adapter.block(this)
    this.adapter = adapter
    return adapter
}
