/*
 * Contract for collecting data point values: callers pass key lists split by required or optional
 * and by data or envelope, and results are returned through a callback.
 */
package datapoint;

import android.content.Context;

import app.json.JsonMap;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import callback.DataPointCallback;

import java.util.List;

/**
 * Receives JSON data point keys and returns retrieved values.
 */
@Keep
public interface DataPointRetriever {
    /**
     * Annotated to run on the UI thread. init and retrieveEncrypted are flags, and the two
     * JsonMaps carry passthrough data and existing ID link values.
     */
    @UiThread
    void retrieveDataPoints(
            @NonNull Context context,
            @NonNull DataPointCallback callback,
            boolean init,
            boolean retrieveEncrypted,
            @NonNull List<String> requiredPointKeys,
            @NonNull List<String> optionalDataKeys,
            @NonNull List<String> requiredEnvelopePointKeys,
            @NonNull List<String> optionalEnvelopeKeys,
            @NonNull JsonMap passthroughData,
            @NonNull JsonMap existingIdLinkValues);
}
