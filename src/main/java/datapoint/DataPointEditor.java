/*
 * Adds setters to a DataPointRetriever: boolean, integer and string values keyed by name, plus a
 * listener map, enabled flag, location, options and key removal. Every parameter is nullable.
 * isReady reports readiness.
 */
package datapoint;

import app.json.JsonMap;

import location.LocationInfo;
import options.DataPointOptions;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * Controls editing which requested data points should be used.
 */
@Keep
public interface DataPointEditor extends DataPointRetriever {
    void setBooleanOption(@Nullable String key, @Nullable Boolean flag);

    void setIntegerValue(@Nullable String key, @Nullable Integer value);

    void setBooleanSetting(@Nullable String key, @Nullable Boolean value);

    void setListener(@Nullable JsonMap value);

    void setEnabled(@Nullable Boolean enabled);

    void setLocation(@Nullable LocationInfo value);

    void setStringValue(@Nullable String key);

    void setBooleanFlag(@Nullable String key, @Nullable Boolean value);

    /**
     * The key is nullable, like the keys of the setters.
     */
    void removeValue(@Nullable String key);

    boolean isReady();

    void setOptions(@Nullable DataPointOptions options);
}
