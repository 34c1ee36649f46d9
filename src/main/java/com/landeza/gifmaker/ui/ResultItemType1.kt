package com.landeza.gifmaker.ui

internal class ResultItemType1(
    private val itemType: Int,
) : (Any, Int) -> Int {
    /**
     * Every item gets the same fixed type, whatever the model or position.
     */
    override fun invoke(addInterfaceType: Any, position: Int): Int = getItemType(addInterfaceType, position)

    private fun getItemType(
        data: Any,
        index: Int,
    ): Int {
        return itemType
    }
}
