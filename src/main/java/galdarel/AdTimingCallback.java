/*
 * Implements zzfmf by turning a start timestamp into an elapsed duration and passing it on, with
 * the error code (and, for zzb, the message), to the object that zzi.a returns for the held zzi.
 */
package galdarel;

import com.google.android.gms.ads.internal.zzi;
import com.google.android.gms.internal.ads.zzfmf;

public final class AdTimingCallback implements zzfmf
{
    // Outer class reference
    public final zzi owner;

    // Constructor
    public AdTimingCallback(zzi outerInstance)
    {
        this.owner = outerInstance;
    }

    @Override
    public final void zza(int errorCode, long startTimeMs)
    {
        // Delegate to outer instance
        long currentTimeMs;
        long elapsedTimeMs;
        
        currentTimeMs = System.currentTimeMillis();
        // Elapsed time is wall-clock milliseconds since startTimeMs; for example, a start of 1000
        // and a current time of 1250 give 250. If the system clock moves backward, the value can
        // be negative.
        elapsedTimeMs = currentTimeMs - startTimeMs;
        
        zzi.a(owner).zzd(errorCode, elapsedTimeMs);
    }

    @Override
    public final void zzb(int errorCode, long startTimeMs, String errorMessage)
    {
        // Delegate to outer instance
        long currentTimeMs;
        long elapsedTimeMs;
        
        currentTimeMs = System.currentTimeMillis();
        elapsedTimeMs = currentTimeMs - startTimeMs;
        
        zzi.a(owner).zze(errorCode, elapsedTimeMs, errorMessage);
    }
}
