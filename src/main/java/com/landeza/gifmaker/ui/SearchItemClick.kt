/*
 * Click handler for search result rows: it opens MemeSaveActivity for the tapped result, passing
 * its Data as the "data" extra.
 */
package com.landeza.gifmaker.ui

import android.content.Intent
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.landeza.gifmaker.model.Data

internal class SearchItemClick(
    private val activity: SearchActivity,
) : (BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingViewHolder, position: Int) {
        onItemClick(holder)
    }

    private fun onItemClick(holder: BindingViewHolder) {
        // The holder's bound model, not the position, supplies the result.
        val data = holder.getModel<Data>()
        val intent =
            Intent(activity, MemeSaveActivity::class.java).apply {
                // The receiving screen must read this same "data" key.
                putExtra("data", data)
            }
        activity.startActivity(intent)
    }
}
