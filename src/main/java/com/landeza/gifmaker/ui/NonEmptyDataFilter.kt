/*
 * Returns true only when the wrapped list is non-null and has items; the adapter argument is not
 * used.
 */
package com.landeza.gifmaker.ui

import com.drake.brv.BindingAdapter
import com.landeza.gifmaker.model.Data

class NonEmptyDataFilter(private val list: List<Data>?) {
    fun invoke(receiver: BindingAdapter): Boolean {
        return list != null && list.isNotEmpty()
    }
}
