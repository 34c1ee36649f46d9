/*
 * Runs as a zzb task that reads whether the advertising ID is faked for debug logging, then
 * publishes that flag to zzbzz.zzj and logs it. Any of the four caught lookup failures is logged
 * and treated as false, so a value is still published when one of them occurs.
 */
package app.elnobex;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.internal.ads.zzbzz;
import com.google.android.gms.internal.ads.zzcaa;

import java.io.IOException;

/**
 * The ad id debug updater implementation that retrieves the ad debug enablement using the
 * {@link Context} and posts the retrieved value to {@link zzbzz}.
 */
public final class AdIdDebugUpdater extends zzb {
    public final Context context;

    public AdIdDebugUpdater(Context context) {
        this.context = context;
    }

    @Override
    public final void zza() {
        // Defaults to false so that a failed lookup still leaves a definite value to publish
        // below.
        boolean isAdIdFakeForDebugLogging = false;
        try {
            isAdIdFakeForDebugLogging =
                    AdvertisingIdClient.getIsAdIdFakeForDebugLogging(this.context);
        } catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException
                | GooglePlayServicesRepairableException e) {
            zzcaa.zzh("Fail to get isAdIdFakeForDebugLogging", e);
        }
        // Runs after the try block whether or not the lookup threw one of the caught exceptions.
        zzbzz.zzj(isAdIdFakeForDebugLogging);
        zzcaa.zzj(
                "Update ad debug logging enablement as " + isAdIdFakeForDebugLogging);
    }
}
