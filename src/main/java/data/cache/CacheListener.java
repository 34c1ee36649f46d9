/*
 * Observer of cache changes, given the cache and the key of an added or removed entry; both
 * callbacks are marked for worker threads.
 */
package data.cache;

import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;
import androidx.annotation.NonNull;

@AnyThread
public interface CacheListener {
   @WorkerThread
   void onEntryRemoved(@NonNull Cache cache, @NonNull String key);

   @WorkerThread
   void onEntryAdded(@NonNull Cache cache, @NonNull String key);
}
