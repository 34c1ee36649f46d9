/*
 * Synchronized map of JSON values with a cap on entry count and on key length, reporting adds and
 * removals to registered listeners. Keys are truncated to keyLimit on every get, put and remove,
 * so two keys that truncate alike address one entry. put first checks the key and value, then
 * normalizes the value. It rejects blank or empty input, unsupported types, identical repeats, and
 * new keys once the store is full. Listener calls are posted through the executor rather than made
 * inline.
 */
package data.cache;

import org.jetbrains.annotations.Contract;
import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.json.JsonElement;
import app.json.JsonMap;
import app.json.JsonObjectMap;
import app.json.JsonValue;
import settings.SettingsStore;
import app.util.StringUtils;
import app.util.ValueUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@AnyThread
public final class BoundedCache implements Cache {
   @NonNull
   public final JsonMap store;
   @NonNull
   public final List<CacheListener> listeners;
   @NonNull
   public final SettingsStore executor;
   public final int maxSize;
   public final int keyLimit;

   public BoundedCache(@NonNull SettingsStore executor, int maxSize, int keyLimit) {
      this.store = JsonObjectMap.createEmpty();
      // A synchronized list, because addListener and removeListener are not synchronized methods
      // and run without the cache lock.
      this.listeners = Collections.synchronizedList(new ArrayList());
      this.executor = executor;
      // Both limits are clamped to at least 1. A zero or negative argument still yields a cache
      // that holds one entry with keys cut to one character.
      this.maxSize = Math.max(1, maxSize);
      this.keyLimit = Math.max(1, keyLimit);
   }

   @Contract("_, _, _ -> new")
   @NonNull
   public static Cache create(@NonNull SettingsStore executor, int maxSize, int keyLimit) {
      return new BoundedCache(executor, maxSize, keyLimit);
   }

   @Contract(
      pure = true
   )
   @Override
   public synchronized boolean isFull() {
      // The comparison uses >=, so the cache counts as full once it has exactly maxSize entries.
      return this.store.length() >= this.maxSize;
   }

   @Contract(
      pure = true
   )
   @NonNull
   @Override
   public synchronized JsonMap snapshot() {
      return this.store.copy();
   }

   @Override
   public synchronized void restore(@NonNull JsonMap values) {
      // Entries restored here are not truncated, normalized or capped, and no listener is
      // notified.
      this.store.clear();
      this.store.putAll(values);
   }

   @Contract(
      pure = true
   )
   @Override
   public synchronized boolean hasEntries() {
      return this.store.length() > 0;
   }

   @Contract(
      pure = true
   )
   @Override
   public synchronized void clear() {
      // Listeners hear only about a real change. The whole clear is reported once, as a removal
      // with an empty key.
      if (this.store.length() != 0) {
         this.store.clear();
         this.notifyListeners(false, "");
      }
   }

   @Contract(
      pure = true
   )
   @Nullable
   @Override
   public synchronized JsonElement get(@NonNull String key) {
      // The lookup key is truncated with the same limit as in put, so a key longer than keyLimit
      // reaches the entry stored under its truncated form.
      return this.store.getValue(StringUtils.truncate(key, this.keyLimit), false);
   }

   @Override
   public void addListener(@NonNull CacheListener listener) {
      // Removing before adding means a listener added twice is registered once, and a re-added
      // listener moves to the end of the list.
      this.listeners.remove(listener);
      this.listeners.add(listener);
   }

   @Override
   public synchronized boolean put(@NonNull String key, @NonNull JsonElement value) {
      // Blank keys, null or JSON-null values and values failing isValid are rejected before any
      // truncation work is done.
      if (!StringUtils.isBlank(key) && value != null && !value.isNull() && value.isValid()) {
         String truncated = StringUtils.truncate(key, this.keyLimit);
         // normalize may cut a string value to keyLimit, or return null for empty or unsupported
         // values.
         JsonElement val = this.normalize(value);
         if (val == null) {
            return false;
         }
         // an identical entry is not stored or reported again
         if (this.store.contains(truncated, val)) {
            return false;
         }
         // when full, only existing keys may be overwritten
         if (this.store.length() >= this.maxSize && !this.store.has(truncated)) {
            return false;
         }
         this.store.putValue(truncated, val);
         // Listeners hear about the add only after the value is stored, with the truncated key.
         this.notifyListeners(true, truncated);
         return true;
      }
      return false;
   }

   @Override
   public synchronized boolean remove(@NonNull String key) {
      if (StringUtils.isBlank(key)) {
         return false;
      }
      final String truncated = StringUtils.truncate(key, this.keyLimit);
      // No entry under the truncated key means false and no notification.
      if (!this.store.remove(truncated)) {
         return false;
      }
      this.notifyListeners(false, truncated);
      return true;
   }

   @Override
   public void removeListener(@NonNull CacheListener listener) {
      this.listeners.remove(listener);
   }

   // Returns the value to store, or null when it is empty or of an unsupported type.
   @Nullable
   public final JsonElement normalize(@NonNull JsonElement value) {
      switch(value.getType()) {
      case String:
         // String values are cut with keyLimit, the same limit used for keys, and a blank result
         // is dropped.
         String text = StringUtils.truncate(value.getString(), this.keyLimit);
         if (StringUtils.isBlank(text)) {
            return null;
         }

         return JsonValue.ofString(text);
      case JsonObject:
         // A non-empty object falls through to the Int/Long case and is returned unchanged.
         if (value.getObject().length() == 0) {
            return null;
         }
      case Int:
      case Long:
         return value;
      case JsonArray:
         if (value.getArray().length() == 0) {
            return null;
         }

         return value;
      // Any other type yields null, which makes put return false.
      default:
         return null;
      }
   }

   public final void notifyListeners(boolean added, @NonNull String key) {
      // Callbacks run over this copy, so listeners added or removed after this point do not change
      // who hears about this change.
      final List<CacheListener> copy = ValueUtils.copyList(listeners);
      // When nobody listens, nothing is posted.
      if (copy.isEmpty()) return;
      // Each callback receives this cache and the key passed in, which is empty when clear
      // triggered the call.
      executor.post(new Runnable() {
         @Override
         public void run() {
            for (CacheListener callback : copy) {
               if (added) {
                  callback.onEntryAdded(BoundedCache.this, key);
               } else {
                  callback.onEntryRemoved(BoundedCache.this, key);
               }
            }
         }
      });
   }

   @Override
   public synchronized void reset() {
      // Unlike clear, reset drops the listeners first, so nobody is told about the removed
      // entries.
      this.listeners.clear();
      this.store.clear();
   }
}
