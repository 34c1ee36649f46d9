/*
 * Public entry points a host app uses to start, configure, query and stop the tracker: starting
 * with an app GUID or partner name, consent and privacy settings, identity and identifier
 * registration, attribution requests, deeplink processing, log level and shutdown. TrackerHost
 * implements it, and callers reach it through TrackerHost.getInstance.
 */
package tracker.host;

import android.content.Context;

import attribution.AttributionListener;
import attribution.AttributionResult;

import com.kochava.tracker.log.LogLevel;

import deeplink.ProcessedDeeplinkListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.AnyThread;

import init.PendingConsent;

/**
 * Marked callable from any thread; TrackerHost makes that hold by synchronizing most methods on
 * one static lock.
 */
@AnyThread
public interface TrackerApi
{
    @NonNull
    String getDeviceId();

    void setLatEnabled( boolean latEnabled );

    void requestAttribution( @NonNull AttributionListener attributionListener );

    @NonNull
    AttributionResult getAttribution();

    void setPrivacyProfileEnabled( @NonNull String privacyProfileName, boolean enabled );

    boolean isStarted();

    void setInitCompletedHandler( @Nullable PendingConsent initCompletedHandler );

    void registerIdentityLink( @NonNull String name, @NonNull String value );

    void setLogLevel( @NonNull LogLevel logLevel );

    /**
     * In TrackerHost both start methods reject a blank partner name or GUID before calling the
     * shared start routine.
     */
    void startWithPartnerName( @NonNull Context context, @NonNull String partnerName );

    void enableInstantApps( @NonNull String instantAppGuid );

    void setSleep( boolean sleep );

    void shutdown( @NonNull Context context, boolean clearData );

    /**
     * The overload without a timeout calls this one with 10 seconds; the timeout is converted to
     * milliseconds before the request is queued.
     */
    void processDeeplink( @Nullable String deeplink, double timeoutSeconds, @NonNull ProcessedDeeplinkListener processedDeeplinkListener );

    void setIntelligentConsent( boolean enabled );

    void startWithAppGuid( @NonNull Context context, @NonNull String appGuid );

    void executeAdvancedInstruction( @NonNull String advancedInstructionName, @Nullable String advancedInstructionBody );

    void registerCustomDeviceIdentifier( @NonNull String name, @NonNull String value );

    void processDeeplink( @Nullable String deeplink, @NonNull ProcessedDeeplinkListener processedDeeplinkListener );

    void registerPrivacyProfile( @NonNull String name, @NonNull String[] privacyKeys );
}
