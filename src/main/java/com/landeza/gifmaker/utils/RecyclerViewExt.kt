/*
 * Builds a ViewRecycleAdapter, runs block on it, then attaches and returns it.
 */
package com.landeza.gifmaker.utils

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.initAdapter(block: ViewRecycleAdapter.(RecyclerView) -> Unit): ViewRecycleAdapter {
    return ViewRecycleAdapter().let {
        block(it, this)
        adapter = it
        it
    }
}
