/*
 * Function object that gives any DefaultDecoration it receives a divider of 16, with the flag set
 * true, in grid orientation.
 */
package com.landeza.gifmaker.ui

import com.drake.brv.DefaultDecoration
import com.drake.brv.annotaion.DividerOrientation

/**
 * Configures a divider between items.
 */
internal object DividerConfigurator : (DefaultDecoration) -> Unit {
    override fun invoke(divider: DefaultDecoration) {
        configureDivider(divider)
    }

    private fun configureDivider(divider: DefaultDecoration) {
        divider.setDivider(16, true)
        divider.orientation = DividerOrientation.GRID
    }
}
