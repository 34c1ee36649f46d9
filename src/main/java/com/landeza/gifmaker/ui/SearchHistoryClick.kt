/*
 * Handles a tap on a search history row by reading that row's SearchHistory model and running a
 * new search with its stored content.
 */
package com.landeza.gifmaker.ui

import com.drake.brv.BindingAdapter
import com.landeza.gifmaker.db.SearchHistory

class SearchHistoryClick(private val fragment: SearchFragment) {
    fun onHistoryClick(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val keyword = holder.getModel<SearchHistory>().content
        fragment.search(keyword)
    }
}
