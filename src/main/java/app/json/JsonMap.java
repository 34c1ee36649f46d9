package app.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Keep;
import org.jetbrains.annotations.Contract;

import java.util.List;

import org.json.JSONObject;

/**
 * A wrapper around org.json.JSONObject, this interface provides additional forwarding functions and means of type coercion.
 */
@Keep
public interface JsonMap {
    
    // MAJOR //
    
    @Contract(pure = true)
    @NonNull JsonMap copy();
    /**
     * Returns the entries of that whose key is missing from this map or maps to a different value.
     */
    @Contract(pure = true)
    @NonNull JsonMap difference(@NonNull JsonMap that);
    /**
     * Exposes the backing JSONObject itself, so changes to it change this map.
     */
    @Contract(pure = true)
    @NonNull JSONObject getJson();
    /**
     * With defaultOnErr false, an absent key yields null. With true, a value is always returned.
     */
    @Contract(pure = true, value = "_,true -> !null")
    @Nullable JsonElement getValue(@NonNull String key, boolean defaultOnErr);

    // META //

    @Contract(pure = true)
    int length();
    
    /**
     * Returns compact JSON text, never null.
     */
    @Override
    @Contract(pure = true)
    @NonNull
    String toString();
    /**
     * Returns indented JSON text, or "{}" if it cannot be produced.
     */
    @Contract(pure = true)
    @NonNull
    String toPrettyString();

    /** @return This map represented by a JsonValue */
    @NonNull
    JsonElement asValue();

    // COLLECTION UTILITIES //
    
    /** @return {@code true} if this has every key of and contains every value of {@code map} */
    @Contract(pure = true)
    boolean containsAll(@NonNull JsonMap map);

    /** Copy all values from {@code map} into this. Overwrites on identical keys. */
    void putAll(@NonNull JsonMap map);
    
    // CHECKED GETTERS //
    
    /** @return {@code true} if this has a mapping for {@code key} */
    @Contract(pure = true)
    boolean has(@NonNull String key);

    /** @return {@code true} if this has a value mapped by {@code key} equal to {@code value} */
    @Contract(pure = true)
    boolean contains(@NonNull String key, @NonNull Object value);
    
    // FALLBACK-SUPPLIED GETTERS //
    
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable String getString(@NonNull String key, @Nullable String fallback);
    
    /**
     * fallback is used when the key is absent or its value cannot be read as the requested type.
     */
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    Boolean getBoolean(@NonNull String key, @Nullable Boolean defaultValue);
    
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable Long getLong(@NonNull String key, @Nullable Long fallback);
    
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable Integer getInteger(@NonNull String key, @Nullable Integer fallback);
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable Float getFloat(@NonNull String key, @Nullable Float fallback);
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable Double getDouble(@NonNull String key, @Nullable Double fallback);

    /**
     * defaultValue is returned when the key does not hold something convertible to a map.
     */
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable JsonMap getMapOrDefault(@NonNull String key, @Nullable JsonMap defaultValue);
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable JsonArray getArrayOrDefault(@NonNull String key, @Nullable JsonArray fallback);
    
    // DEFAULT-ON-ERROR GETTERS //
    
    /**
     * Retrieve a {@link JsonMap} value from this.
     * @param key The JSON key to resolve
     * @param defaultOnErr If true, this returns a valid value even on type error
     * @return The map stored at {@code key}
     */
    @Contract(pure = true, value = "_,true -> !null")
    @Nullable JsonMap getMap(@NonNull String key, boolean defaultOnErr);
    /**
     * With defaultOnErr true, a non-null array is returned even when the value is absent or of
     * another type.
     */
    @Contract(pure = true, value = "_,true -> !null")
    @Nullable JsonArray getArray(@NonNull String key, boolean defaultOnErr);
    
    // SETTERS //
    
    boolean putNull(@NonNull String key);
    /**
     * Every setter returns false when the value could not be stored, instead of throwing.
     */
    boolean putString(@NonNull String key,@NonNull  String value);
    boolean putBoolean(@NonNull String key,boolean value);
    
    /**
     * Numeric setters store the primitive value boxed; the getters can coerce it to another
     * numeric type.
     */
    boolean putInt(@NonNull String key, int value);
    boolean putFloat(@NonNull String key, float value);
    boolean putLong(@NonNull String key, long value);
    boolean putDouble(@NonNull String key, double value);
    
    boolean putMap(@NonNull String key, @NonNull JsonMap value);
    boolean putArray(@NonNull String key, @NonNull JsonArray value);
    
    /**
     * Stores the element's raw value, unwrapped to its org.json form.
     */
    boolean putValue(@NonNull String key, @NonNull JsonElement value);

    /**
     * True for both an absent key and an explicit JSON null.
     */
    boolean isNull(@NonNull String key);

    // MISC //

    boolean remove(@NonNull String key);
    /**
     * Returns a snapshot list of the current keys, not a live view.
     */
    List<String> keys();
    /**
     * Empties the map in place, keeping the same backing JSONObject.
     */
    void clear();
    
}
