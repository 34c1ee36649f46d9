/*
 * Returns the layout passed in for any item and any position, whatever the receiver.
 */
package com.landeza.gifmaker.ui

class SearchResultItemType(private val itemLayout: Int) : (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int {
        return itemLayout
    }
}
