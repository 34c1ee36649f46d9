/*
 * Singleton implementation of TrackerApi that checks host calls, holds settings made before start
 * and forwards work to an Sdk once one exists. Consent, privacy and identifier calls go straight
 * to a ConsentController built over the shared settings store, so they do not need a started Sdk.
 * Attribution requests, deeplinks and advanced instructions wait in three bounded queues, and
 * flushQueue drains them on the Sdk's task manager whenever an Sdk is present. Most public methods
 * synchronize on the static lock, and shutdown resets the store, controller, core info and logging
 * so a later start can run again.
 */
package tracker.host;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import app.json.JsonMap;
import app.json.JsonObjectMap;
import app.json.JsonValue;
import app.json.MutableJsonArray;
import app.util.AppUtils;
import app.util.DateFormatter;
import app.util.StringUtils;
import app.util.ValueUtils;

import attribution.AttributionListener;
import attribution.AttributionResult;

import callback.CompletedCallback;

import com.kochava.tracker.attribution.InstallAttribution;
import com.kochava.tracker.init.internal.InitResponseNetworkingUrls;
import com.kochava.tracker.log.LogLevel;
import com.kochava.tracker.payload.internal.PayloadType;
import com.kochava.tracker.payload.internal.url.RotationUrl;
import com.kochava.tracker.privacy.internal.ConsentState;
import com.kochava.tracker.privacy.internal.PrivacyProfile;

import core.CoreController;

import deeplink.ProcessedDeeplinkListener;

import org.jetbrains.annotations.Contract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.AnyThread;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import init.PendingConsent;

import logger.Logger;

import logging.LogManager;

import privacy.IdentityLink;

import process.ProcessChecker;

import profile.Profile;
import profile.ProfileImpl;

import results.AttributionProvider;

import sdk.state.ConsentController;
import sdk.state.ConsentManager;
import sdk.state.Sdk;
import sdk.state.SdkController;
import sdk.state.SdkInfo;
import sdk.state.SdkInfoReader;
import sdk.state.StartConfig;
import sdk.state.StartConfigFactory;

import settings.SettingsStore;

import store.SettingsStoreProvider;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;

@AnyThread
public final class TrackerHost
        implements TrackerApi
{
    @NonNull
    public static final Logger log = LogManager.getInstance().createLogger( "Tracker", "Tracker" );
    /**
     * Monitor guarding singleton creation and the API methods; start takes no lock itself and is
     * called under it by startWithAppGuid and startWithPartnerName.
     */
    @NonNull
    public static final Object lock = new Object();
    @Nullable
    public static TrackerHost instance = null;

    /**
     * Version, build label and wrapper app details used when building the start config; reset on
     * shutdown.
     */
    @VisibleForTesting
    @NonNull
    public final SdkInfoReader coreComponent = SdkInfo.create();
    @NonNull
    public final SettingsStore storage = SettingsStoreProvider.get();
    /**
     * Consent, privacy profile and identifier state lives here, apart from the Sdk, so values set
     * before start are kept until shutdown resets the controller.
     */
    @NonNull
    public final ConsentController controller = ConsentManager.create( storage, 100, 128 );
    /**
     * Each of the three queues holds at most 100 items; on a full ArrayBlockingQueue add throws
     * IllegalStateException, while offer returns false and the item is dropped.
     */
    @NonNull
    public final Queue<AttributionListener> attributionListeners = new ArrayBlockingQueue<>( 100 );
    /**
     * Pending deeplink requests, each with its link, timeout in milliseconds and listener.
     */
    @NonNull
    public final Queue<DeeplinkEntry> deeplinkQueue = new ArrayBlockingQueue<>( 100 );
    /**
     * Pending advanced instructions as Bundles whose "method" key tells flushQueue which Sdk call
     * to replay.
     */
    @NonNull
    public final Queue<Bundle> instructionQueue = new ArrayBlockingQueue<>( 100 );
    /**
     * Null means undecided, and start then detects it from the app context; the instant_app
     * instruction can preset it, and shutdown sets it back to null.
     */
    @VisibleForTesting
    @Nullable
    public Boolean isInstantApp = null;
    /**
     * Set by enableInstantApps and read only when start builds the config, so it must be set
     * before start to have effect.
     */
    @Nullable
    public String instantAppGuid = null;
    /**
     * Non-null is exactly what isStarted reports; null before start and after shutdown.
     */
    @Nullable
    public Sdk sdk = null;

    @NonNull
    public static TrackerApi getInstance()
    {
        // Double-checked: the outer test skips the lock once the instance exists, and the inner
        // test stops two threads that both saw null from each building one.
        if ( instance == null ) {
            synchronized ( lock ) {
                if ( instance == null ) {
                    instance = new TrackerHost();
                }
            }
        }
        return instance;
    }

    public static Logger getLogger()
    {
        return log;
    }

    @NonNull
    public LogLevel getLogLevel()
    {
        return LogLevel.a( LogManager.getInstance().getLogLevel() );
    }

    /**
     * Returns the controller's ads consent flag, which setLatEnabled writes.
     */
    public boolean isReady()
    {
        synchronized ( lock ) {
            return controller.isAdsConsent();
        }
    }

    /**
     * Returns the controller's measurement consent flag, which setSleep writes.
     */
    public boolean isSleeping()
    {
        synchronized ( lock ) {
            return controller.isMeasurementConsent();
        }
    }

    /**
     * Installing an Sdk replays anything queued while none existed; clearing it drops every
     * pending deeplink, attribution listener and instruction without calling their listeners.
     */
    public void setSdk( @Nullable Sdk sdk )
    {
        synchronized ( lock ) {
            this.sdk = sdk;
            if ( sdk != null ) {
                flushQueue();
            } else {
                deeplinkQueue.clear();
                attributionListeners.clear();
                instructionQueue.clear();
            }
        }
    }

    @NonNull
    @Override
    public String getDeviceId()
    {
        synchronized ( lock ) {
            LogManager.logInfo( getLogger(), "Host called API: Get Kochava Device Id" );
            final CoreController sdk = this.sdk;

            // Falls back to an empty string both when no Sdk exists and when the Sdk call throws.
            if ( sdk == null ) {
                getLogger().warn( "getDeviceId failed, SDK not started" );
                return "";
            }

            try {
                return sdk.getDeviceId();
            } catch ( final Throwable throwable2 ) {
                getLogger().warn( "getDeviceId failed, unknown error occurred" );
                getLogger().warn( throwable2 );
                return "";
            }
        }
    }

    /**
     * Builds a StartConfig from timing, app, version and consent data and creates the Sdk; it
     * returns early for a null context or application context, a non-primary process, or an Sdk
     * that already exists.
     */
    @SuppressLint( "ObsoleteSdkInt" )
    public void start( @NonNull final Context context, @Nullable final String appGuid, @Nullable final String partnerName )
    {
        if ( context == null || context.getApplicationContext() == null ) {
            getLogger().error( "start failed, invalid context" );
            return;
        }

        if ( !ProcessChecker.getInstance().isPrimaryProcess( context.getApplicationContext() ) ) {
            getLogger().warn( "start failed, not running in the primary process" );
            return;
        }

        // A second start is ignored until shutdown sets sdk back to null.
        if ( sdk != null ) {
            getLogger().warn( "start failed, already started" );
            return;
        }

        final long timeStarted = DateFormatter.now();
        final long timeInstalled = DateFormatter.uptime();
        final Context appContext = context.getApplicationContext();
        final String name = coreComponent.getVersion();
        final String build = coreComponent.getBuildLabel();
        // Detected only when still undecided, so a value preset by the instant_app instruction is
        // kept.
        if ( isInstantApp == null ) {
            isInstantApp = AppUtils.isInstantApp( appContext );
        }

        final String deviceSource = isInstantApp ? "android-instantapp" : "android";
        // Short random tag from the first five characters of a random UUID, e.g. "3f2a9c1e-..."
        // gives "3f2a9".
        final String sdkId = UUID.randomUUID().toString().substring( 0, 5 );

        final StartConfig config = StartConfigFactory.create( timeStarted, timeInstalled, appContext, appGuid, instantAppGuid, partnerName, storage, name, build, sdkId, isInstantApp, deviceSource, controller, coreComponent.getAttributionData() );

        LogManager.logInfo( getLogger(), "Started SDK " + name + " published " + build );
        LogManager.logInfo( getLogger(), "The log level is set to " + getLogLevel() );
        LogManager.logDebug( getLogger(), "The kochava app GUID provided was " + config.getActiveDeviceId() );
        getLogger().debug( "!SDK-VERSION-STRING!:com.kochava.tracker:tracker:release:4.1.0" );

        // If create throws, sdk stays null and a later start can retry; if start() throws, the
        // field is already set, so isStarted reports true and further starts are refused.
        try {
            sdk = SdkController.create( config );
            sdk.start();
        } catch ( final Throwable throwable ) {
            getLogger().error( "start failed, unknown error occurred" );
            getLogger().error( throwable );
        }

        // Clear out any commands that may have been waiting.
        flushQueue();
    }

    @Override
    public void setLatEnabled( final boolean latEnabled )
    {
        synchronized ( lock ) {
            LogManager.logInfo( getLogger(), "Host called API: Set LAT " + (latEnabled ? "Enabled" : "Disabled") );

            // The LAT flag is stored as the ads consent value that isReady reports.
            controller.setAdsConsent( latEnabled );
        }
    }

    @Override
    public void requestAttribution( @NonNull final AttributionListener attributionListener )
    {
        synchronized ( lock ) {
            LogManager.logInfo( getLogger(), "Host called API: Request Attribution" );

            // The NonNull annotation is not enforced at runtime, so a null listener is still
            // checked here.
            if ( attributionListener == null ) {
                getLogger().warn( "retrieveInstallAttribution failed, invalid attributionListener" );
                return;
            }

            // Queued first so flushQueue serves it once an Sdk exists; if 100 listeners are
            // already waiting, add throws IllegalStateException to the caller.
            attributionListeners.add( attributionListener );
            flushQueue();
        }
    }

    @NonNull
    @Override
    public AttributionResult getAttribution()
    {
        synchronized ( lock ) {
            LogManager.logInfo( getLogger(), "Host called API: Get Attribution Results" );
            final AttributionProvider sdk = this.sdk;

            // Returns the value of InstallAttribution.b() both when no Sdk exists and when the Sdk
            // call throws.
            if ( sdk == null ) {
                getLogger().warn( "getInstallAttribution failed, SDK not started" );
                return InstallAttribution.b();
            }

            try {
                return sdk.getInstallAttribution();
            } catch ( final Throwable throwable2 ) {
                getLogger().warn( "getInstallAttribution failed, unknown error occurred" );
                getLogger().warn( throwable2 );
                return InstallAttribution.b();
            }
        }
    }

    @Override
    public void setPrivacyProfileEnabled( @NonNull final String name, final boolean enabled )
    {
        synchronized ( lock ) {
            LogManager.logInfo( getLogger(), "Host called API: Set Privacy Profile " + name + " " + (enabled ? "Enabled" : "Disabled") );

            if ( StringUtils.isBlank( name ) ) {
                getLogger().warn( "setPrivacyProfileEnabled failed, invalid name" );
                return;
            }

            // Names with a leading underscore are refused, so only host-chosen names reach the
            // controller.
            if ( name.startsWith( "_" ) ) {
                getLogger().warn( "setPrivacyProfileEnabled failed, names starting with an underscore are reserved for internal use" );
                return;
            }

            // Kept in the controller rather than the Sdk, so this works before start as well.
            controller.setKeyConsent( name, enabled );
        }
    }

    @Contract( pure = true )
    @Override
    public boolean isStarted()
    {
        // True once an Sdk object has been assigned, even if its start() threw.
        synchronized ( lock ) {
            return sdk != null;
        }
    }

    @Override
    public void setInitCompletedHandler( @Nullable final PendingConsent initCompletedHandler )
    {
        synchronized ( lock ) {
            LogManager.logInfo( getLogger(), "Host called API: Set Init Completed Handler" );

            controller.setPendingConsent( initCompletedHandler );
        }
    }

    @Override
    public void registerIdentityLink( @NonNull final String name, @NonNull final String value )
    {
        synchronized ( lock ) {
            LogManager.logInfo( getLogger(), "Host called API: Register Identity Link " + name );

            if ( StringUtils.isBlank( name ) ) {
                getLogger().warn( "registerIdentityLink failed, invalid name" );
                return;
            }

            // The value goes through JsonValue.fromRaw into the ads cache; update returns false
            // for a duplicate or invalid link, which is only logged.
            final boolean didUpdate = controller.getAdsCache().update( name, JsonValue.fromRaw( value ) );
            if ( !didUpdate ) {
                getLogger().warn( "registerIdentityLink failed, duplicate or invalid identity link" );
            }
        }
    }

    @Override
    public void setLogLevel( @NonNull final LogLevel logLevel )
    {
        // Logged before the null check, so a null level appears in the message as "null".
        LogManager.logInfo( getLogger(), "Host called API: Set Log Level " + logLevel );

        if ( logLevel == null ) {
            getLogger().warn( "setLogLevel failed, invalid level" );
            return;
        }

        LogManager.getInstance().setLogLevel( logLevel.i() );

        // A level whose i() value is below 4 draws a publish warning, e.g. 3 warns and 4 does not.
        if ( logLevel.i() < 4 ) {
            getLogger().warn( logLevel + " log level detected. Set to Info or lower prior to publishing" );
        }
    }

    @Override
    public void startWithPartnerName( @NonNull final Context context, @NonNull final String partnerName )
    {
        synchronized ( lock ) {
            LogManager.logInfo( getLogger(), "Host called API: Start With Partner Name " + partnerName );

            if ( StringUtils.isBlank( partnerName ) ) {
                getLogger().error( "startWithPartnerName failed, invalid partner name" );
                return;
            }

            // The app GUID is passed as null on this path, and start receives only the partner
            // name.
            start( context, null, partnerName );
        }
    }

    @Override
    public void enableInstantApps( @NonNull final String instantAppGuid )
    {
        synchronized ( lock ) {
            LogManager.logInfo( getLogger(), "Host called API: Enable Instant Apps " + instantAppGuid );

            if ( StringUtils.isBlank( instantAppGuid ) ) {
                getLogger().warn( "enableInstantApps failed, invalid app guid" );
                return;
            }

            // Only read when start builds the config, so calling this after start changes nothing
            // until the next start.
            this.instantAppGuid = instantAppGuid;
        }
    }

    @Override
    public void setSleep( final boolean sleep )
    {
        synchronized ( lock ) {
            LogManager.logInfo( getLogger(), "Host called API: Sleep " + (sleep ? "Stop" : "Start") );

            // sleep true sets measurement consent to true, which isSleeping then reports.
            controller.setMeasurementConsent( sleep );
        }
    }

    @Override
    public void shutdown( @NonNull final Context context, final boolean deleteData )
    {
        synchronized ( lock ) {
            LogManager.logInfo( getLogger(), "Host called API: Shutdown and " + (deleteData ? "delete data" : "keep data") );

            // Any non-null context is accepted; it is used only to build a profile when deleting
            // data without a running Sdk.
            if ( context == null ) {
                getLogger().warn( "shutdown failed, invalid context" );
                return;
            }

            // The settings store is reset first, whether or not an Sdk is running.
            storage.reset();

            final CoreController sdk = this.sdk;
            if ( sdk != null ) {
                try {
                    sdk.shutdown( deleteData );
                } catch ( final Throwable throwable2 ) {
                    getLogger().warn( "shutdown failed, unknown error occurred" );
                    getLogger().warn( throwable2 );
                }
            } else if ( deleteData ) {
                getLogger().debug( "shutdown, SDK not started, starting async data deletion" );

                final Profile profile = ProfileImpl.create( context, storage, 0L );
                profile.load( new CompletedCallback()
                {
                    @Override
                    public void onCompleted()
                    {
                        profile.shutdown( true );
                        getLogger().debug( "shutdown, SDK not started, completed async data deletion" );
                    }
                } );
            }
            // setSdk(null) also drops every queued request.
            setSdk( null );


            // These values need to be reset to their pre-start state.
            instantAppGuid = null;
            // Clearing these lets the next start detect instant-app state and read the GUID
            // afresh.
            isInstantApp = null;
            coreComponent.reset();
            controller.reset();

            PayloadType.l();

            getLogger().debug( "shutdown complete" );
            // Logging is reset last, after the final debug message has been written.
            LogManager.getInstance().reset();
        }
    }

    @Override
    public void processDeeplink( @Nullable final String deeplink, final double timeoutSeconds, @NonNull final ProcessedDeeplinkListener processedDeeplinkListener )
    {
        synchronized ( lock ) {
            LogManager.logInfo( getLogger(), "Host called API: Process Deeplink" );

            if ( processedDeeplinkListener == null ) {
                getLogger().warn( "processDeeplink failed, invalid processedDeeplinkListener" );
                return;
            }

            // A null deeplink becomes an empty string, since DeeplinkEntry requires a non-null
            // link.
            final String safeDeeplink = (deeplink == null ? "" : deeplink);
            // The queued timeout is kept in milliseconds.
            final long timeoutMillis = DateFormatter.secondsToMillis( timeoutSeconds );

            deeplinkQueue.add( new DeeplinkEntry( safeDeeplink, timeoutMillis, processedDeeplinkListener ) );
            flushQueue();
        }
    }

    @Override
    public void setIntelligentConsent( final boolean enabled )
    {
        synchronized ( lock ) {
            LogManager.logInfo( getLogger(), "Host called API: Set Intelligent Consent " + (enabled ? "Granted" : "Declined") );

            // true maps to GRANTED and false to DECLINED; there is no way to pass any other state
            // here.
            controller.setConsentState( enabled ? ConsentState.GRANTED : ConsentState.DECLINED );
        }
    }

    @Override
    public void startWithAppGuid( @NonNull final Context context, @NonNull final String appGuid )
    {
        synchronized ( lock ) {
            LogManager.logInfo( getLogger(), "Host called API: Start With App GUID " + appGuid );

            if ( StringUtils.isBlank( appGuid ) ) {
                getLogger().error( "startWithAppGuid failed, invalid app guid" );
                return;
            }

            start( context, appGuid, null );
        }
    }

    @Override
    public void executeAdvancedInstruction( @NonNull final String advancedInstructionName, @Nullable final String advancedInstructionBody )
    {
        synchronized ( lock ) {
            LogManager.logInfo( getLogger(), "Host called API: Execute Advanced Instruction " + advancedInstructionName );

            String body;
            // A blank instruction name is ignored without a log message.
            if ( StringUtils.isBlank( advancedInstructionName ) ) {
                // Nothing to process.
                return;
            }

            // A null body becomes an empty string for the cases that parse it; state_active and
            // instant_app read the raw argument instead.
            if ( advancedInstructionBody == null ) {
                body = "";
            } else {
                body = advancedInstructionBody;
            }

            try {
                // Names that match no case are ignored, and anything thrown inside a case, such as
                // a JSON parse error, is caught below and only logged.
                switch ( advancedInstructionName ) {
                    case "wrapper": {
                        // Ignored once started; before start it copies name, version and
                        // build_date from the JSON body, using null for a missing key.
                        if ( !isStarted() ) {
                            final JsonMap data = JsonObjectMap.parse( body );
                            coreComponent.setAppName( data.getString( "name", null ) );
                            coreComponent.setAppVersion( data.getString( "version", null ) );
                            coreComponent.setExtraInfo( data.getString( "build_date", null ) );
                        }
                        break;
                    }
                    case "state_active": {
                        Boolean activeState = null;
                        // A null body, or one toBoolean cannot read, leaves activeState null, and
                        // the instruction is skipped.
                        if ( advancedInstructionBody != null ) {
                            activeState = ValueUtils.toBoolean( advancedInstructionBody, null );
                        }

                        if ( activeState == null ) {
                            break;
                        }

                        final Bundle item = new Bundle();
                        item.putString( "method", "setActiveStateOverride" );
                        item.putBoolean( "activeState", activeState );
                        // offer returns false instead of throwing when 100 instructions are
                        // already waiting, so this instruction is then dropped.
                        instructionQueue.offer( item );
                        flushQueue();
                        break;
                    }
                    case "instant_app": {
                        // A null or unreadable body resets the value to null, so the next start
                        // detects instant-app state again.
                        isInstantApp = (advancedInstructionBody != null) ? ValueUtils.toBoolean( advancedInstructionBody, null ) : null;
                        break;
                    }
                    case "urls": {
                        // Network URL settings are applied directly through PayloadType, whether
                        // or not an Sdk exists.
                        PayloadType.u( InitResponseNetworkingUrls.o( JsonObjectMap.parse( body ) ) );
                        break;
                    }
                    case "networking_transactions": {
                        PayloadType.t( RotationUrl.g( MutableJsonArray.parseOrNull( body, true ) ) );
                        break;
                    }
                    case "install_watched_values": {
                        // The body stays a raw string here and is parsed to JSON only when
                        // flushQueue replays it.
                        final Bundle item = new Bundle();
                        item.putString( "method", "setInstallWatchedValuesOverride" );
                        item.putString( "installWatchedValues", body );
                        instructionQueue.offer( item );
                        flushQueue();
                        break;
                    }
                    case "push_notifications_watched_values": {
                        final Bundle item = new Bundle();
                        item.putString( "method", "setPushNotificationsWatchedValuesOverride" );
                        item.putString( "pushNotificationsWatchedValues", body );
                        instructionQueue.offer( item );
                        flushQueue();
                        break;
                    }
                }
            } catch ( final Throwable throwable2 ) {
                getLogger().warn( "executeAdvancedInstruction failed, unknown error occurred" );
                getLogger().warn( throwable2 );
            }
        }
    }

    @Override
    public void registerCustomDeviceIdentifier( @NonNull final String name, @NonNull final String value )
    {
        synchronized ( lock ) {
            LogManager.logInfo( getLogger(), "Host called API: Register Custom Device Identifier " + name );

            // Unlike identity links, a blank value is refused too; the value is parsed with
            // JsonValue.parse into the measurement cache.
            if ( StringUtils.isBlank( name ) || StringUtils.isBlank( value ) ) {
                getLogger().warn( "registerCustomDeviceIdentifier failed, invalid identifier name or value" );
                return;
            }

            final boolean didUpdate = controller.getMeasurementCache().update( name, JsonValue.parse( value ) );
            if ( !didUpdate ) {
                getLogger().warn( "registerCustomDeviceIdentifier failed, duplicate or invalid identifier" );
            }
        }
    }

    @Override
    public void processDeeplink( @Nullable final String deeplink, @NonNull final ProcessedDeeplinkListener processedDeeplinkListener )
    {
        // The two-argument overload uses a timeout of 10 seconds.
        final double timeoutSeconds = 10;
        processDeeplink( deeplink, timeoutSeconds, processedDeeplinkListener );
    }

    @Override
    public void registerPrivacyProfile( @NonNull final String name, @NonNull final String[] privacyKeys )
    {
        synchronized ( lock ) {
            LogManager.logInfo( getLogger(), "Host called API: Register Privacy Profile " + name );

            // Blank names and null or empty key arrays are refused before any profile is built.
            if ( StringUtils.isBlank( name ) || (privacyKeys == null) || (privacyKeys.length == 0) ) {
                getLogger().warn( "registerPrivacyProfile failed, invalid name or keys array" );
                return;
            }

            if ( name.startsWith( "_" ) ) {
                getLogger().warn( "registerPrivacyProfile failed, names starting with an underscore are reserved for internal use" );
                return;
            }

            // The profile is handed to the controller, not the Sdk, so it can be registered before
            // start.
            final IdentityLink item = PrivacyProfile.f( name, false, new String[0], privacyKeys );
            controller.addIdentityLink( item );
        }
    }

    /**
     * Drains the queues on the Sdk's task manager instead of the caller's thread, in order:
     * instructions, then deeplinks, then attribution listeners. With no Sdk it returns and leaves
     * every item queued. The worker polls without the lock, relying on ArrayBlockingQueue's own
     * thread safety.
     */
    public void flushQueue()
    {
        // Captured once, so the task keeps calling this Sdk even if the field is cleared before it
        // runs.
        final Sdk sdk = this.sdk;
        if ( sdk == null ) {
            getLogger().debug( "Cannot flush queue, SDK not started" );
            return;
        }

        sdk.getTaskManager().execute( new Runnable()
        {
            @WorkerThread
            @Override
            public void run()
            {
                Bundle item;
                // Each item has its own try, so a failing item is logged and the loop goes on to
                // the next.
                while ( (item = instructionQueue.poll()) != null ) {
                    try {
                        final String method = item.getString( "method", "" );
                        switch ( method ) {
                            case "setActiveStateOverride":
                                // A missing activeState key defaults to false.
                                final boolean activeState = item.getBoolean( "activeState", false );
                                sdk.setActiveStateOverride( activeState );
                                break;
                            case "setInstallWatchedValuesOverride": {
                                final String raw = item.getString( "installWatchedValues", "" );
                                // A parse failure on the stored body is caught for this item only.
                                final JsonMap watchedValues = JsonObjectMap.parse( raw );
                                sdk.setInstallWatchedValuesOverride( watchedValues );
                                break;
                            }
                            case "setPushNotificationsWatchedValuesOverride": {
                                final String raw = item.getString( "pushNotificationsWatchedValues", "" );
                                final JsonMap watchedValues = JsonObjectMap.parse( raw );
                                sdk.setPushNotificationsWatchedValuesOverride( watchedValues );
                                break;
                            }
                        }
                    } catch ( final Throwable throwable2 ) {
                        getLogger().warn( "action failed, unknown error occurred" );
                        getLogger().warn( throwable2 );
                    }
                }

                DeeplinkEntry item2;
                // Each deeplink is handed to the Sdk with its stored link, millisecond timeout and
                // listener.
                while ( (item2 = deeplinkQueue.poll()) != null ) {
                    try {
                        sdk.processDeeplink( item2.link, item2.timeout, item2.listener );
                    } catch ( final Throwable throwable2 ) {
                        getLogger().warn( "processDeeplink failed, unknown error occurred" );
                        getLogger().warn( throwable2 );
                    }
                }

                AttributionListener item3;
                // Every attribution listener queued so far receives its own retrieveAttribution
                // call.
                while ( (item3 = attributionListeners.poll()) != null ) {
                    try {
                        sdk.retrieveAttribution( item3 );
                    } catch ( final Throwable throwable2 ) {
                        getLogger().warn( "retrieveAttribution failed, unknown error occurred" );
                        getLogger().warn( throwable2 );
                    }
                }
            }
        } );
    }

    @Contract( pure = true )
    @Nullable
    public Sdk getSdk()
    {
        // Read under the lock so a concurrent start or shutdown is seen as a whole.
        synchronized ( lock ) {
            return sdk;
        }
    }

    /**
     * Holds one processDeeplink call until flushQueue passes it to the Sdk; timeout is in
     * milliseconds.
     */
    public static class DeeplinkEntry
    {
        @NonNull
        public final String link;
        public final long timeout;
        @NonNull
        public final ProcessedDeeplinkListener listener;

        public DeeplinkEntry( @NonNull final String link, final long timeout, @NonNull final ProcessedDeeplinkListener listener )
        {
            this.link = link;
            this.timeout = timeout;
            this.listener = listener;
        }
    }
}
