package com.landeza.gifmaker.ui

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.landeza.gifmaker.db.SearchHistory
import com.landeza.gifmaker.data.MemeRepository
import com.landeza.gifmaker.model.Data as Meme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MemeViewModel @ViewModelInject constructor(private val repository: MemeRepository) : ViewModel() {

    // Holds the current search query to prevent duplicate searches
    private var queryString: String? = null

    // Holds the coroutine collecting the current search results
    private var searchJob: Job? = null

    // Holds paginated search results
    private val _searchResult = MutableLiveData<PagingData<Meme>>()

    // Retrieves search history as LiveData
    val historyList: LiveData<List<SearchHistory>> = repository.getSearchHistory().asLiveData()

    // Stores a single selected meme for saving
    private val _memeSave = MutableLiveData<Meme>()

    // Stores a single selected meme for showing detail
    private val _memeDetail = MutableLiveData<Meme>()

    // Getter for selected meme detail
    val memeDetail: LiveData<Meme>
        get() = _memeDetail

    // Getter for paginated search results
    val searchResult: LiveData<PagingData<Meme>>
        get() = _searchResult

    // Getter for selected meme to save later
    val trendingSave: LiveData<Meme>
        get() = _memeSave

    /**
     * Clears all search history.
     * Executed on IO thread to avoid UI blocking.
     */
    fun clearHistory() {
        // Only the delete runs on IO. historyList refreshes through its own flow from the
        // repository.
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteAllHistory()
        }
    }

    /**
     * Sets the selected meme to show in detail UI.
     */
    fun setMemeDetail(meme: Meme) {
        // Setting value must happen on the main thread, so this must not be called from a
        // background dispatcher.
        _memeDetail.value = meme
    }

    /**
     * Returns a Flow of memes paged from repository.
     */
    fun getPagedMemes(): Flow<PagingData<Meme>> = repository.getMemes().cachedIn(viewModelScope)

    /**
     * Performs a new search only if the query is different.
     * Also stores the query as search history and fetches paginated memes.
     */
    fun search(query: String) {
        // queryString starts null, so the first search always passes. Comparison is
        // case-sensitive, so "Cat" and "cat" both run.
        if (this.queryString.equals(query)) return
        this.queryString = query

        // Each accepted query cancels the previous search coroutine and starts a new one, so only
        // the latest collector writes to _searchResult. collectLatest only restarts work inside
        // this one flow.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // History is written before the search flow is collected, so the query is recorded
            // even if the search later fails.
            insertHistory(query)
            repository.searchMemes(query)
                .cachedIn(viewModelScope)
                .collectLatest { _searchResult.value = it }
        }
    }

    /**
     * Inserts a search query as a search history record.
     */
    private suspend fun insertHistory(query: String) {
        repository.insertHistory(SearchHistory(query))
    }

    /**
     * Saves a selected meme temporarily in LiveData.
     */
    fun saveMeme(meme: Meme) {
        _memeSave.value = meme
    }
}
