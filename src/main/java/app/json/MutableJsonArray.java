/*
 * Implements JsonArray on top of one org.json JSONArray held in the public values field. Every add
 * method passes its value to add, which can check for duplicates through contains and then stores
 * the value through ValueUtils.unwrapJson. Every getter reads through valueAt, which maps the
 * stored value through ValueUtils.fromJson; ValueUtils then converts it to the type asked for or
 * returns the caller's fallback. contains, valueEquals and equals all compare through
 * ValueUtils.valuesEqual, and wrap the stored value in an element when the probe is one. Every
 * public method except valueAt and add synchronizes on the instance, and those two run under that
 * lock whenever one of those methods calls them.
 */
package app.json;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ValueUtils;

import org.jetbrains.annotations.Contract;

import org.json.JSONArray;

@AnyThread
public final class MutableJsonArray
        implements JsonArray
{
    /**
     * The same JSONArray object that getJsonArray hands out, so changes made through either side
     * show up in the other until clear puts a new array in its place.
     */
    @NonNull
    public JSONArray values;

    /**
     * Keeps the given array itself rather than a copy.
     */
    public MutableJsonArray(@NonNull final JSONArray values) {
        this.values = values;
    }

    @NonNull
    @Contract(" -> new")
    public static JsonArray create() {
        return MutableJsonArray.wrap(new JSONArray());
    }

    @NonNull
    @Contract(pure = true, value = "_ -> new")
    public static JsonArray wrap(@NonNull final JSONArray array) {
        return new MutableJsonArray(array);
    }

    @NonNull
    @Contract("_ -> new")
    public static JsonArray parseOrEmpty(@NonNull final String text) {
        // Never returns null: the true flag turns a parse failure into a new empty array.
        return MutableJsonArray.parseOrNull(text, true);
    }

    @Nullable
    @Contract("_, true -> new")
    public static JsonArray parseOrNull(@NonNull final String text, final boolean useEmptyOnFailure) {
        // Any exception from the JSONArray parser is swallowed; e.g. the text {} is not an array,
        // so the result is an empty array or null, depending on the flag.
        try {
            return MutableJsonArray.wrap(new JSONArray(text));
        } catch (final Exception ignore) {
            //ignore
        }

        if (useEmptyOnFailure) {
            return MutableJsonArray.create();
        }

        return null;
    }

    // Add methods

    @NonNull
    @Override
    public synchronized JSONArray getJsonArray() {
        return values;
    }

    @NonNull
    @Override
    public synchronized JsonArray copy() {
        // Deep copies by writing the array out as text and parsing it back, so nested arrays and
        // objects become separate from this one; if parsing back fails, the copy is empty rather
        // than an error.
        return MutableJsonArray.parseOrEmpty(values.toString());
    }

    @Override
    public synchronized boolean addBoolean(final boolean value,
                                           final boolean allowDuplicates) {
        return add(value, allowDuplicates);
    }

    @Override
    public synchronized boolean addDouble(final double value,
                                          final boolean allowDuplicates) {
        return add(value, allowDuplicates);
    }

    @Override
    public synchronized boolean addFloat(final float value,
                                         final boolean allowDuplicates) {
        return add(value, allowDuplicates);
    }

    @Override
    public synchronized boolean addInt(final int value,
                                       final boolean allowDuplicates) {
        return add(value, allowDuplicates);
    }

    @Override
    public synchronized boolean addLong(final long value,
                                        final boolean allowDuplicates) {
        return add(value, allowDuplicates);
    }

    @Override
    public synchronized boolean addString(@NonNull final String value,
                                          final boolean allowDuplicates) {
        return add(value, allowDuplicates);
    }

    @Override
    public synchronized boolean addArray(@NonNull final JsonArray value,
                                         final boolean allowDuplicates) {
        return add(value, allowDuplicates);
    }

    @Override
    public synchronized boolean addObject(@NonNull final JsonMap value,
                                          final boolean allowDuplicates) {
        return add(value, allowDuplicates);
    }

    @Override
    public synchronized boolean addElement(@NonNull final JsonElement value,
                                           final boolean allowDuplicates) {
        // Stores the element's raw value, not the wrapper, so an element that holds a string adds
        // that string.
        return add(value.getRaw(), allowDuplicates);
    }

    @Override
    public synchronized boolean addNull(final boolean allowDuplicates) {
        // Uses the JSON_NULL sentinel, so with duplicates off, a second addNull is refused once
        // contains finds the first one.
        return add(JsonValue.JSON_NULL, allowDuplicates);
    }

    // Primitive getter methods

    @Override
    public synchronized boolean isNull(final int index) {
        // True both past the end of the array, where valueAt gives Java null, and for a stored
        // JSON null; e.g. isNull(5) on a three-element array is true.
        final Object o = valueAt(index);
        return o == null || o == JsonValue.JSON_NULL;
    }

    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    @Override
    public synchronized Boolean optBoolean(final int index,
                                           @Nullable final Boolean fallback) {
        // An index past the end reaches ValueUtils as Java null; the opt methods below pass their
        // fallback to ValueUtils in the same way.
        return ValueUtils.toBoolean(valueAt(index), fallback);
    }

    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    @Override
    public synchronized Double optDouble(final int index,
                                         @Nullable final Double fallback) {
        return ValueUtils.toDouble(valueAt(index), fallback);
    }

    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    @Override
    public synchronized Float optFloat(final int index,
                                       @Nullable final Float fallback) {
        return ValueUtils.toFloat(valueAt(index), fallback);
    }

    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    @Override
    public synchronized Integer optInt(final int index,
                                       @Nullable final Integer fallback) {
        return ValueUtils.toInteger(valueAt(index), fallback);
    }

    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    @Override
    public synchronized Long optLong(final int index,
                                     @Nullable final Long fallback) {
        return ValueUtils.toLong(valueAt(index), fallback);
    }

    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    @Override
    public synchronized String optString(final int index,
                                         @Nullable final String fallback) {
        return ValueUtils.toStringValue(valueAt(index), fallback);
    }

    // Composite getter methods

    @Contract(pure = true, value = "_, true -> !null")
    @Nullable
    @Override
    public synchronized JsonElement elementAt(final int index, final boolean allowEmpty) {
        final Object value = valueAt(index);
        // A Java null from valueAt, e.g. for an index past the end, becomes a null element only
        // when allowEmpty is true and stays Java null otherwise; any other value becomes an
        // element through fromRaw.
        if (value == null) {
            if (allowEmpty) {
                return JsonValue.ofNull();
            }
            return null;
        }

        return JsonValue.fromRaw(value);
    }

    @Contract(pure = true, value = "_, true -> !null")
    @Nullable
    @Override
    public synchronized JsonArray arrayAt(final int index, final boolean allowEmpty) {
        // The flag goes straight to ValueUtils; the contract says true always gives a non-null
        // array, and objectAt works the same way for maps.
        return ValueUtils.toJsonArray(valueAt(index), allowEmpty);
    }

    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    @Override
    public synchronized JsonArray optArray(final int index,
                                           @Nullable final JsonArray fallback) {
        return ValueUtils.toJsonArray(valueAt(index), fallback);
    }

    @Contract(pure = true, value = "_, true -> !null")
    @Nullable
    @Override
    public synchronized JsonMap objectAt(final int index, final boolean allowEmpty) {
        return ValueUtils.toJsonObject(valueAt(index), allowEmpty);
    }

    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    @Override
    public synchronized JsonMap optObject(final int index,
                                             @Nullable final JsonMap fallback) {
        return ValueUtils.toJsonObject(valueAt(index), fallback);
    }

    // Helper methods

    @Nullable
    public final Object valueAt(final int index) {
        // JSONArray.opt gives Java null for an index outside the array, and that is returned as it
        // is; any value found is mapped through ValueUtils.fromJson before it goes back.
        Object value = values.opt(index);
        if (value == null) {
            return null;
        }

        value = ValueUtils.fromJson(value);

        return value;
    }

    @Override
    public synchronized void clear() {
        // Replaces the field rather than emptying the old JSONArray, so an array returned earlier
        // by getJsonArray keeps its contents and is no longer tied to this one.
        values = new JSONArray();
    }

    public final boolean add(@NonNull final Object value,
                             final boolean allowDuplicates) {
        // With duplicates off, contains scans the whole array first, so each add grows with the
        // array's length; e.g. adding 3 to [1,3] with allowDuplicates false returns false and
        // leaves the length at 2.
        if (allowDuplicates || !contains(value)) {
            values.put(ValueUtils.unwrapJson(value));
            return true;
        }

        return false;
    }

    @Contract(pure = true)
    @Override
    public synchronized boolean contains(@NonNull final Object value) {
        Object o2;
        // The length is read once, and holding the instance lock keeps it valid for changes made
        // through this object during the scan.
        final int count = length();
        for (int i = 0; i < count; i++) {
            o2 = valueAt(i);

            // When the probe is an element, each stored value is wrapped as well, so elements are
            // compared with elements; a plain probe is compared with the stored value directly.
            if (value instanceof JsonElement) {
                o2 = JsonValue.fromRaw(o2);
            }

            if (ValueUtils.valuesEqual(value, o2)) {
                return true;
            }
        }

        return false;
    }

    @Contract(pure = true)
    @Override
    public synchronized int length() {
        return values.length();
    }

    @Override
    public synchronized boolean remove(final int index) {
        // An index at or past the length returns false and leaves the array as it is; e.g. with
        // three elements, remove(3) is refused, while remove(1) moves the last element to index 1.
        if (values.length() <= index) {
            return false;
        }

        values.remove(index);
        return true;
    }

    @NonNull
    @Override
    public synchronized JsonElement asElement() {
        // The element wraps this live instance, not a copy, so later changes to this array show
        // through it.
        return JsonValue.ofArray(this);
    }

    @Contract(pure = true)
    @Override
    public synchronized boolean valueEquals(@NonNull final Object value,
                                            final int index) {
        // An index past the end gives Java null, which still goes to valuesEqual rather than being
        // judged unequal here.
        Object o2 = valueAt(index);
        if (value instanceof JsonElement) {
            o2 = JsonValue.fromRaw(o2);
        }

        return ValueUtils.valuesEqual(value, o2);
    }

    @NonNull
    @Contract(pure = true)
    @Override
    public synchronized String toString() {
        final String text = values.toString();
        // Falls back to [] if JSONArray.toString gives null.
        return text == null ? "[]" : text;
    }

    @NonNull
    @Contract(pure = true)
    @Override
    public synchronized String toPrettyString() {
        try {
            // Indents each nested level by two spaces; any failure while formatting gives []
            // instead of an exception.
            return values.toString(2);
        } catch (final Exception ignore) {
            //ignore
        }

        return "[]";
    }

    @Contract(pure = true, value = "null -> false")
    @Override
    public synchronized boolean equals(@Nullable final Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        final MutableJsonArray that = (MutableJsonArray) o;

        // The lengths must match first; then each value is checked against the same index in the
        // other array, so order counts: [1,2] and [2,1] are unequal.
        final int count = length();
        if (count != that.length()) {
            return false;
        }

        // Different arrays of zero length are equal.
        if (count == 0) {
            return true;
        }

        Object o2;
        for (int i = 0; i < count; i++) {
            o2 = valueAt(i);

            // A value that comes back as Java null ends the comparison as unequal.
            if (o2 == null || !that.valueEquals(o2, i)) {
                return false;
            }
        }

        return true;
    }

    @Contract(pure = true)
    @Override
    public synchronized int hashCode() {
        // Hashes the text form, so two arrays that write out the same text hash alike.
        return toString().hashCode();
    }
}
