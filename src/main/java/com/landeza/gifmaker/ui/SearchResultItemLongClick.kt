/*
 * Handler called with the view holder when a search result card is long-pressed.
 */
package com.landeza.gifmaker.ui

import com.drake.brv.BindingAdapter

object SearchResultItemLongClick {
    fun onItemLongClick(holder: BindingAdapter.BindingViewHolder, position: Int) {
    }
}
