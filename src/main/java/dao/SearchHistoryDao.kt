package dao

import com.landeza.gifmaker.db.SearchHistory
import kotlinx.coroutines.flow.Flow

/** Reads and writes the search_history table. */
interface SearchHistoryDao {
    /** All past queries, the latest first; emits again whenever the table changes. */
    fun getAll(): Flow<List<SearchHistory>>

    /** A query searched again moves to the top. */
    suspend fun insert(history: SearchHistory)

    /**
     * Removes every query, after which getAll emits an empty list.
     */
    suspend fun deleteAll()
}
