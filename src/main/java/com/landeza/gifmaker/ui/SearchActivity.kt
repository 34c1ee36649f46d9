/*
 * Search screen backed by a repository, where the history list and the results page take turns
 * through showHistory. Before any search the results page is hidden and stored queries show.
 * runSearch trims the query, clears old results, stores the query and refreshes the page, whose
 * refresh handler loads the results. The history flow fills a cached list, which
 * refreshSearchHistory pushes into its adapter. All coroutines run in one scope that onDestroy
 * cancels.
 */
package com.landeza.gifmaker.ui

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentSearchBinding
import app.binding.ItemSearchHistoryBinding
import com.drake.brv.BindingAdapter
import com.drake.brv.divider
import com.landeza.gifmaker.R
import com.landeza.gifmaker.data.MemeRepository
import com.landeza.gifmaker.db.SearchHistory
import com.landeza.gifmaker.model.Data
import com.landeza.gifmaker.utils.bindPreviewGif
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import model.HistoryItem
import java.lang.reflect.Modifier
import javax.inject.Inject

/**
 * The GIF search screen: past queries until a search runs, then the GIPHY results in a paged grid.
 * A tap opens the GIF's save screen, a long press its options.
 */
class SearchActivity : Hilt_SearchActivity<FragmentSearchBinding>() {
    @field:Inject
    lateinit var repository: MemeRepository

    val searchResultAdapter = BindingAdapter()

    private val historyAdapter = BindingAdapter()
    /**
     * Latest list from the history flow, kept so showHistory can hide the header when it is empty.
     */
    private var history: List<SearchHistory> = emptyList()
    private val scope = MainScope()

    fun gifSearchRepository(): MemeRepository = repository

    override fun FragmentSearchBinding.bindView() {
        rvSearchResult.layoutManager = GridLayoutManager(this@SearchActivity, 2)
        rvSearchResult.divider(DividerConfigurator)
        // An interface type is registered through addInterfaceType so implementing classes match;
        // a class goes into typePool keyed by that exact class.
        if (Modifier.isInterface(Data::class.java.modifiers)) {
            searchResultAdapter.addInterfaceType(Data::class.java, SearchResultItemType(R.layout.item_meme))
        } else {
            searchResultAdapter.typePool[Data::class.java] = SearchResultItemType(R.layout.item_meme)
        }
        searchResultAdapter.onBind { bindPreviewGif(findView(R.id.iv_meme), getModel()) }
        val itemClick = SearchItemClick(this@SearchActivity)
        val itemLongClick = SearchItemLongClick(this@SearchActivity)
        searchResultAdapter.onClick(R.id.card_meme) { itemClick(this, it) }
        searchResultAdapter.onLongClick(R.id.card_meme) { itemLongClick(this, it) }
        rvSearchResult.adapter = searchResultAdapter

        rvSearchHistory.layoutManager = LinearLayoutManager(this@SearchActivity)
        if (Modifier.isInterface(SearchHistory::class.java.modifiers)) {
            historyAdapter.addInterfaceType(SearchHistory::class.java, SearchHistoryItemType(R.layout.item_search_history))
        } else {
            historyAdapter.typePool[SearchHistory::class.java] = SearchHistoryItemType(R.layout.item_search_history)
        }
        historyAdapter.onBind {
            ItemSearchHistoryBinding.bind(itemView).setItem(HistoryItem(getModel<SearchHistory>().content))
        }
        val historyClick = HistoryItemClick(this@SearchActivity)
        historyAdapter.onClick(R.id.search_history) { historyClick(this, it) }
        rvSearchHistory.adapter = historyAdapter

        tvSearchHistory.setText(R.string.search_history)
        tvClearHistory.setText(R.string.search_clear_history)
        tvCancel.setText(R.string.search_cancel)
        editText.setHint(R.string.search_hint)
        // IME_NULL covers a hardware enter key, which sends no search action.
        editText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                runSearch(v.text.toString())
                true
            } else {
                false
            }
        }
        // Clearing the text returns to the history view.
        icClear.setOnClickListener {
            editText.setText("")
            showHistory(true)
        }
        tvCancel.setOnClickListener { finish() }
        // Nothing on screen changes here; the history list is updated only by the collector below.
        tvClearHistory.setOnClickListener { scope.launch { repository.deleteAllHistory() } }

        page.onRefresh { layout ->
            scope.launch { loadSearchResults(this@SearchActivity, binding, layout) }
        }
        // The results page shows from the first search on.
        page.visibility = View.GONE

        // Each emission replaces the cache and redraws the history, which stays hidden while a
        // search is shown.
        scope.launch {
            repository.getSearchHistory().collect {
                history = it
                refreshSearchHistory()
            }
        }
        scope.launch { focusSearchInput(binding, this@SearchActivity) }
    }

    /** Searches for the query from its first page and keeps it in the history; blank text does nothing. */
    fun runSearch(query: String) {
        // For example, "  cats " becomes "cats"; blank input returns without touching the screen.
        val text = query.trim()
        if (text.isEmpty()) return
        // Writes the trimmed text back only when it differs, so the field shows exactly what was
        // searched.
        if (binding.editText.text.toString() != text) {
            binding.editText.setText(text)
        }
        // Drops the previous results, so the new query starts from an empty grid.
        searchResultAdapter.models = null
        showHistory(false)
        scope.launch { repository.insertHistory(SearchHistory(text)) }
        binding.page.refresh()
    }

    /** Shows the latest history while no search is shown; the header hides when there is none. */
    fun refreshSearchHistory() {
        historyAdapter.models = history
        // A visible results page means a search is on screen, so the history stays hidden.
        showHistory(binding.page.visibility != View.VISIBLE)
    }

    private fun showHistory(show: Boolean) {
        // The history views need both show and at least one entry, while the page shows exactly
        // when history is not asked for, even with no entries.
        val historyVisibility = if (show && history.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvSearchHistory.visibility = historyVisibility
        binding.tvClearHistory.visibility = historyVisibility
        binding.rvSearchHistory.visibility = historyVisibility
        binding.page.visibility = if (show) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
