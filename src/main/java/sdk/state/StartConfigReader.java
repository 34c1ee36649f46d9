/*
 * Read-only view of the start-up values: every method is a getter or a check. StartConfig answers
 * getActiveDeviceId by choosing between getDeviceId and getDeviceIdOverride, depending on
 * isEnabled and whether an override exists.
 */
package sdk.state;

import android.content.Context;

import attribution.AttributionData;
import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import storage.SettingsStore;

@AnyThread
public interface StartConfigReader
{
    long getStartTime();
    @Nullable AttributionData getAttribution();
    @Nullable String getDeviceIdOverride();
    @NonNull ConsentController getConsentManager();
    boolean isEnabled();
    long getInitTime();
    @NonNull Context getContext();
    @NonNull String getSdkSecret();
    @NonNull SettingsStore getSettings();
    @Nullable String getDeviceId();
    @NonNull String getAppGuid();
    @Nullable String getActiveDeviceId();
    @NonNull String getPackageName();
    @Nullable String getInstallReferrer();
    @NonNull String getSessionId();
    boolean hasDeviceIdOverride();
}
