package com.landeza.gifmaker.ui

import app.binding.FragmentSearchBinding
import com.drake.brv.PageRefreshLayout
import kotlinx.coroutines.CoroutineScope

/**
 * Searches for the text in the search input and adds the results to the layout.
 */
internal suspend fun CoroutineScope.loadSearchResults(
    activity: SearchActivity,
    binding: FragmentSearchBinding,
    layout: PageRefreshLayout,
) {
    val resultOrNull =
        runCatching {
            val repository = activity.gifSearchRepository()
            // The query is the input's current text; h() on the result adapter is passed as the
            // second search argument.
            val response = repository.search(binding.editText.text.toString(), activity.searchResultAdapter.h())
            response.results()
        }
    // On failure nothing is added, and the exception is dropped here.
    resultOrNull
        .onSuccess { result ->
            layout.addData(result, hasMore = HasResultsCheck(result))
        }
}
