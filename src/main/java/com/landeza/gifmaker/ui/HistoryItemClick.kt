/*
 * Click handler for search history rows: it reruns the search for the tapped entry's stored text
 * through the activity.
 */
package com.landeza.gifmaker.ui

import com.landeza.gifmaker.db.SearchHistory
import com.drake.brv.BindingAdapter.BindingViewHolder

internal class HistoryItemClick(
    private val activity: SearchActivity,
) : (BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingViewHolder, position: Int) {
        onHistoryClick(holder)
    }

    private fun onHistoryClick(holder: BindingViewHolder) {
        // The entry comes from the holder's bound model; the position argument is unused.
        val searchHistory = holder.getModel<SearchHistory>()
        activity.runSearch(searchHistory.content)
    }
}
