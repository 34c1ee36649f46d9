package com.landeza.gifmaker.ui

internal class HistoryItemType1(
    private val itemType: Int,
) : (Any, Int) -> Int {
    /**
     * Every history item maps to the one fixed type, whatever the model or position.
     */
    override fun invoke(addInterfaceType: Any, position: Int): Int = getItemType(addInterfaceType, position)

    private fun getItemType(
        history: Any,
        index: Int,
    ): Int {
        return itemType
    }
}
