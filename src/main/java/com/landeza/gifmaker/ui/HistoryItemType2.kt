package com.landeza.gifmaker.ui

internal class HistoryItemType2(
    private val itemType: Int,
) : (Any, Int) -> Int {
    /**
     * Ignores both arguments and always returns the constructor's type.
     */
    override fun invoke(receiver: Any, position: Int): Int = getItemType(receiver, position)

    private fun getItemType(
        history: Any,
        index: Int,
    ): Int {
        return itemType
    }
}
