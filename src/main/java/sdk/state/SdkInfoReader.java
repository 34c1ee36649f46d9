/*
 * Declares getters and setters for app name, app version and extra info, the strings and
 * attribution data derived from them, and reset; SdkInfo implements it.
 */
package sdk.state;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import attribution.AttributionData;

@AnyThread
public interface SdkInfoReader
{
    @Nullable String getAppVersion();
    @NonNull String getBuildLabel();
    @NonNull AttributionData getAttributionData();
    void setAppName(@Nullable final String appName);
    void setAppVersion(@Nullable final String appVersion);
    void setExtraInfo(@Nullable final String extraInfo);
    @Nullable String getAppName();
    @NonNull String getVersion();
    @Nullable String getExtraInfo();
    void reset();
}
