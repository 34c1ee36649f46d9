/*
 * Keyed store of JSON values that can be snapshotted, restored, checked for fullness and observed
 * through listeners; put and remove return a boolean, which BoundedCache sets to true only when
 * the store changed.
 */
package data.cache;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.json.JsonElement;
import app.json.JsonMap;

@AnyThread
public interface Cache {
   boolean isFull();

   @NonNull
   JsonMap snapshot();

   void restore(@NonNull JsonMap values);

   boolean hasEntries();

   void clear();

   @Nullable
   JsonElement get(@NonNull String key);

   void addListener(@NonNull CacheListener listener);

   boolean put(@NonNull String key, @NonNull JsonElement value);

   boolean remove(@NonNull String key);

   void removeListener(@NonNull CacheListener listener);

   void reset();
}
