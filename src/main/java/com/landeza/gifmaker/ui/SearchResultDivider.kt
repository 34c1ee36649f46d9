/*
 * Sets the search result divider to a size of 16, with the flag set to true, and to grid
 * orientation.
 */
package com.landeza.gifmaker.ui

import com.drake.brv.DefaultDecoration
import com.drake.brv.annotaion.DividerOrientation

object SearchResultDivider {
    fun configureDivider(divider: DefaultDecoration) {
        divider.setDivider(16, true)
        divider.orientation = DividerOrientation.GRID
    }
}
