package com.landeza.gifmaker.ui

import com.drake.brv.BindingAdapter
import com.landeza.gifmaker.model.Data

/**
 * Reports whether the loaded page returned any items.
 */
internal class HasResultsCheck(private val list: List<Data>?) : (BindingAdapter) -> Boolean {
    /**
     * A null or empty page reports no more pages, so paging stops there.
     */
    override fun invoke(adapter: BindingAdapter): Boolean = !list.isNullOrEmpty()
}
