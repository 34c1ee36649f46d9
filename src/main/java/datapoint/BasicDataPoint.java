/*
 * Describes one data point: its key, whether it belongs in the Data or Envelope location, whether
 * it is required and encrypted, and the payload types it applies to. The two factories differ only
 * in the location they fix. Callers check membership with containsPayloadType.
 */
package datapoint;

import com.kochava.tracker.datapoint.internal.DataPointLocation;
import com.kochava.tracker.payload.internal.PayloadType;

import org.jetbrains.annotations.Contract;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Keep
public final class BasicDataPoint implements DataPoint {
    @NonNull public final String key;
    @NonNull public final DataPointLocation location;
    public final boolean required;
    public final boolean encrypted;
    @NonNull public final List<PayloadType> payloadTypes;

    public BasicDataPoint(@NonNull String key,
                          @NonNull DataPointLocation location,
                          boolean required,
                          boolean encrypted,
                          @NonNull PayloadType... payloadTypes) {
        this.key = key;
        this.location = location;
        this.required = required;
        this.encrypted = encrypted;
        // Copies the varargs into a list owned by this object, so later writes to the caller's
        // array don't change it. With no payload types given, containsPayloadType is false for
        // every type.
        this.payloadTypes = new ArrayList<>(Arrays.asList(payloadTypes));
    }

    @Contract(pure = true, value = "_, _, _, _ -> new")
    public static @NonNull DataPoint createDataPoint(
            @NonNull String key,
            boolean required,
            boolean encrypted,
            @NonNull PayloadType... payloadTypes) {
        // Example: createDataPoint("k", true, false, t) yields location Data, required true,
        // encrypted false, payload types [t].
        return new BasicDataPoint(key, DataPointLocation.Data, required, encrypted, payloadTypes);
    }

    @Contract(pure = true, value = "_, _, _, _ -> new")
    public static @NonNull DataPoint createEnvelopePoint(
            @NonNull String key,
            boolean required,
            boolean encrypted,
            @NonNull PayloadType... payloadTypes) {
        // Same as createDataPoint but with location Envelope.
        return new BasicDataPoint(key, DataPointLocation.Envelope, required, encrypted, payloadTypes);
    }

    @Override
    @Contract(pure = true)
    public final boolean isRequired() {
        return required;
    }

    @Override
    @Contract(pure = true)
    public final boolean isEncrypted() {
        return encrypted;
    }

    @Override
    @Contract(pure = true)
    public final boolean containsPayloadType(@NonNull PayloadType payloadType) {
        // Linear search of the copied list using equals.
        return payloadTypes.contains(payloadType);
    }

    @Override
    @Contract(pure = true)
    public final @NonNull String getKey() {
        return key;
    }

    @Override
    @Contract(pure = true)
    public final @NonNull DataPointLocation getLocation() {
        return location;
    }
}
