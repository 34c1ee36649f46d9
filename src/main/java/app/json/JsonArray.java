package app.json;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.Contract;

import org.json.JSONArray;

/**
 * Contract for a mutable JSON array addressed by position. Every add method appends to the end.
 * When allowDuplicates is false, the value is first looked up with contains; if an equal entry
 * exists, the call returns false and the array is unchanged. An index outside the array is treated
 * as a missing entry: isNull reports true for it, the opt getters return their fallback, and
 * elementAt returns null unless its flag is set. The opt getters therefore return non-null
 * whenever the fallback is non-null. The At getters take a flag instead, and with it true they
 * never return null, even for a missing or unconvertible entry. copy yields an independent array.
 * getJsonArray instead exposes the storage in use, so edits through it appear here and are not
 * checked for duplicates. Added JsonElement values are stored by their raw value, so the element
 * wrapper itself is never kept. addNull stores JSON null, which is a real entry counted by length,
 * unlike a missing index.
 */
@AnyThread
public interface JsonArray
{
    /**
     * Deep copies this JsonArray.
     *
     * @return The deep copy.
     */
    @SuppressWarnings("unused")
    @Contract(pure = true)
    @NonNull
    JsonArray copy();

    /**
     * Gets the internal in its current state.  Note that changes to the JSON Array can change this
     * JsonArray.
     *
     * @return The internal JSONArray.
     */
    @SuppressWarnings("unused")
    @Contract(pure = true)
    @NonNull
    JSONArray getJsonArray();

    /**
     * The Boolean value is put to the end of the array if allowDuplicates is true.  Otherwise it
     * is only put to the end of the array if the array does not already contain the value being
     * put in the array.
     *
     * @param value is the Boolean to put in.
     * @param allowDuplicates if the value should be written to allow duplicates in the array.  If
     *                        false then a duplicate value will not be entered in the array.
     * @return true if the value was added.  False if it was not added.
     */
    boolean addBoolean(boolean value,
                       boolean allowDuplicates);

    /**
     * The Double value is put to the end of the array if allowDuplicates is true.  Otherwise it
     * is only put to the end of the array if the array does not already contain the value being
     * put in the array.
     *
     * @param value is the Double to put in.
     * @param allowDuplicates if the value should be written to allow duplicates in the array.  If
     *                        false then a duplicate value will not be entered in the array.
     * @return true if the value was added.  False if it was not added.
     */
    boolean addDouble(double value,
                      boolean allowDuplicates);

    /**
     * The Float value is put to the end of the array if allowDuplicates is true.  Otherwise it is
     * only put to the end of the array if the array does not already contain the value being put
     * in the array.
     *
     * @param value is the Float to put in.
     * @param allowDuplicates if the value should be written to allow duplicates in the array.  If
     *                        false then a duplicate value will not be entered in the array.
     * @return true if the value was added.  False if it was not added.
     */
    boolean addFloat(float value,
                     boolean allowDuplicates);

    /**
     * The Integer value is put to the end of the array if allowDuplicates is true.  Otherwise it
     * is only put to the end of the array if the array does not already contain the value being
     * put in the array.
     *
     * @param value is the Integer to put in.
     * @param allowDuplicates if the value should be written to allow duplicates in the array.  If
     *                        false then a duplicate value will not be entered in the array.
     * @return true if the value was added.  False if it was not added.
     */
    boolean addInt(int value,
                   boolean allowDuplicates);

    /**
     * The Long value is put to the end of the array if allowDuplicates is true.  Otherwise it is
     * only put to the end of the array if the array does not already contain the value being put
     * in the array.
     *
     * @param value is the Long to put in.
     * @param allowDuplicates if the value should be written to allow duplicates in the array.  If
     *                        false then a duplicate value will not be entered in the array.
     * @return true if the value was added.  False if it was not added.
     */
    boolean addLong(long value,
                    boolean allowDuplicates);

    /**
     * The String value is put to the end of the array if allowDuplicates is true.  Otherwise it
     * is only put to the end of the array if the array does not already contain the value being
     * put in the array.
     *
     * @param value is the String to put in.
     * @param allowDuplicates if the value should be written to allow duplicates in the array.  If
     *                        false then a duplicate value will not be entered in the array.
     * @return true if the value was added.  False if it was not added.
     */
    boolean addString(@NonNull String value,
                      boolean allowDuplicates);

    /**
     * The JsonArray value is put to the end of the array if allowDuplicates is true.  Otherwise
     * it is only put to the end of the array if the array does not already contain the value being
     * put in the array.
     *
     * @param value is the JsonArray to put in.
     * @param allowDuplicates if the value should be written to allow duplicates in the array.  If
     *                        false then a duplicate value will not be entered in the array.
     * @return true if the value was added.  False if it was not added.
     */
    boolean addArray(@NonNull JsonArray value,
                     boolean allowDuplicates);

    /**
     * The JsonMap value is put to the end of the array if allowDuplicates is true.  Otherwise
     * it is only put to the end of the array if the array does not already contain the value being
     * put in the array.
     *
     * @param value is the JsonMap to put in.
     * @param allowDuplicates if the value should be written to allow duplicates in the array.  If
     *                        false then a duplicate value will not be entered in the array.
     * @return true if the value was added.  False if it was not added.
     */
    boolean addObject(@NonNull JsonMap value,
                      boolean allowDuplicates);

    /**
     * The JsonElement value is put to the end of the array if allowDuplicates is true.  Otherwise
     * it is only put to the end of the array if the array does not already contain the value being
     * put in the array.
     *
     * @param value is the JsonElement to put in.  The underlying value is added.
     * @param allowDuplicates if the value should be written to allow duplicates in the array.  If
     *                        false then a duplicate value will not be entered in the array.
     * @return true if the value was added.  False if it was not added.
     */
    boolean addElement(@NonNull JsonElement value,
                       boolean allowDuplicates);

    /**
     * The "null" value is put to the end of the array if allowDuplicates is true.  Otherwise it
     * is only put to the end of the array if the array does not already contain a null value.
     *
     * @param allowDuplicates if the value should be written to allow duplicates in the array.  If
     *                        false then a duplicate value will not be entered in the array.
     * @return true if the value was added.  False if it was not added.
     */
    boolean addNull(boolean allowDuplicates);

    /**
     * Empties this JsonArray.
     */
    void clear();

    /**
     * Determines if this JsonArray contains the value.
     *
     * @param o the value to look for.
     * @return true if this JsonArray contains the value.  False otherwise.
     */
    @Contract(pure = true)
    boolean contains(@NonNull Object o);

    /**
     * Determines if the value is missing or JSON null.
     *
     * @param index position in the array to get the value at.
     * @return True if the value is missing or JSON null.  False otherwise.
     */
    boolean isNull(int index);

    /**
     * Gets the length of the array.
     *
     * @return The length of the array.
     */
    @Contract(pure = true)
    int length();

    /**
     * Gets the JsonArray in pretty format.
     *
     * @return The JsonArray in pretty string format, or "[]" if it cannot be represented in JSON.
     */
    @Contract(pure = true)
    @NonNull
    String toPrettyString();

    /**
     * Removes an element from the JsonArray.
     *
     * @param index position in array to remove.
     * @return True if the removal was successful.  False otherwise.
     */
    boolean remove(int index);

    /**
     * Converts this JsonArray to a JsonElement.
     *
     * @return The JsonArray represented as a JsonElement.
     */
    @NonNull
    JsonElement asElement();

    /**
     * Determines if the value at the index is equivalent to the value
     * as and Object.
     *
     * @param value is the Object to compare.  Can be JsonArray,
     *              JsonMap, or different Java primitives.
     * @param index position in the array to get the value at.
     * @return True if the value at the index is equivalent to the value.  False otherwise.
     */
    @Contract(pure = true)
    boolean valueEquals(@NonNull Object value,
                        int index);

    /**
     * Gets the String representation of the JsonArray.  The toString is
     * built is if it were called on a JSONArray.
     *
     * @return The String representation of the JsonArray relative to
     * JSONArray's toString.
     */
    @Contract(pure = true)
    @NonNull
    String toString();

    /**
     * Gets a Boolean at the given array position.
     *
     * @param index position in the array to get the value at.
     * @param fallback is the value to return if retrieval could not be performed.
     * @return the Boolean at the position in the JsonArray.
     */
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    Boolean optBoolean(int index,
                       @Nullable Boolean fallback);

    /**
     * Gets a Double at the given array position.
     *
     * @param index position in the array to get the value at.
     * @param fallback is the value to return if retrieval could not be performed.
     * @return the Double at the position in the JsonArray.
     */
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    Double optDouble(int index,
                     @Nullable Double fallback);

    /**
     * Gets a Float at the given array position.
     *
     * @param index position in the array to get the value at.
     * @param fallback is the value to return if retrieval could not be performed.
     * @return the Float at the position in the JsonArray.
     */
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    Float optFloat(int index,
                   @Nullable Float fallback);

    /**
     * Gets a Integer at the given array position.
     *
     * @param index position in the array to get the value at.
     * @param fallback is the value to return if retrieval could not be performed.
     * @return the Integer at the position in the JsonArray.
     */
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    Integer optInt(int index,
                   @Nullable Integer fallback);

    /**
     * Gets a Long at the given array position.
     *
     * @param index position in the array to get the value at.
     * @param fallback is the value to return if retrieval could not be performed.
     * @return the Long at the position in the JsonArray.
     */
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    Long optLong(int index,
                 @Nullable Long fallback);

    /**
     * Gets a String at the given array position.
     *
     * @param index position in the array to get the value at.
     * @param fallback is the value to return if retrieval could not be performed.
     * @return the String at the position in the JsonArray.
     */
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    String optString(int index,
                     @Nullable String fallback);

    /**
     * Gets a JsonArray at the given array position.
     *
     * @param index position in the array to get the value at.
     * @param fallback is the value to return if retrieval could not be performed.
     * @return the JsonArray at the position in the JsonArray.
     */
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    JsonArray optArray(int index,
                       @Nullable JsonArray fallback);

    /**
     * Gets a JsonMap at the given array position.
     *
     * @param index position in the array to get the value at.
     * @param fallback is the value to return if retrieval could not be performed.
     * @return the JsonMap at the position in the JsonArray.
     */
    @Contract(pure = true, value = "_,!null -> !null")
    @Nullable
    JsonMap optObject(int index,
                         @Nullable JsonMap fallback);

    /**
     * Gets a JsonElement at the given array position.  JSON null and invalid values are returned
     * as null and invalid elements.
     *
     * @param index position in the array to get the value at.
     * @param nonNull if a missing value should be returned as a null element instead of null.
     * @return the JsonElement at the position in the JsonArray.
     */
    @Contract(pure = true, value = "_,true -> !null")
    @Nullable
    JsonElement elementAt(int index,
                          boolean nonNull);

    /**
     * Gets a JsonArray at the given array position.
     *
     * <p>Unlike {@link #optArray(int, JsonArray)}, this never returns null when nonNull is
     * true.</p>
     *
     * @param index position in the array to get the value at.
     * @param nonNull if null values should be returned as empty objects.
     * @return the JsonArray at the position in the JsonArray.
     */
    @Contract(pure = true, value = "_,true -> !null")
    @Nullable
    JsonArray arrayAt(int index,
                      boolean nonNull);

    /**
     * Gets a JsonMap at the given array position.
     *
     * <p>Unlike {@link #optObject(int, JsonMap)}, this never returns null when nonNull is
     * true.</p>
     *
     * @param index position in the array to get the value at.
     * @param nonNull if null values should be returned as empty objects.
     * @return the JsonMap at the position in the JsonArray.
     */
    @Contract(pure = true, value = "_,true -> !null")
    @Nullable
    JsonMap objectAt(int index,
                        boolean nonNull);
}
