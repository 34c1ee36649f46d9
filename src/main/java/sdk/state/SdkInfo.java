/*
 * Holds an optional app name, app version and extra info string, and builds from them a version
 * string, a build label and attribution data. Every method is synchronized, so each getter sees
 * the three fields as one consistent set. reset sets all three back to null.
 */
package sdk.state;

import attribution.AttributionData;
import attribution.AttributionFactory;
import org.jetbrains.annotations.Contract;
import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.util.DateFormatter;

import java.util.Collections;
import java.util.Date;

@AnyThread
public final class SdkInfo
        implements SdkInfoReader
{
    @Nullable public String appName = null;
    @Nullable public String appVersion = null;
    @Nullable public String extraInfo = null;

    public SdkInfo() {}

    @Contract(pure = true,
         value = " -> new")
    @NonNull
    public static SdkInfoReader create()
    {
        return new SdkInfo();
    }

    @Override
    @Nullable
    public final synchronized String getAppVersion()
    {
        return appVersion;
    }

    @Override
    @Contract(pure = true)
    @NonNull
    public final synchronized String getBuildLabel()
    {
        // The label always starts with a fixed millisecond timestamp formatted by DateFormatter;
        // extraInfo, when set, is appended in parentheses, so extraInfo "beta" gives the formatted
        // date plus " (beta)".
        final String buildDate =
                DateFormatter.format(new Date(1652824915638L));
        if (extraInfo == null) {
            return buildDate;
        }
        return buildDate
                + " ("
                + extraInfo
                + ")";
    }

    @Override
    @Contract(pure = true)
    @NonNull
    public final synchronized AttributionData getAttributionData()
    {
        // Name and version must both be set; otherwise an empty record from AttributionFactory is
        // returned and extraInfo is ignored. A null extraInfo is passed on as an empty string.
        if (appName == null || appVersion == null) {
            return AttributionFactory.empty();
        }

        final String extraInfo = this.extraInfo == null ? "" : this.extraInfo;

        return AttributionFactory.create(appName,
                                         appVersion,
                                         extraInfo,
                                         Collections.emptyList(),
                                         Collections.emptyList());
    }

    @Override
    public final synchronized void setAppName(@Nullable final String appName)
    {
        this.appName = appName;
    }

    @Override
    public final synchronized void setAppVersion(@Nullable final String appVersion)
    {
        this.appVersion = appVersion;
    }

    @Override
    public final synchronized void setExtraInfo(@Nullable final String extraInfo)
    {
        this.extraInfo = extraInfo;
    }

    @Override
    @Nullable
    public final synchronized String getAppName()
    {
        return appName;
    }

    @Override
    @Contract(pure = true)
    @NonNull
    public final synchronized String getVersion()
    {
        // With name "Demo" and version "2.0" the result is the fixed base string followed by "
        // (Demo 2.0)"; if either is null, only the base string is returned.
        if (appName == null || appVersion == null) {
            return "AndroidTracker 4.1.0";
        }

        return "AndroidTracker 4.1.0"
                + " ("
                + appName
                + " "
                + appVersion
                + ")";
    }

    @Override
    @Nullable
    public final synchronized String getExtraInfo()
    {
        return extraInfo;
    }

    @Override
    public final synchronized void reset()
    {
        appName = null;
        appVersion = null;
        extraInfo = null;
    }
}
