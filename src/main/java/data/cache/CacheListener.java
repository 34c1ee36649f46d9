package data.cache;

import androidx.annotation.AnyThread;
import g.j1_2;
import androidx.annotation.NonNull;

@AnyThread
public interface CacheListener {
   @j1_2
   void onEntryRemoved(@NonNull Cache cache, @NonNull String key);

   @j1_2
   void onEntryAdded(@NonNull Cache cache, @NonNull String key);
}
