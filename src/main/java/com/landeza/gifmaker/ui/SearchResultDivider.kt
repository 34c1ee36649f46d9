package com.landeza.gifmaker.ui

import com.drake.brv.DefaultDecoration
import com.drake.brv.annotaion.DividerOrientation

/**
 * Applies the spacing and grid orientation used by the search result list.
 */
object SearchResultDivider {
    fun configureDivider(divider: DefaultDecoration) {
        divider.v(16, true)
        divider.D(DividerOrientation.GRID)
    }
}
