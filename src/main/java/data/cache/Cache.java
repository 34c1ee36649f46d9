package data.cache;

import g.d_2;
import g.n0_2;
import g.p0_2;
import app.json.JsonElement;
import app.json.JsonMap;

@d_2
public interface Cache {
   boolean isFull();

   @n0_2
   JsonMap snapshot();

   void restore(@n0_2 JsonMap values);

   boolean hasEntries();

   void clear();

   @p0_2
   JsonElement get(@n0_2 String key);

   void addListener(@n0_2 CacheListener listener);

   /**
    * Returns true only when the stored contents changed.
    */
   boolean put(@n0_2 String key, @n0_2 JsonElement value);

   boolean remove(@n0_2 String key);

   void removeListener(@n0_2 CacheListener listener);

   void reset();
}
