package com.landeza.gifmaker.ui

/**
 * Returns the same layout for every position, whatever the receiver is.
 */
class SearchResultInterfaceItemType(private val itemLayout: Int) : (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int {
        return itemLayout
    }
}
