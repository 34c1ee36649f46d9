/*
 * Implements the search history DAO by hand on Room. getAll wraps a query in a Room flow that
 * watches search_history. insert and deleteAll run SQL on the writable database inside a Room
 * transaction, and their writes make that flow query again.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import com.landeza.gifmaker.db.SearchHistory
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/** SearchHistoryDao over the database's SQLite; values go in as bound parameters. */
class SearchHistoryDaoImpl(private val db: RoomDatabase) : SearchHistoryDao {
    /**
     * false runs the query outside a transaction; the table list is what makes writes to
     * search_history re-run it.
     */
    override fun getAll(): Flow<List<SearchHistory>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("search_history"), Callable {
            // rowid grows with each insert, and INSERT OR REPLACE gives a repeated query a new one.
            db.query("SELECT `content` FROM `search_history` ORDER BY rowid DESC", null).use { cursor ->
                val list = ArrayList<SearchHistory>(cursor.count)
                // Only the content column is read, and it becomes one SearchHistory for each row.
                while (cursor.moveToNext()) {
                    list.add(SearchHistory(cursor.getString(0)))
                }
                list
            }
        })

    override suspend fun insert(history: SearchHistory) {
        // The content is bound to the placeholder rather than pasted into the SQL text.
        CoroutinesRoom.execute(db, true, Callable {
            db.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO `search_history` (`content`) VALUES (?)", arrayOf<Any?>(history.content))
        })
    }

    override suspend fun deleteAll() {
        CoroutinesRoom.execute(db, true, Callable {
            db.openHelper.writableDatabase.execSQL("DELETE FROM `search_history`")
        })
    }

    companion object {
        /**
         * No converter classes are returned, as the only column read and written is text.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
