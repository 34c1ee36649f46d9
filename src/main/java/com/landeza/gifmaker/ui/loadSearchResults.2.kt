package com.landeza.gifmaker.ui

import app.binding.FragmentSearchBinding
import com.drake.brv.PageRefreshLayout

suspend fun loadSearchResults(
    fragment: SearchFragment,
    binding: FragmentSearchBinding,
    layout: PageRefreshLayout
) {
    // A failed search is swallowed, so the list is left unchanged and no error is shown.
    runCatching {
        fragment.gifApi.search(
            binding.editText.text.toString(),
            fragment.searchResultAdapter.h()
        ).data
    }.onSuccess { data ->
        layout.h1(data) { NonEmptyDataFilter(data).invoke(this) }
    }
}
