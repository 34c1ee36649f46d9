package com.landeza.gifmaker.ui

import app.binding.FragmentSearchBinding
import kotlinx.coroutines.delay

/**
 * Focuses the search input after a short delay, then refreshes the search history.
 */
internal suspend fun focusSearchInput(binding: FragmentSearchBinding, activity: SearchActivity) {
    // Focus is requested only after the 200 ms pause, and history refreshes only after focus.
    delay(200)
    binding.editText.requestFocus()
    activity.refreshSearchHistory()
}
