package com.landeza.gifmaker.db

/** One past search query, a row of the search_history table keyed by its text. */
data class SearchHistory(val content: String)
