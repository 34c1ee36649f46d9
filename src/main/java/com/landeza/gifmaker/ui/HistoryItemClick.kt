package com.landeza.gifmaker.ui

import history.SearchHistory
import com.drake.brv.BindingAdapter.BindingViewHolder

internal class HistoryItemClick(
    private val activity: SearchActivity,
) : (BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingViewHolder, position: Int) {
        onHistoryClick(holder)
    }

    private fun onHistoryClick(holder: BindingViewHolder) {
        // The row's model must be a SearchHistory; its query is searched again.
        val searchHistory = holder.a0<SearchHistory>()
        activity.runSearch(searchHistory.query())
    }
}
