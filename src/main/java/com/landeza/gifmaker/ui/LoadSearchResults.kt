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
            // The query is the input's current text; the number of results already shown is the
            // offset of the page asked for.
            val response = repository.search(binding.editText.text.toString(), activity.searchResultAdapter.modelCount)
            response.data
        }
    // On failure nothing is added, and the exception is dropped here.
    resultOrNull
        .onSuccess { result ->
            layout.addData(result, null, null, HasResultsCheck(result))
        }
}

suspend fun loadSearchResults(
    fragment: SearchFragment,
    binding: FragmentSearchBinding,
    layout: PageRefreshLayout
) {
    // A failed search is swallowed, so the list is left unchanged and no error is shown.
    runCatching {
        fragment.giphyApiService.search(
            binding.editText.text.toString(),
            fragment.searchResultAdapter.modelCount
        ).data
    }.onSuccess { data ->
        layout.addData(data, null, null) { NonEmptyDataFilter(data).invoke(it) }
    }
}
