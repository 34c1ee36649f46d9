/*
 * Maps every item at every position to the single layout passed in.
 */
package com.landeza.gifmaker.ui

class SearchHistoryItemType(private val itemLayout: Int) : (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int {
        return itemLayout
    }
}
