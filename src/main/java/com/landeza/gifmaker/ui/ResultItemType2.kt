package com.landeza.gifmaker.ui

internal class ResultItemType2(
    private val itemType: Int,
) : (Any, Int) -> Int {
    /**
     * Ignores both arguments and always returns the type given to the constructor.
     */
    override fun invoke(receiver: Any, position: Int): Int = getItemType(receiver, position)

    private fun getItemType(
        data: Any,
        index: Int,
    ): Int {
        return itemType
    }
}
