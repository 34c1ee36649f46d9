/*
 * Extends the library BindingAdapter with one optional callback that runs after the base handling
 * on each holder being recycled. Setting the callback again replaces the previous one.
 */
package com.landeza.gifmaker.utils

import com.drake.brv.BindingAdapter

class ViewRecycleAdapter : BindingAdapter() {

    private var onViewRecycled: (BindingAdapter.BindingViewHolder.() -> Unit)? = null

    fun setOnViewRecycled(block: BindingAdapter.BindingViewHolder.() -> Unit) {
        onViewRecycled = block
    }

    override fun onViewRecycled(holder: BindingViewHolder) {
        super.onViewRecycled(holder)
        onViewRecycled?.invoke(holder)
    }
}
