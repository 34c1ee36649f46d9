/*
 * Wraps one JSON value in an unchangeable element, so objects, arrays, strings, numbers, booleans,
 * JSON null or an invalid marker can all travel as one type. The factory methods box their input
 * and hand it to the constructor, while fromRaw and parse choose the kind from a raw value or from
 * text. The type is never stored: getType, isNull, isValid, equals and hashCode each recompute it
 * from the held value through JsonType.fromValue. The typed getters convert that same value
 * through ValueUtils, falling back to zero, false or blank.
 */
package app.json;

import com.kochava.core.json.internal.JsonType;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ValueUtils;

import org.jetbrains.annotations.Contract;

import org.json.JSONObject;

@AnyThread
public final class JsonValue
        implements JsonElement
{
    /**
     * The shared org.json null sentinel; fromRaw, ofNull and MutableJsonArray.addNull all store
     * this one instance, so identity checks against it hold.
     */
    @NonNull
    public static final Object JSON_NULL = JSONObject.NULL;
    /**
     * A single shared marker, compared by identity, that fromRaw and invalid store in place of a
     * value that has no JSON kind.
     */
    @NonNull
    public static final Object INVALID = new Object();

    @NonNull
    public final Object value;

    /**
     * Rejects a Java null, so the held value is never null; absent or null data must come in as
     * JSON_NULL instead.
     */
    public JsonValue(@NonNull final Object value) {
        if (value == null) {
            throw new IllegalArgumentException("Argument cannot be null");
        }

        this.value = value;
    }

    @NonNull
    @Contract(pure = true, value = "_ -> new")
    public static JsonElement fromRaw(@Nullable final Object value) {
        final JsonType type = JsonType.fromValue(value);
        // Java null and values typed Null both collapse onto JSON_NULL, and invalid input onto
        // INVALID; e.g. fromRaw(null) and ofNull() give equal elements.
        if (value == null || type == JsonType.Null) {
            return new JsonValue(JSON_NULL);
        } else if (type == JsonType.Invalid) {
            return new JsonValue(INVALID);
        } else {
            return new JsonValue(value);
        }
    }

    @NonNull
    @Contract(pure = true, value = "_ -> new")
    public static JsonElement parse(@NonNull final String value) {
        // Tries an object first, then an array, and otherwise keeps the text as a string, so parse
        // never fails; e.g. the text abc becomes a string element holding abc.
        JsonMap object = JsonObjectMap.parseLenient(value, false);
        if (object != null) {
            return JsonValue.ofObject(object);
        }

        JsonArray array = MutableJsonArray.parseOrNull(value, false);
        if (array != null) {
            return JsonValue.ofArray(array);
        }

        return JsonValue.ofString(value);
    }

    @NonNull
    @Contract(pure = true, value = "_ -> new")
    public static JsonElement ofArray(@NonNull final JsonArray value) {
        return new JsonValue(value);
    }

    @NonNull
    @Contract(pure = true, value = "_ -> new")
    public static JsonElement ofBoolean(final boolean value) {
        return new JsonValue(value);
    }

    @NonNull
    @Contract(pure = true, value = "_ -> new")
    public static JsonElement ofDouble(final double value) {
        return new JsonValue(value);
    }

    @NonNull
    @Contract(pure = true, value = "_ -> new")
    public static JsonElement ofFloat(final float value) {
        return new JsonValue(value);
    }

    @NonNull
    @Contract(pure = true, value = "_ -> new")
    public static JsonElement ofInt(final int value) {
        return new JsonValue(value);
    }

    @NonNull
    @Contract(pure = true, value = "_ -> new")
    public static JsonElement ofLong(final long value) {
        return new JsonValue(value);
    }

    @NonNull
    @Contract(pure = true, value = "_ -> new")
    public static JsonElement ofObject(@NonNull final JsonMap value) {
        return new JsonValue(value);
    }

    @NonNull
    @Contract(pure = true, value = "_ -> new")
    public static JsonElement ofString(@NonNull final String value) {
        return new JsonValue(value);
    }

    @NonNull
    @Contract(pure = true, value = "-> new")
    public static JsonElement invalid() {
        return new JsonValue(INVALID);
    }

    @NonNull
    @Contract(pure = true, value = "-> new")
    public static JsonElement ofNull() {
        return new JsonValue(JSON_NULL);
    }

    @Override
    @NonNull
    @Contract(pure = true)
    public Object getRaw() {
        return value;
    }

    @Override
    @NonNull
    @Contract(pure = true)
    public JsonType getType() {
        // Recomputed on each call rather than cached; since value is final, the answer never
        // changes for one element.
        return JsonType.fromValue(value);
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public String getString() {
        // Gives blank when the value cannot be converted; the getters below fall back to false or
        // zero in the same way, never to null.
        return ValueUtils.toStringValue(value, "");
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public JsonMap getObject() {
        // The true flag asks ValueUtils for a non-null result, which matches the NonNull return;
        // getArray does the same.
        return ValueUtils.toJsonObject(value, true);
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public JsonArray getArray() {
        return ValueUtils.toJsonArray(value, true);
    }

    @Contract(pure = true)
    @Override
    public boolean getBoolean() {
        return ValueUtils.toBoolean(value, Boolean.FALSE);
    }

    @Contract(pure = true)
    @Override
    public float getFloat() {
        return ValueUtils.toFloat(value, 0.f);
    }

    @Contract(pure = true)
    @Override
    public double getDouble() {
        return ValueUtils.toDouble(value, 0.0);
    }

    @Contract(pure = true)
    @Override
    public int getInt() {
        return ValueUtils.toInteger(value, 0);
    }

    @Contract(pure = true)
    @Override
    public long getLong() {
        return ValueUtils.toLong(value, 0L);
    }

    @Contract(pure = true)
    @Override
    public boolean isNull() {
        return getType() == JsonType.Null;
    }

    @Contract(pure = true)
    @Override
    public boolean isValid() {
        return getType() != JsonType.Invalid;
    }

    @Contract(pure = true, value = "null -> false")
    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        final JsonValue that = (JsonValue) o;

        final JsonType type = this.getType();
        final JsonType thatType = that.getType();

        // Elements of different types never match, and two null or two invalid elements always
        // match without their held objects being compared.
        if (type != thatType) {
            return false;
        } else if (type == JsonType.Invalid || type == JsonType.Null) {
            return true;
        }

        // Values of the same type are compared through ValueUtils.valuesEqual, not through
        // Object.equals.
        return ValueUtils.valuesEqual(value, that.value);
    }

    @Contract(pure = true)
    @Override
    public int hashCode() {
        final JsonType type = this.getType();
        // Every invalid element hashes the literal invalid, so all of them share one hash, in line
        // with equals treating them as equal; any other element hashes its text followed by its
        // type's string form, e.g. Integer 5 hashes 5 plus that type string.
        final String v
                = type == JsonType.Invalid ? "invalid" : value.toString();

        return (v + type.toString()).hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        // Prints invalid instead of the marker object's default text; any other value prints
        // through its own toString.
        return this.getType() == JsonType.Invalid
                ? "invalid" : value.toString();
    }
}
