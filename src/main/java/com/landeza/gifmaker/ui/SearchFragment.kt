/*
 * Search panel as a fragment, reading history from the database and results through the page's
 * load handler. A search trims the keyword, clears old results, stores the keyword and refreshes
 * the page. Unlike the activity, it never swaps the results page and the history. The history
 * header hides only when the stored list is empty. Coroutines run in a scope that bindView makes
 * fresh and onDestroyView cancels.
 */
package com.landeza.gifmaker.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import api.GiphyApiService
import app.binding.FragmentSearchBinding
import app.binding.ItemSearchHistoryBinding
import com.drake.brv.BindingAdapter
import com.drake.brv.divider
import com.landeza.gifmaker.R
import com.landeza.gifmaker.db.AppDatabase
import com.landeza.gifmaker.db.SearchHistory
import com.landeza.gifmaker.utils.bindPreviewGif
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import model.HistoryItem
import java.lang.reflect.Modifier
import javax.inject.Inject

/**
 * The search panel as a fragment: past queries, and the GIPHY results of a query in a paged grid.
 */
class SearchFragment : Hilt_SearchFragment<FragmentSearchBinding>() {
    @Inject
    lateinit var db: AppDatabase

    @Inject
    lateinit var giphyApiService: GiphyApiService

    val searchResultAdapter = BindingAdapter()

    private val historyAdapter = BindingAdapter()
    private var scope = MainScope()

    override fun FragmentSearchBinding.bindView() {
        // A cancelled scope takes no new work, so each new view gets its own.
        scope = MainScope()
        rvSearchResult.layoutManager = GridLayoutManager(requireContext(), 2)
        rvSearchResult.divider { SearchResultDivider.configureDivider(this) }
        SearchResultSetup.setupAdapter(searchResultAdapter, rvSearchResult)
        searchResultAdapter.onBind { bindPreviewGif(findView(R.id.iv_meme), getModel()) }
        rvSearchResult.adapter = searchResultAdapter

        rvSearchHistory.layoutManager = LinearLayoutManager(requireContext())
        // Interface types are registered through addInterfaceType so implementing classes match; a
        // class goes into typePool under that exact class.
        if (Modifier.isInterface(SearchHistory::class.java.modifiers)) {
            historyAdapter.addInterfaceType(SearchHistory::class.java, SearchHistoryItemType(R.layout.item_search_history))
        } else {
            historyAdapter.typePool[SearchHistory::class.java] = SearchHistoryItemType(R.layout.item_search_history)
        }
        historyAdapter.onBind {
            ItemSearchHistoryBinding.bind(itemView).setItem(HistoryItem(getModel<SearchHistory>().content))
        }
        val historyClick = SearchHistoryClick(this@SearchFragment)
        historyAdapter.onClick(R.id.search_history) { historyClick.onHistoryClick(this, it) }
        rvSearchHistory.adapter = historyAdapter

        tvSearchHistory.setText(R.string.search_history)
        tvClearHistory.setText(R.string.search_clear_history)
        tvCancel.setText(R.string.search_cancel)
        editText.setHint(R.string.search_hint)
        // IME_NULL lets a hardware enter key search too.
        editText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                search(v.text.toString())
                true
            } else {
                false
            }
        }
        // Clears only the text; results and history stay as they are.
        icClear.setOnClickListener { editText.setText("") }
        tvCancel.setOnClickListener { requireActivity().onBackPressed() }
        // Deletes all stored queries; the list on screen changes only when the collector below
        // receives a new list.
        tvClearHistory.setOnClickListener { scope.launch { db.searchHistoryDao().deleteAll() } }

        page.onRefresh { layout -> scope.launch { loadSearchResults(this@SearchFragment, binding, layout) } }

        scope.launch {
            // Each emitted list replaces the rows, and an empty one hides the header, the clear
            // button and the list.
            db.searchHistoryDao().getAll().collect { list ->
                historyAdapter.models = list
                val visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                tvSearchHistory.visibility = visibility
                tvClearHistory.visibility = visibility
                rvSearchHistory.visibility = visibility
            }
        }
        scope.launch { focusSearchDelayed(binding, this@SearchFragment) }
    }

    /** Searches for the keyword from its first page and keeps it in the history; blank text does nothing. */
    fun search(keyword: String) {
        // For example, "  cats " becomes "cats"; blank input returns early.
        val text = keyword.trim()
        if (text.isEmpty()) return
        if (binding.editText.text.toString() != text) {
            binding.editText.setText(text)
        }
        // Clears old results before the refresh loads the new keyword.
        searchResultAdapter.models = null
        scope.launch { db.searchHistoryDao().insert(SearchHistory(text)) }
        binding.page.refresh()
    }

    fun showKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT marks the request as implicit rather than forced.
        imm.showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onDestroyView() {
        scope.cancel()
        super.onDestroyView()
    }
}
