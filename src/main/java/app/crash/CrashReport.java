/*
 * Builds a crash report for a throwable raised on a given thread and hands it to Api for the given
 * uri. Callers may first set optional details (SDK version, package name, platform, log entries)
 * through synchronized setters. Then run or runNow assembles the report, or accept passes the
 * object to a SettingsStore's submitCrashReport. The report is a JSON map of action, app id and
 * data. Its data.message is a string holding a second serialized map with the thread, exception
 * class, message, leading stack frames and whichever optional details are set. Any failure while
 * building or sending is swallowed inside run.
 */
package app.crash;

import app.json.JsonArray;
import app.json.JsonElement;
import app.json.JsonMap;
import app.json.JsonObjectMap;
import app.json.JsonValue;
import app.json.MutableJsonArray;

import android.content.Context;
import android.net.Uri;

import log.LogEntry;

import org.jetbrains.annotations.Contract;

import network.Api;
import network.JsonObject;
import network.JsonObjectParser;
import network.JsonObjectResult;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import settings.SettingsStore;

import app.util.StringUtils;

import java.util.List;

@Keep
public final class CrashReport implements CrashReportSink, Runnable, JsonObjectParser
{
    /**
     * Fixed at construction. The app id, thread and throwable feed the message; context and uri
     * are used only by run to create the Api call.
     */
    @NonNull public final Context context;
    @NonNull public final Uri uri;
    @NonNull public final String appId;
    @NonNull public final Thread thread;
    @NonNull public final Throwable throwable;

    /**
     * Optional details. Each stays null until its setter runs, and null ones are left out of the
     * message entirely.
     */
    @Nullable public String sdkVersion = null;
    @Nullable public String packageName = null;
    @Nullable public String platform = null;
    @Nullable public List<LogEntry> logs = null;

    public CrashReport(
        @NonNull final Context inContext,
        @NonNull final Uri inUri,
        @NonNull final String inAppId,
        @NonNull final Thread inThread,
        @NonNull final Throwable inThrowable)
    {
        context = inContext;
        uri = inUri;
        appId = inAppId;
        thread = inThread;
        throwable = inThrowable;
    }

    /**
     * Returns the instance typed as the sink interface, so callers see only the setters, accept
     * and runNow.
     */
    @Contract(pure = true, value = "_, _, _, _, _ -> new")
    @NonNull
    public static CrashReportSink create(
        @NonNull final Context inContext,
        @NonNull final Uri inUri,
        @NonNull final String inAppId,
        @NonNull final Thread inThread,
        @NonNull final Throwable inThrowable)
    {
        return new CrashReport(inContext, inUri, inAppId, inThread, inThrowable);
    }

    @Override
    @UiThread
    public void run()
    {
        // Catches Throwable, errors included, so a failure while building or sending the report
        // cannot raise a second failure from run.
        try {
            final JsonMap json = buildReportJson();
            // Passes this object as the JsonObjectParser for the call.
            Api.create(context, uri, JsonValue.ofObject(json)).send(1, this);
        } catch (final Throwable ignored) {}
    }

    /**
     * The setters share the instance lock with buildReportJson, so a report being built does not
     * see a half-applied change.
     */
    @Override
    public synchronized void setSdkVersion(@NonNull final String value)
    {
        this.sdkVersion = value;
    }

    @Override
    public synchronized void setPackageName(@NonNull final String value)
    {
        this.packageName = value;
    }

    @Override
    public synchronized void setPlatform(@NonNull final String value)
    {
        this.platform = value;
    }

    @Override
    public synchronized void setLogs(@NonNull final List<LogEntry> value)
    {
        this.logs = value;
    }

    @Override
    public void accept(@NonNull final SettingsStore value)
    {
        // Hands the report to the store instead of sending it here; the store decides when to
        // submit it.
        value.submitCrashReport(this);
    }

    @Override
    @UiThread
    public void runNow()
    {
        run();
    }

    @Contract(pure = true)
    @NonNull
    @Override
    public JsonObjectResult buildRequest(
        final int retryAttempt,
        final boolean isInitialRequest,
        @NonNull final JsonElement response)
    {
        // Returns an empty object whatever the attempt number or response.
        return JsonObject.empty();
    }

    @NonNull
    public final synchronized JsonMap buildReportJson()
    {
        final JsonMap json = JsonObjectMap.createEmpty();
        json.putString("action", "error");
        json.putString("kochava_app_id", appId);
        json.putMap("data", buildErrorPayload());
        return json;
    }

    @NonNull
    public final JsonMap buildErrorPayload()
    {
        final JsonMap json = JsonObjectMap.createEmpty();
        json.putString("message", buildMessage());
        return json;
    }

    @NonNull
    public final String buildMessage()
    {
        final JsonMap json = JsonObjectMap.createEmpty();
        json.putString("kochava_app_id", appId);
        json.putString("thread", thread.getName());

        final String exception = throwable.getClass().getName();
        json.putString("exception", exception);

        final String message = throwable.getMessage();
        if (message != null) {
            json.putString("message", message);
        }

        final StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        // Compares the exact class name. An OutOfMemoryError gets no stack key, while other
        // classes always get a stack array, even an empty one.
        if (!"java.lang.OutOfMemoryError".equals(exception)) {
            final JsonArray output = MutableJsonArray.create();
            // Keeps at most the first three frames: ten frames give three entries, two give two,
            // and none give an empty array.
            for (int index = 0; index < Math.min(3, stackTraceElements.length); ++index) {
                output.addString(stackTraceElements[index].toString(), true);
            }
            json.putArray("stack", output);
        }

        if (sdkVersion != null) {
            json.putString("sdk_version", sdkVersion);
        }
        if (packageName != null) {
            json.putString("pkg", packageName);
        }
        if (platform != null) {
            json.putString("platform", platform);
        }

        if (logs != null) {
            final JsonArray logOutput = MutableJsonArray.create();
            for (final LogEntry entry : logs) {
                // Each entry's string is cut by StringUtils.truncate with a limit of 200.
                logOutput.addString(StringUtils.truncate(entry.toString(), 200), true);
            }
            json.putArray("logs", logOutput);
        }

        // The map is serialized and prefixed, so data.message ends up as one string rather than a
        // nested object.
        return "sdk.internal " + json.toString();
    }
}
