package data.cache;

import g.d_2;
import g.j1_2;
import g.n0_2;

@d_2
public interface CacheListener {
   @j1_2
   void onEntryRemoved(@n0_2 Cache cache, @n0_2 String key);

   @j1_2
   void onEntryAdded(@n0_2 Cache cache, @n0_2 String key);
}
