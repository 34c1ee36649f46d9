package app.json;

import com.kochava.core.json.internal.JsonType;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * One JSON value of any type. JSON null and the invalid case are ordinary elements, so callers
 * test isNull and isValid rather than checking for Java null.
 */
@AnyThread
public interface JsonElement
{
    /**
     * Gets the raw representation of the data.
     *
     * @return The raw representation of the data.
     */
    @NonNull
    Object getRaw();

    /**
     * The type of the raw value. isNull and isValid are defined by comparing it with JsonType.Null
     * and JsonType.Invalid. In JsonValue it is worked out from the raw value on each call.
     */
    @NonNull
    JsonType getType();

    /**
     * Gets a String representation of this element.
     *
     * @return - If the type is invalid we return "invalid".
     * - Otherwise the toString representation of the underlying value.
     */
    @NonNull
    String toString();

    /**
     * Gets this element as a JsonObject.
     *
     * @return the element as a JsonObject.
     */
    @NonNull
    JsonMap getObject();

    /**
     * Gets this element as a JsonArray.
     *
     * @return the element as a JsonArray.
     */
    @NonNull
    JsonArray getArray();

    /**
     * Gets a String representation of this element.
     *
     * @return the element as a String, or blank if it cannot be converted.
     */
    @NonNull
    String getString();

    /**
     * Gets a Boolean representation of this element.
     *
     * @return the element as a Boolean, or false if it cannot be converted.
     */
    boolean getBoolean();

    /**
     * Gets a Float representation of this element.
     *
     * @return the element as a Float, or 0 if it cannot be converted.
     */
    float getFloat();

    /**
     * Gets a Double representation of this element.
     *
     * @return the element as a Double, or 0 if it cannot be converted.
     */
    double getDouble();

    /**
     * Gets a Integer representation of this element.
     *
     * @return the element as an Integer, or 0 if it cannot be converted.
     */
    int getInt();

    /**
     * Gets a Long representation of this element.
     *
     * @return the element as a Long, or 0 if it cannot be converted.
     */
    long getLong();

    /**
     * Checks to see if this element is JSON null.
     *
     * @return true if the type is null.
     */
    boolean isNull();

    /**
     * Checks to see if this element holds a valid JSON value.
     *
     * @return true if the type is not invalid.
     */
    boolean isValid();
}
