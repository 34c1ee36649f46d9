package com.landeza.gifmaker.ui

import com.drake.brv.BindingAdapter
import entity.SearchHistory

class SearchHistoryClick(private val fragment: SearchFragment) {
    fun onHistoryClick(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // Assumes every history item's model is a SearchHistory; any other type throws a
        // ClassCastException.
        val keyword = (holder.a0() as SearchHistory).keyword
        fragment.search(keyword)
    }
}
