/*
 * Long-click handler for search result rows: it shows a DataOptionsDialog for the pressed result
 * on the activity's fragment manager.
 */
package com.landeza.gifmaker.ui

import com.drake.brv.BindingAdapter.BindingViewHolder
import com.landeza.gifmaker.model.Data

internal class SearchItemLongClick(
    private val activity: SearchActivity,
) : (BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingViewHolder, position: Int) {
        onItemLongClick(holder)
    }

    private fun onItemLongClick(holder: BindingViewHolder) {
        val data = holder.getModel<Data>()
        // A null tag adds the dialog without a name to find it by later.
        DataOptionsDialog.create(data).show(
            activity.getSupportFragmentManager(),
            null,
        )
    }
}
