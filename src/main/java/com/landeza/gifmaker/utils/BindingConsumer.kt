/*
 * Declares a contract for types that fill a data binding through an extension on it.
 */
package com.landeza.gifmaker.utils

import androidx.databinding.ViewDataBinding

interface BindingConsumer<VB : ViewDataBinding> {
    fun VB.bind()
}
