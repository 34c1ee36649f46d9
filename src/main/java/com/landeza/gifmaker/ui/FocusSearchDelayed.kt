/*
 * Suspends for 200 ms without blocking, then focuses the search box and opens the keyboard.
 */
package com.landeza.gifmaker.ui

import app.binding.FragmentSearchBinding
import kotlinx.coroutines.delay

suspend fun focusSearchDelayed(binding: FragmentSearchBinding, fragment: SearchFragment) {
    delay(200L)
    binding.editText.requestFocus()
    fragment.showKeyboard()
}
