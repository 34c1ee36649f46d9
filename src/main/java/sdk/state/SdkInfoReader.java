package sdk.state;

import g.d_2;
import androidx.annotation.NonNull;
import g.p0_2;
import attribution.AttributionData;

/**
 * Getters return null until the matching setter is called or after reset(). getVersion,
 * getBuildLabel and getAttributionData never return null.
 */
@d_2
public interface SdkInfoReader
{
    @p0_2 String getAppVersion();
    @NonNull String getBuildLabel();
    @NonNull AttributionData getAttributionData();
    void setAppName(@p0_2 final String appName);
    void setAppVersion(@p0_2 final String appVersion);
    void setExtraInfo(@p0_2 final String extraInfo);
    @p0_2 String getAppName();
    @NonNull String getVersion();
    @p0_2 String getExtraInfo();
    void reset();
}
