package model

/** One past search shown in the search history list. */
data class HistoryItem(val text: String)
