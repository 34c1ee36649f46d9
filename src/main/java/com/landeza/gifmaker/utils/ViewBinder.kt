package com.landeza.gifmaker.utils

import androidx.viewbinding.ViewBinding

/** A screen that fills its views from its binding once the binding is inflated. */
interface ViewBinder<VB : ViewBinding> {
    /**
     * Declared with the binding as receiver so implementations reach its views by name.
     */
    fun VB.bindView()
}
