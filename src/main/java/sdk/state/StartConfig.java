/*
 * Bundles the values fixed at SDK start: timestamps, Android context, device IDs, install
 * referrer, settings store, app identifiers, session ID, an enabled flag, package name, consent
 * controller and optional attribution. The constructor stores every argument in a final field, and
 * no method reassigns them. Only getActiveDeviceId and hasDeviceIdOverride compute anything,
 * choosing between the stored device ID and its override.
 */
package sdk.state;

import android.content.Context;

import attribution.AttributionData;
import org.jetbrains.annotations.Contract;
import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import storage.SettingsStore;

@AnyThread
public final class StartConfig
        implements StartConfigReader
{
    /**
     * Both timestamps are stored as passed; nothing here checks their order or units.
     */
    public final long startTime;
    public final long initTime;

    @NonNull public final Context context;

    /**
     * Either ID may be null; getActiveDeviceId picks between them using enabled.
     */
    @Nullable public final String deviceId;
    @Nullable public final String deviceIdOverride;

    @Nullable public final String installReferrer;

    /**
     * The same SettingsStore instance the caller passed, returned unchanged by getSettings.
     */
    @NonNull public final SettingsStore settings;

    @NonNull public final String appGuid;
    @NonNull public final String sdkSecret;
    @NonNull public final String sessionId;

    /**
     * Besides being reported by isEnabled, this flag decides whether a device ID override takes
     * effect.
     */
    public final boolean enabled;

    @NonNull public final String packageName;

    /**
     * Held by reference, so the consent state seen through this config is whatever the shared
     * controller holds at call time.
     */
    @NonNull public final ConsentController consentManager;

    @Nullable public final AttributionData attribution;

    /**
     * Arguments are stored as given; the NonNull annotations are not checked here, so a null
     * passed for one of them is kept.
     */
    public StartConfig(long startTime,
                       long initTime,
                       @NonNull final Context context,
                       @Nullable final String deviceId,
                       @Nullable final String deviceIdOverride,
                       @Nullable final String installReferrer,
                       @NonNull final SettingsStore settings,
                       @NonNull final String appGuid,
                       @NonNull final String sdkSecret,
                       @NonNull final String sessionId,
                       final boolean isEnabled,
                       @NonNull final String packageName,
                       @NonNull final ConsentController consentManager,
                       @Nullable final AttributionData attribution)
    {
        this.startTime = startTime;
        this.initTime = initTime;

        this.context = context;

        this.deviceId = deviceId;
        this.deviceIdOverride = deviceIdOverride;

        this.installReferrer = installReferrer;

        this.settings = settings;

        this.appGuid = appGuid;
        this.sdkSecret = sdkSecret;
        this.sessionId = sessionId;

        this.enabled = isEnabled;

        this.packageName = packageName;

        this.consentManager = consentManager;

        this.attribution = attribution;
    }

    /**
     * The contract lists all fourteen arguments and marks the result new; the object is returned
     * as StartConfigReader, which exposes only getters.
     */
    @Contract(pure = true,
         value = "_, _, _, _, _, _, _, _, _, _, _, _, _, _ -> new")
    @NonNull
    public static StartConfigReader create(final long startTime,
                                           final long initTime,
                                           @NonNull final Context context,
                                           @Nullable final String deviceId,
                                           @Nullable final String deviceIdOverride,
                                           @Nullable final String installReferrer,
                                           @NonNull final SettingsStore settings,
                                           @NonNull final String appGuid,
                                           @NonNull final String sdkSecret,
                                           @NonNull final String sessionId,
                                           final boolean isEnabled,
                                           @NonNull final String packageName,
                                           @NonNull final ConsentController consentManager,
                                           @Nullable final AttributionData attribution)
    {
        return new StartConfig(startTime,
                               initTime,
                               context,
                               deviceId,
                               deviceIdOverride,
                               installReferrer,
                               settings,
                               appGuid,
                               sdkSecret,
                               sessionId,
                               isEnabled,
                               packageName,
                               consentManager,
                               attribution);
    }

    @Override
    @Contract(pure = true)
    public final long getStartTime()
    {
        return startTime;
    }

    @Override
    @Nullable
    public final AttributionData getAttribution()
    {
        // Null when no attribution was supplied at start.
        return attribution;
    }

    @Override
    @Contract(pure = true)
    @Nullable
    public final String getDeviceIdOverride()
    {
        return deviceIdOverride;
    }

    @Override
    @Contract(pure = true)
    @NonNull
    public final ConsentController getConsentManager()
    {
        return consentManager;
    }

    @Override
    public final boolean isEnabled()
    {
        return enabled;
    }

    @Override
    @Contract(pure = true)
    public final long getInitTime()
    {
        return initTime;
    }

    @Override
    @Contract(pure = true)
    @NonNull
    public final Context getContext()
    {
        return context;
    }

    @Override
    @Contract(pure = true)
    @NonNull
    public final String getSdkSecret()
    {
        return sdkSecret;
    }

    @Override
    @Contract(pure = true)
    @NonNull
    public final SettingsStore getSettings()
    {
        return settings;
    }

    @Override
    @Contract(pure = true)
    @Nullable
    public final String getDeviceId()
    {
        return deviceId;
    }

    @Override
    @Contract(pure = true)
    @NonNull
    public final String getAppGuid()
    {
        return appGuid;
    }

    @Override
    @Contract(pure = true)
    @Nullable
    public final String getActiveDeviceId()
    {
        // The override wins only if it is non-null and enabled is true; otherwise the plain
        // deviceId is returned, which may be null. With deviceId "a" and override "b", enabled
        // gives "b" and disabled gives "a"; with no override, either setting gives "a".
        if (hasDeviceIdOverride() && enabled) { return deviceIdOverride; }
        return deviceId;
    }

    @Override
    @NonNull
    public final String getPackageName()
    {
        return packageName;
    }

    @Override
    @Contract(pure = true)
    @Nullable
    public final String getInstallReferrer()
    {
        return installReferrer;
    }

    @Override
    @Contract(pure = true)
    @NonNull
    public final String getSessionId()
    {
        return sessionId;
    }

    @Override
    public final boolean hasDeviceIdOverride()
    {
        // Tests only for null, so any non-null override string counts as present.
        return deviceIdOverride != null;
    }
}
