/*
 * Contract for one data point: its key, its location, its required and encrypted flags, and
 * whether it applies to a given payload type.
 */
package datapoint;

import com.kochava.tracker.datapoint.internal.DataPointLocation;
import com.kochava.tracker.payload.internal.PayloadType;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Defines a particular data point to retrieve.
 */
@Keep
public interface DataPoint {
    boolean isRequired();

    boolean isEncrypted();

    boolean containsPayloadType(@NonNull PayloadType payloadType);

    @NonNull String getKey();

    @NonNull DataPointLocation getLocation();
}
