/*
 * Sets up the search results adapter: Data items get the item_meme layout through
 * SearchResultItemType, and clicks and long presses on card_meme go to the two handler objects.
 */
package com.landeza.gifmaker.ui

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.landeza.gifmaker.R
import com.landeza.gifmaker.model.Data
import java.lang.reflect.Modifier

object SearchResultSetup {
    fun setupAdapter(adapter: BindingAdapter, recyclerView: RecyclerView) {
        // Interfaces are registered as interface types, classes go straight into the type pool
        if (Modifier.isInterface(Data::class.java.modifiers)) {
            adapter.addInterfaceType(Data::class.java, SearchResultItemType(R.layout.item_meme))
        } else {
            adapter.typePool.put(Data::class.java, SearchResultItemType(R.layout.item_meme))
        }
        adapter.onClick(R.id.card_meme) { SearchResultItemClick.onItemClick(this, it) }
        adapter.onLongClick(R.id.card_meme) { SearchResultItemLongClick.onItemLongClick(this, it) }
    }
}
