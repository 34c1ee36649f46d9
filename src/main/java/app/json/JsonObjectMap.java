/*
 * Wraps a mutable org.json JSONObject as a JsonMap. Every typed read goes through getRaw, which
 * fetches with opt and converts through ValueUtils.fromJson. Every write goes through putRaw,
 * which unwraps through ValueUtils.unwrapJson before JSONObject.put. The static factories create,
 * wrap or parse instances, and parsing can fall back to an empty map. Equality, containsAll and
 * difference all compare single entries through contains and ValueUtils.valuesEqual. Most public
 * methods lock on the instance, but equals, getRaw and putRaw do not.
 */
package app.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Keep;
import org.jetbrains.annotations.Contract;
import app.util.ValueUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Reference implementation of {@link JsonMap}.
 */
@Keep
public final class JsonObjectMap implements JsonMap {
    
    /**
     * Backing store for every operation; being public, code holding it can read or change entries
     * without going through this wrapper.
     */
    @NonNull
    public final JSONObject json;
    /**
     * The reference is stored, not copied, so changes made through this map and through the
     * caller's JSONObject are seen by both.
     */
    public JsonObjectMap(@NonNull JSONObject json) {
        this.json = json;
    }
    
    // STATIC CONSTRUCTORS //
    
    /**
     * @return A new {@link JsonMap} instance
     */
    @Contract(" -> new")
    @NonNull
    public static JsonMap createEmpty() {
        // A fresh JSONObject means the new map shares its data with no other holder.
        return new JsonObjectMap(new JSONObject());
    }
    
    /**
     * @param json The wrapped JSONObject
     * @return A new {@link JsonMap} instance containing {@code json} as data
     */
    @Contract("_ -> new")
    @NonNull
    public static JsonMap wrap(@NonNull JSONObject json) {
        return new JsonObjectMap(json);
    }
    
    /**
     * Equivalent to calling {@link #parseLenient(String, boolean) parseLenient(json,true)}.
     * @param json The JSON string to parse
     * @return A new {@link JsonMap} instance, empty if parsing fails
     */
    @Contract("_ -> new")
    @NonNull
    public static JsonMap parse(@NonNull String json) {
        // Because defaultOnErr is true this never returns null; for example, parse("not json")
        // yields an empty map.
        return parseLenient(json, true);
    }
    
    /**
     * Create a {@link JsonMap} from a json string using default JSONObject parsing.
     * @param json The JSON string to parse
     * @param defaultOnErr If true, an empty map is returned on invalid input instead of null
     * @return The {@link JsonMap} created from the json data
     */
    @Contract("_, true -> new")
    @Nullable
    public static JsonMap parseLenient(@NonNull String json, boolean defaultOnErr) {
        JSONObject result;
        // Any exception from the JSONObject constructor counts as a parse failure, so malformed
        // text is handled the same as any other error.
        try {
            result = new JSONObject(json);
        } catch(Exception e) {
            if(defaultOnErr) result = new JSONObject();
            else return null;
        }
        return JsonObjectMap.wrap(result);
    }

    // MAJOR //

    @Override
    @Contract(pure = true, value = "_, true -> !null")
    @Nullable
    public synchronized JsonElement getValue(@NonNull String key, boolean defaultOnErr) {
        // getRaw gives null for a missing key; with defaultOnErr true that null still goes to
        // JsonValue.fromRaw, so the caller gets an element rather than null.
        Object value = getRaw(key);
        if(value == null && !defaultOnErr) return null;
        return JsonValue.fromRaw(value);
    }
    
    @Override
    public synchronized boolean putValue(@NonNull String key, @NonNull JsonElement value) {
        // The element's raw form is stored through putRaw, which unwraps it before putting it into
        // the JSONObject.
        return putRaw(key, value.getRaw());
    }
    
    // META //

    @Override
    @NonNull
    public synchronized JsonElement asValue() {
        // The returned value wraps this instance, so later edits to this map show through it.
        return JsonValue.ofObject(this);
    }
    
    @Override
    @Contract(pure = true)
    @NonNull
    public synchronized JSONObject getJson() {
        // The backing object itself is returned, so edits to it change this map.
        return json;
    }

    @Override
    @Contract(pure = true)
    @NonNull
    public synchronized String toPrettyString() {
        // Indent of two spaces per level; JSONObject.toString(int) declares JSONException, and on
        // any failure the empty-object text is returned.
        try {
            return this.json.toString(2);
        } catch (Exception ex) {
            return "{}";
        }
    }
    
    @Override
    @Contract(pure = true)
    @NonNull
    public synchronized String toString() {
        // The null check falls back to the empty-object text.
        final String result = this.json.toString();
        return result == null ? "{}" : result;
    }
    
    @Override
    @Contract(pure = true, value = "null -> false")
    public boolean equals(@Nullable Object other) {
        if(this == other) return true;
        if(other == null || JsonObjectMap.class != other.getClass()) return false;
        JsonObjectMap that = (JsonObjectMap) other;
        // Equal lengths plus every key of this matching in that means both maps have the same key
        // set; for example, {"a":1} and {"a":1,"b":2} fail here.
        if(length() != that.length()) return false;
        // Two empty maps are equal without iterating.
        if(length() == 0) return true;
        for(String k: keys()) {
            Object value = getRaw(k);
            // A key whose converted value is null makes the maps unequal.
            if(value == null || !that.contains(k, value)) return false;
        }
        return true;
    }
    
    @Override
    @Contract(pure = true)
    public synchronized int hashCode() {
        // Derived from the serialized text of the map.
        return toString().hashCode();
    }
    
    @Override
    @Contract(pure = true)
    @NonNull
    public synchronized JsonMap copy() {
        // Round-tripping through text gives a copy that shares no nested objects with this map; if
        // reparsing failed, parse would return an empty map.
        return JsonObjectMap.parse(getJson().toString());
    }
    
    /** @return The number of KV pairs in this object */
    @Override
    @Contract(pure = true)
    public synchronized int length() { return this.json.length(); }
    
    // COLLECTION UTILITIES //

    @Override
    @Contract(pure = true)
    public synchronized boolean containsAll(@NonNull JsonMap that) {
        // Wrapping the other map's JSONObject lets getRaw be used whatever JsonMap implementation
        // it is.
        JsonMap toMap = JsonObjectMap.wrap(that.getJson());
        for(String k: toMap.keys()) {
            Object toValue = ((JsonObjectMap) toMap).getRaw(k);
            // Only keys of that are checked, so extra keys here are allowed; this {"a":1,"b":2}
            // contains all of {"a":1}.
            if(toValue == null || !contains(k, toValue)) return false;
        }
        return true;
    }
    
    @Override
    @NonNull
    @Contract(pure = true)
    public synchronized JsonMap difference(@NonNull JsonMap that) {
        // Builds a new map of the entries of that which this lacks or holds with another value;
        // entries found only in this are left out. For example, this {"a":1} and that
        // {"a":2,"b":3} give {"a":2,"b":3}.
        JsonObjectMap from = new JsonObjectMap(new JSONObject());
        JsonObjectMap to = new JsonObjectMap(that.getJson());
        for(String k: to.keys()) {
            Object toValue = to.getRaw(k);
            if(toValue == null) continue;
            if(!contains(k, toValue)) from.putRaw(k, toValue);
        }
        return from;
    }
    
    @Override
    public synchronized void putAll(@NonNull JsonMap that) {
        // Entries of that overwrite same-named keys here, and entries whose converted value is
        // null are skipped.
        JsonMap toMap = JsonObjectMap.wrap(that.getJson());
        for(String k: toMap.keys()) {
            Object value = ((JsonObjectMap) toMap).getRaw(k);
            if(value == null) continue;
            putRaw(k, value);
        }
    }
    
    // CHECKED GETTERS //

    @Override
    @Contract(pure = true)
    public synchronized boolean isNull(@NonNull String key) {
        Object raw = getRaw(key);
        // True both for a missing key and for a key explicitly holding the JSON null sentinel.
        return raw == null || raw == JsonValue.JSON_NULL;
    }
    
    @Override
    @Contract(pure = true)
    public synchronized boolean has(@NonNull String key) {
        return json.has(key);
    }
    
    // FALLBACK-SUPPLIED GETTERS //

    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    public synchronized String getString(@NonNull String key, @Nullable String fallback) {
        // Conversion and the choice of fallback are left to ValueUtils; each typed getter below
        // follows the same pattern on the converted raw value.
        return ValueUtils.toStringValue(getRaw(key), fallback);
    }

    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    public synchronized Boolean getBoolean(@NonNull String key, @Nullable Boolean fallback) {
        return ValueUtils.toBoolean(getRaw(key), fallback);
    }
    
    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    public synchronized Long getLong(@NonNull String key, @Nullable Long fallback) {
        return ValueUtils.toLong(getRaw(key), fallback);
    }

    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    public synchronized Integer getInteger(@NonNull String key, @Nullable Integer fallback) {
        return ValueUtils.toInteger(getRaw(key), fallback);
    }

    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    public synchronized Float getFloat(@NonNull String key, @Nullable Float fallback) {
        return ValueUtils.toFloat(getRaw(key), fallback);
    }
    
    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    public synchronized Double getDouble(@NonNull String key, @Nullable Double fallback) {
        return ValueUtils.toDouble(getRaw(key), fallback);
    }
    
    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    public synchronized JsonMap getMapOrDefault(@NonNull String key, @Nullable JsonMap defaultValue) {
        // The map-typed fallback is passed through to ValueUtils along with the converted raw
        // value.
        return ValueUtils.toJsonObject(getRaw(key), defaultValue);
    }
    
    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    public synchronized JsonArray getArrayOrDefault(@NonNull String key, @Nullable JsonArray defaultValue) {
        return ValueUtils.toJsonArray(getRaw(key), defaultValue);
    }

    // DEFAULT-ON-ERROR GETTERS //

    @Override
    @Contract(pure = true, value = "_, true -> !null")
    @Nullable
    public synchronized JsonMap getMap(@NonNull String key, boolean defaultOnErr) {
        // The defaultOnErr flag is forwarded to ValueUtils, which decides what to return on a
        // missing or mistyped value.
        return ValueUtils.toJsonObject(getRaw(key), defaultOnErr);
    }
    
    @Override
    @Contract(pure = true, value = "_, true -> !null")
    @Nullable
    public synchronized JsonArray getArray(@NonNull String key, boolean defaultOnErr) {
        return ValueUtils.toJsonArray(getRaw(key), defaultOnErr);
    }
    
    // SETTERS //

    @Override
    public synchronized boolean putString(@NonNull String key,@NonNull String value) { return putRaw(key, value); }
    
    @Override
    public synchronized boolean putInt(@NonNull String key, int value) { return putRaw(key, value); }
    
    @Override
    public synchronized boolean putFloat(@NonNull String key, float value) { return putRaw(key, value); }
    
    @Override
    public synchronized boolean putLong(@NonNull String key, long value) { return putRaw(key, value); }
    
    @Override
    public synchronized boolean putDouble(@NonNull String key, double value) { return putRaw(key, value); }
    
    @Override
    public synchronized boolean putBoolean(@NonNull String key, boolean value) { return putRaw(key, value); }
    
    @Override
    public synchronized boolean putArray(@NonNull String key, @NonNull JsonArray value) { return putRaw(key, value); }
    
    @Override
    public synchronized boolean putMap(@NonNull String key, @NonNull JsonMap value) { return putRaw(key, value); }
    
    /**
     * Storing the sentinel keeps the key present, unlike remove, so has still reports true
     * afterwards.
     */
    @Override
    public synchronized boolean putNull(@NonNull String key) { return putRaw(key, JsonValue.JSON_NULL); }
    
    /** Stores {@code value} under {@code key}; returns false if the put fails. */
    public final boolean putRaw(@NonNull String key, @NonNull Object value) {
        // Called from the synchronized setters; any exception from put, such as org.json rejecting
        // a non-finite number, is turned into a false result.
        try {
            json.put(key, ValueUtils.unwrapJson(value));
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    
    // MISC //

    @Override
    @Contract(pure = true)
    public synchronized boolean contains(@NonNull String key, @NonNull Object value) {
        // When value is a JsonElement, the stored raw value is wrapped with fromRaw so both sides
        // are compared as elements; otherwise the raw values are compared directly.
        final Object thisValue = getRaw(key);
        return ValueUtils.valuesEqual(
            value,
            value instanceof JsonElement ? JsonValue.fromRaw(thisValue) : thisValue
        );
    }

    @Override
    public synchronized boolean remove(@NonNull String key) { return json.remove(key) != null; }
    
    @Override
    @Contract(pure = true)
    @NonNull
    public synchronized List<String> keys() {
        // The list is a snapshot; keys added or removed later are not reflected in it.
        final List<String> keys = new ArrayList<>();
        final Iterator<String> iter = this.json.keys();
        while (iter.hasNext()) {
            keys.add(iter.next());
        }
        return keys;
    }
    
    @Override
    public synchronized void clear() {
        // Entries are removed through the key iterator, emptying the shared backing object in
        // place instead of replacing it.
        final Iterator it = this.json.keys();
        while (it.hasNext()) {
            it.next();
            it.remove();
        }
    }

    @Nullable
    public final Object getRaw(@NonNull String key) {
        // opt gives null for a missing key; present values pass through ValueUtils.fromJson, so
        // callers see the converted form rather than the stored one.
        Object raw = this.json.opt(key);
        return raw == null ? null : ValueUtils.fromJson(raw);
    }
    
}
