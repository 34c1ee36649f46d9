/*
 * Gives GIF lists as paged flows and passes search-history reads and writes straight through to
 * the DAO. Trending and search both go through pager, which wraps a load function taking an offset
 * in an OffsetPagingSource. That source turns each GIPHY answer into a page and works out the
 * previous and next offsets from the item count and the reported total.
 */
package com.landeza.gifmaker.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.GiphyApiService
import com.landeza.gifmaker.db.SearchHistory
import com.landeza.gifmaker.model.Data
import com.landeza.gifmaker.model.GiphyResponse
import dao.SearchHistoryDao
import kotlinx.coroutines.flow.Flow

/** GIFs from the GIPHY service, paged, and the search history kept in the database. */
class MemeRepository(private val api: GiphyApiService, private val historyDao: SearchHistoryDao) {
    /** One page of GIFs for the query, starting at offset. */
    suspend fun search(query: String, offset: Int): GiphyResponse = api.search(query, offset)

    fun searchMemes(query: String): Flow<PagingData<Data>> = pager { offset -> api.search(query, offset) }

    fun getMemes(): Flow<PagingData<Data>> = pager { offset -> api.trending(offset) }

    fun getSearchHistory(): Flow<List<SearchHistory>> = historyDao.getAll()

    suspend fun insertHistory(history: SearchHistory) = historyDao.insert(history)

    suspend fun deleteAllHistory() = historyDao.deleteAll()

    /**
     * Placeholders are off, so the list holds only loaded items; the Pager calls the factory
     * lambda for each new paging source, reusing the same load function.
     */
    private fun pager(load: suspend (Int) -> GiphyResponse): Flow<PagingData<Data>> =
        Pager(PagingConfig(pageSize = GiphyApiService.PAGE_SIZE, enablePlaceholders = false)) {
            OffsetPagingSource(load)
        }.flow

    /** Pages keyed by offset; a page shorter than asked for, or past the total, is the last. */
    private class OffsetPagingSource(private val load: suspend (Int) -> GiphyResponse) : PagingSource<Int, Data>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Data> {
            // A null key is the first load, and also every refresh, since getRefreshKey gives
            // null.
            val offset = params.key ?: 0
            return try {
                val response = load(offset)
                val items = response.data.orEmpty()
                val next = offset + items.size
                val total = response.pagination?.totalCount ?: next
                // Example: a page at offset 50 with 25 items and a total of 60 gives next 75, at
                // or past the total, so nextKey is null. A missing pagination makes total equal
                // next, which also ends paging, and a totalCount of 0 does the same. prevKey steps
                // back one page size, floored at 0.
                LoadResult.Page(
                    data = items,
                    prevKey = if (offset == 0) null else maxOf(0, offset - GiphyApiService.PAGE_SIZE),
                    nextKey = if (items.isEmpty() || next >= total) null else next,
                )
            } catch (e: Exception) {
                // Any exception from the load becomes an error result instead of escaping the
                // flow.
                LoadResult.Error(e)
            }
        }

        /**
         * Null makes a refresh restart from offset 0 instead of near the visible items.
         */
        override fun getRefreshKey(state: PagingState<Int, Data>): Int? = null
    }
}
