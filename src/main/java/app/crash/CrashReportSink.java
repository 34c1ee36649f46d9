/*
 * Lets crash-report callers supply optional SDK version, package name, platform and logs, then
 * hand the report to a SettingsStore or send it at once on the UI thread.
 */
package app.crash;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import log.LogEntry;

import settings.SettingsStore;

import java.util.List;

@Keep
public interface CrashReportSink
{
    void setSdkVersion(@NonNull String version);

    void setPackageName(@NonNull String packageName);

    void setPlatform(@NonNull String platform);

    void setLogs(@NonNull List<LogEntry> logEntries);

    void accept(@NonNull SettingsStore settings);

    @UiThread
    void runNow();
}
