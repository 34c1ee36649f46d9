package data.cache;

import g.d_2;
import g.j1_2;
import androidx.annotation.NonNull;

@d_2
public interface CacheListener {
   @j1_2
   void onEntryRemoved(@NonNull Cache cache, @NonNull String key);

   @j1_2
   void onEntryAdded(@NonNull Cache cache, @NonNull String key);
}
