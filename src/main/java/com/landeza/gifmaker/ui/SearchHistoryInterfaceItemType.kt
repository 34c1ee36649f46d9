package com.landeza.gifmaker.ui

/**
 * Gives every history row the same layout, whatever the receiver.
 */
class SearchHistoryInterfaceItemType(private val itemLayout: Int) : (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int {
        return itemLayout
    }
}
