package sdk.state;

import android.content.Context;

import attribution.AttributionData;
import g.d_2;
import androidx.annotation.NonNull;
import g.p0_2;
import storage.SettingsStore;

/**
 * Read-only view of StartConfig. getActiveDeviceId is the only derived value; every other method
 * returns a stored field.
 */
@d_2
public interface StartConfigReader
{
    long getStartTime();
    @p0_2 AttributionData getAttribution();
    @p0_2 String getDeviceIdOverride();
    @NonNull ConsentController getConsentManager();
    boolean isEnabled();
    long getInitTime();
    @NonNull Context getContext();
    @NonNull String getSdkSecret();
    @NonNull SettingsStore getSettings();
    @p0_2 String getDeviceId();
    @NonNull String getAppGuid();
    /**
     * Returns the override only when one is set and isEnabled() is true, otherwise getDeviceId().
     */
    @p0_2 String getActiveDeviceId();
    @NonNull String getPackageName();
    @p0_2 String getInstallReferrer();
    @NonNull String getSessionId();
    boolean hasDeviceIdOverride();
}
