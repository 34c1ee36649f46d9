/*
 * Handler called with the view holder when a search result card is clicked.
 */
package com.landeza.gifmaker.ui

import com.drake.brv.BindingAdapter

object SearchResultItemClick {
    fun onItemClick(holder: BindingAdapter.BindingViewHolder, position: Int) {
    }
}
