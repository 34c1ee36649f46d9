package sdk.state;

import android.content.Context;

import attribution.AttributionData;
import g.d_2;
import g.n0_2;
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
    @n0_2 ConsentController getConsentManager();
    boolean isEnabled();
    long getInitTime();
    @n0_2 Context getContext();
    @n0_2 String getSdkSecret();
    @n0_2 SettingsStore getSettings();
    @p0_2 String getDeviceId();
    @n0_2 String getAppGuid();
    /**
     * Returns the override only when one is set and isEnabled() is true, otherwise getDeviceId().
     */
    @p0_2 String getActiveDeviceId();
    @n0_2 String getPackageName();
    @p0_2 String getInstallReferrer();
    @n0_2 String getSessionId();
    boolean hasDeviceIdOverride();
}
